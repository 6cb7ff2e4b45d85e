/*
 * Holds a single public token string and has no logic of its own.
 */
package best.carrier.android.data.beans;

public class LoginInfo {
	public String token;
}
