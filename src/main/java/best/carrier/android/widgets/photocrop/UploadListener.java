/*
 * Callbacks for upload progress as a percent, for success with the photo name and id, and for
 * failure.
 */
package best.carrier.android.widgets.photocrop;

public interface UploadListener {

    public void uploading(final int percent);

    public void uploadSuccess(final String photoName, final String photoId);

    public void uploadFailed();
}
