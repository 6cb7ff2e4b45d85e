/*
 * Exception base exposing a public error type string and a deprecated integer code.
 */
package best.carrier.android.data.network.base;

public class BestError extends Exception {
    public String errorType;
    @Deprecated
    public int errorCode;
}
