/*
 * Adapter for the library's loading listener: every callback is empty except completion, which
 * sets the bitmap on imageView when that field is non-null. displayImage subclasses it to override
 * only the callbacks it needs.
 */
package best.carrier.android.utils.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtilListener implements ImageLoadingListener {

	ImageView imageView = null;

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(imageView != null)
			imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
