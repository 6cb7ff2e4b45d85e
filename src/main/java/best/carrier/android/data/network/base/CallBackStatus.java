/*
 * Holds the strings "true" and "false" as success and failure status constants.
 */
package best.carrier.android.data.network.base;

public class CallBackStatus {
    public static final String SUCCESS = "true";
    public static final String FAIL = "false";
}
