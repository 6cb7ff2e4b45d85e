/*
 * Callbacks reporting upload progress, success with a returned key, or failure.
 */
package best.carrier.android.ui.auth;

/**
 * describe: 上传View
 */

public interface UploadView {

    void progress(float p);

    void success(String key);

    void failure();

}
