/*
 * Name and phone of a dispatcher, read from the userName and userPhone keys.
 */
package best.carrier.android.data.beans;

import com.google.gson.annotations.SerializedName;

public class Dispatcher {

    @SerializedName(value = "userName")
    public String userName;

    @SerializedName(value = "userPhone")
    public String userPhone;
}
