/*
 * Describes one stop of an order as Gson-mapped contact and location fields with a sequence number
 * and a flag. newEmptyOrderAddress gives a fallback stop whose city and district read "未知"
 * (unknown).
 */
package best.carrier.android.data.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderAddress implements Serializable {

    @SerializedName("sequence")
    public int sequence;
    @SerializedName("flag")
    public String flag;
    @SerializedName("contactName")
    public String contactName;
    @SerializedName("contactPhone")
    public String contactPhone;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("detail")
    public String detail;

    /**
     * Returns a new instance each call. Province, detail and the contact fields stay null, and
     * sequence stays 0.
     */
    public static OrderAddress newEmptyOrderAddress(){

        OrderAddress orderAddress = new OrderAddress();

        orderAddress.city = "未知";
        orderAddress.district = "未知";

        return orderAddress;
    }
}
