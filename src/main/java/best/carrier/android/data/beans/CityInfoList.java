/*
 * Gson model for a list of cities, each identified by a string cityId and carrying its name and
 * province; a null list means the reply had no list key.
 */
package best.carrier.android.data.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CityInfoList implements Serializable {

    @SerializedName(value = "list")
    public ArrayList<CityInfo> list;

    /**
     * 城市信息
     */
    public static class CityInfo implements Serializable {

        @SerializedName(value = "cityId")
        public String cityId;

        @SerializedName(value = "name")
        public String name;

        @SerializedName(value = "province")
        public String province;
    }
}
