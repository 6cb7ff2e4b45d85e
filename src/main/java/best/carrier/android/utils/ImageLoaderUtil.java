/*
 * Lazily builds one shared image loader, backed by a disk cache folder on external storage, and
 * loads images into ImageView widgets. displayImage shows the reload drawable when the url is
 * empty. Otherwise it makes sure the loader exists, loads with the given or default options, and
 * sets the bitmap when loading completes. It reports the outcome to an optional
 * ImageLoaderListener. The static imageLoader field is shared state, created under lock.
 */
package best.carrier.android.Utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import best.carrier.android.BestApp;
import best.carrier.android.R;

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
     * Guards the one-time creation of imageLoader, so concurrent first calls configure and init it
     * only once.
     */
    private static final Object lock = new Object();
    private static ImageLoader imageLoader;

    /**
     * Shared options that displayImage uses when the caller passes null.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .a(R.drawable.reload)
            .b(R.drawable.reload)
            .c(R.drawable.reload)
            .a(true)
            .b(true)
            .build();

    /**
     * Returns the shared loader. The first call creates the cache directory and configures the
     * singleton; later calls return the stored instance.
     */
    public static ImageLoader getImageLoader() {
        synchronized (lock) {
            if (imageLoader == null) {
                File path = new File(Environment.getExternalStorageDirectory().getPath(), "IMAGE_CACHE");
                // mkdir creates only the last directory level, and its result is not checked.
                if (!path.exists()) {
                    path.mkdir();
                }

                ImageLoaderConfiguration globalConfiguration = new ImageLoaderConfiguration.Builder(BestApp.getInstance())
                        .a(3)
                        .a()
                        .a(new Md5FileNameGenerator())
                        .a(new LimitedAgeDiscCache(path, 86400000))
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();

                // init configures the library singleton with the cache folder and LIFO order, so
                // the most recently queued requests are handled first.
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(globalConfiguration);
            }
        }
        return imageLoader;
    }


    public static void displayImage(String url, final ImageView imageView, DisplayImageOptions options, final ImageLoaderListener listener) {
        // A null or empty url skips loading: the view shows the reload drawable and the listener
        // gets onFailed at once, on the calling thread.
        if(TextUtils.isEmpty(url)){
            imageView.setImageResource(R.drawable.reload);
            if(listener != null) {
                listener.onFailed();
            }
        }else{
            if(options == null) options = defaultOptions;

            // Ensures the loader is configured before loadImage is called.
            if(imageLoader == null){
                getImageLoader();
            }
            // loadImage is given no view, so the callback itself sets the bitmap on the captured
            // imageView.
            imageLoader.loadImage(url, options, new ImageLoaderUtilListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A null bitmap leaves the current image in place but still reports onSuccess.
                    if(loadedImage != null){
                        imageView.setImageBitmap(loadedImage);
                    }
                    if(listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if(listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }

    }

}
