package best.carrier.android.widgets.photocrop;

import android.net.Uri;

/**
 * What a crop works on, handed out by CropHandler.getCropParams(): the file the cropped picture
 * is written to.
 */
public class CropParams {

    /**
     * Where the cropped picture is written; callers read and set it directly.
     */
    public Uri uri;
}
