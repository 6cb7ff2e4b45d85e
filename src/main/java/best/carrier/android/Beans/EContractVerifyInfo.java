/*
 * Serializable name, id-card number and phone used for electronic-contract verification.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class EContractVerifyInfo implements Serializable {
	public String name;
	public String idCard;
	public String phone;
}
