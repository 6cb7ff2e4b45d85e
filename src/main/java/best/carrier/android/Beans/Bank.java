/*
 * Serializable bank option with a name; bankId defaults to -1 when not set.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class Bank implements Serializable {
	public int bankId = -1;
	public String bankName; //开户行
}
