/*
 * Supplies the host activity and crop settings to a crop flow, and receives the cropped image URI,
 * a cancel or a failure message.
 */
package best.carrier.android.widgets.photocrop;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {

    public Activity getContext();

    public CropParams getCropParams();

    public void onPhotoCropped(Uri uri);
    public void onCropCancel();
    public void onCropFailed(String message);
}
