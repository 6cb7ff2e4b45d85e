/*
 * Base type of every failure given to listeners; errorCode stays 0 unless the creator sets it.
 */
package best.carrier.android.common.network;

public class BestError extends Exception {
    public int errorCode;
}
