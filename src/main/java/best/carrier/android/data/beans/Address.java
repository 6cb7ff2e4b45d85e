/*
 * Pickup or drop-off point of an order, with helpers that pick the first loading or unloading
 * entry from a list and otherwise fall back to a fresh placeholder whose city and district read
 * 未知.
 */
package best.carrier.android.data.beans;

import best.carrier.android.data.enums.AddressType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Address implements Serializable {

    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("flag")
    public AddressType flag;

    /**
     * Returns the first entry flagged LOADING; a null list, an empty list or a list with no such
     * entry yields a new placeholder, so the result is never null.
     */
    public static Address getSrcAddress(List<Address> addresses) {
        if (addresses == null) {
            return newEmptyAddress();
        }
        for (Address address : addresses) {
            if (AddressType.LOADING == address.flag) {
                return address;
            }
        }

        return newEmptyAddress();
    }

    /**
     * Same scan as getSrcAddress, but matching UNLOADING.
     */
    public static Address getDestAddress(List<Address> addresses) {
        if (addresses == null) {
            return newEmptyAddress();
        }
        for (Address address : addresses) {
            if (AddressType.UNLOADING == address.flag) {
                return address;
            }
        }

        return newEmptyAddress();
    }

    public static Address newEmptyAddress() {
        Address address = new Address();
        address.city = "未知";
        address.district = "未知";
        return address;
    }
}
