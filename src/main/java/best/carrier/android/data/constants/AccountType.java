/*
 * Holds the two account role strings, ADMIN and MEMBER, as plain constants.
 */
package best.carrier.android.data.constants;

public class AccountType {
    public static final String ADMIN="ADMIN";
    public static final String MEMBER="MEMBER";
}
