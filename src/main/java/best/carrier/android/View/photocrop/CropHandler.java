package best.carrier.android.View.photocrop;

import android.app.Activity;
import android.net.Uri;

/**
 * The handler to handle crop event.
 */
public interface CropHandler {
    /**
     * Returns the associated activity.
     */
    public Activity getContext();

    /**
     * Returns the customized crop parameters.
     */
    public CropParams getCropParams();

    /**
     * The crop is successfully done.
     * 
     * @param uri
     *            Uri to the cropped image
     */
    public void onPhotoCropped(Uri uri);

    /**
     * The crop is canceled.
     */
    public void onCropCancel();

    /**
     * Crop fails.
     * 
     * @param message
     *            Error message
     */
    public void onCropFailed(String message);
}
