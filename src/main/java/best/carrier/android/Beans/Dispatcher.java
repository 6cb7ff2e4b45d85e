/*
 * Serializable dispatcher contact: phone number and user name.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class Dispatcher implements Serializable {
	public String userPhone;
	public String userName;
}
