/*
 * Serializable fee line pairing an item name with its fee as a double.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class CarrierOrderItemFees implements Serializable {
	public String itemName;
	public double fee;
}
