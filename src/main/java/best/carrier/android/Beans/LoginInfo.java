/*
 * Login result: an access token paired with a carrier id.
 */
package best.carrier.android.Beans;

public class LoginInfo {
	public String accessToken;
    public String carrierId;
}
