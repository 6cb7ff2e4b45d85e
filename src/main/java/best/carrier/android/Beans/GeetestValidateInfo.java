/*
 * Serializable holder for the three Geetest validation strings: challenge, validate and seccode.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class GeetestValidateInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String geetest_challenge;
	public String geetest_validate;
	public String geetest_seccode;
}
