/*
 * Serializable list of sub-account records, each with id, name, phone, encrypted phone data and
 * carrier id.
 */
package best.carrier.android.data.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubAccountList implements Serializable{
    public ArrayList<Records> list;

    public static class Records implements Serializable{
        public String id;
        public String name;
        public String phone;
        /**
         * SerializedName fixes the JSON key Gson reads and writes; here each key matches the field
         * name.
         */
        @SerializedName(value = "phoneEncryptData")
        public String phoneEncryptData;
        @SerializedName(value = "carrierId")
        public long carrierId;
    }
}
