/*
 * Serializable stop address of an order, with province, city, district, detail, a contact and a
 * sequence number.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class OrderAddresses implements Serializable {
	public String district;
	public int sequence;
	public String city;
	public String province;
	public String detail;
	public String contactName;
    public String contactPhone;
}
