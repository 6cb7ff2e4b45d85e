/*
 * Callbacks that report whether an image load succeeded or failed.
 */
package best.carrier.android.Utils;

public interface ImageLoaderListener {
    void onSuccess();
    void onFailed();
}
