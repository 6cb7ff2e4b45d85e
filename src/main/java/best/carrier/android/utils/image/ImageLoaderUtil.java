/*
 * Lazily builds one shared Universal Image Loader with a disk cache on external storage, and loads
 * images asynchronously into an ImageView, scaling each loaded bitmap to fit the screen.
 * displayImage stores the caller's context in a static field that scaleBitmap then reads for the
 * window metrics, so scaleBitmap only works once displayImage has run. getImageLoader creates and
 * initialises the loader under a lock, so concurrent first calls initialise it once.
 */
package best.carrier.android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.utils.Logger;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ImageLoaderUtil {

	/**
	 * Overwritten by every displayImage call; while it is still null, scaleBitmap hits a
	 * NullPointerException, which its catch turns into a null result.
	 */
	private static Context appContext;

	/**
	 * Guards the lazy creation of imageLoader in getImageLoader.
	 */
	private static final Object lock = new Object();
	private static ImageLoader imageLoader = null;

	/**
	 * Used whenever displayImage is given null options: one placeholder for loading, empty URI and
	 * failure, with caching in both memory and disk.
	 */
	public final static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_photo)
			.showImageForEmptyUri(R.drawable.ic_photo)
			.showImageOnFail(R.drawable.ic_photo)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	/**
	 * Scales the bitmap to fit the screen minus 60 px on each axis, keeping aspect ratio. Returns
	 * null if scaling fails. The source bitmap is never recycled: the loader's memory cache holds it.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int padding = 60;

		Bitmap resizedBitmap = null;
		try {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);

			// Each ratio maps an axis onto the screen minus padding, and the smaller one wins so
			// the whole image fits. Example: screen 1080x1920, bitmap 2000x1000 gives 1020/2000 =
			// 0.51 and 1860/1000 = 1.86, so 0.51 yields about 1020x510. A small bitmap gets a
			// ratio above 1 and is enlarged.
			float baseRatio = (metrics.widthPixels - padding) * 1.0f / bitmapWidth;
			float heightRatio = (metrics.heightPixels - padding) * 1.0f / bitmapHeight;
			float scaleRatio = baseRatio > heightRatio ? heightRatio : baseRatio;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleRatio, scaleRatio);
			// OutOfMemoryError is an Error, not an Exception, so the outer catch would not see it;
			// this inner catch logs it and leaves the result null.
			try {
				resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			} catch (OutOfMemoryError ex) {
				Logger.error("PhotoBaseActivity", ex.getMessage());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return resizedBitmap;
	}

	public static ImageLoader getImageLoader() {
		synchronized (lock) {
			if (imageLoader == null) {
				// The cache folder sits at the root of external storage, and the mkdir result is
				// not checked.
				String backup = Environment.getExternalStorageDirectory().getPath();
				File cacheDir = new File(backup, "IMAGE_CACHE");
				if(!cacheDir.exists()){
					cacheDir.mkdir();
				}
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(BestApp.getInstance())
						.threadPriority(3)
						.denyCacheImageMultipleSizesInMemory()
						.discCacheFileNameGenerator(new Md5FileNameGenerator())
						.discCache(new LimitedAgeDiscCache(cacheDir, 24 * 3600 * 1000))
						.tasksProcessingOrder(QueueProcessingType.LIFO)
						.build();
				imageLoader = ImageLoader.getInstance();
				imageLoader.init(config);
			}
			return imageLoader;
		}
	}

	public static void displayImage(Context context, String imgUrl,
                                    final ImageView imageView, DisplayImageOptions options, final ImageLoaderListener listener) {
		appContext = context;
		// A null or empty URL shows the frame icon at once and starts no load.
		if(TextUtils.isEmpty(imgUrl)){
			imageView.setImageResource(R.drawable.icon_frame);
		}else {
			if(options == null)
				options = defaultOptions;


			// loadImage does not bind the view, so this callback sets the bitmap itself after
			// scaling. If scaling returns null, the view keeps whatever it showed before.
			getImageLoader().loadImage(imgUrl, options, new ImageLoaderUtilListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage!=null) {
                                loadedImage = scaleBitmap(loadedImage);
                                if(loadedImage!=null)
                                imageView.setImageBitmap(loadedImage);
                            }else{
                                imageView.setImageBitmap(null);
                            }
						}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						String message = failReason.toString();
					}
				}
			);
		}
	}

}
