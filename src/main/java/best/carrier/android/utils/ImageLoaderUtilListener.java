/*
 * Base adapter for the library's ImageLoadingListener, with empty callbacks so subclasses override
 * only what they need. Its one behavior sets the loaded bitmap on imageView when that field is
 * non-null.
 */
package best.carrier.android.Utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtilListener implements ImageLoadingListener {
    /**
     * Defaults to null, so onLoadingComplete does nothing unless the field is assigned.
     */
    ImageView imageView = null;

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (imageView != null) {
            imageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void b(String imageUri, View view) {

    }


}
