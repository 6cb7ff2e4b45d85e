/*
 * Serializable city record for account setup; id defaults to -1 when not set.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class AccountCityInfo implements Serializable {
	public int id = -1;
	public String name; // 地名
	public String shortName;
}
