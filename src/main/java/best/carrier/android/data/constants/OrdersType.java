/*
 * Holds three order listing codes, each value spelled the same as its constant name.
 */
package best.carrier.android.data.constants;

public class OrdersType {
    public static final String UNBID = "UNBID";
    public static final String WIN_BID = "WIN_BID";
    public static final String BIDDEN = "BIDDEN";
}
