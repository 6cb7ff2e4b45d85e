/*
 * Loads images into ImageViews with Glide, adding request headers built from the app version,
 * device details and the token and ids held by UserManager. Both Glide loaders share
 * createGlideUrl and the same placeholder and error drawable. loadImageCached also keeps results
 * on disk, and loadImageViaManager passes the work to the image helper from AppManager instead.
 */
package best.carrier.android.utils.image;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * The headers are rebuilt on every call, so each load uses the token and ids UserManager holds
     * at that moment. The useragent value joins version name, device model, Android release, a
     * fixed WIFI field, the device id and the getGeTuiCid value, separated by semicolons.
     */
    private static GlideUrl createGlideUrl(String url) {
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("useragent", Utils.getAppVersionName() + ";" + Build.MODEL
                        + ";Android/" + Build.VERSION.RELEASE
                        + ";WIFI;" + UserManager.getInstance().getDeviceId() + ";" + UserManager.getInstance().getGeTuiCid())
                .addHeader("Authorization", UserManager.getInstance().getToken())
                .addHeader("System-Type","carrierApp")
                .build();
        return new GlideUrl(url, headers);
    }


    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(createGlideUrl(url))
                .apply(new RequestOptions().placeholder(R.drawable.place_holder)
                        .error(R.drawable.place_holder))
                .into(imageView);
    }

    /**
     * This is the same request as loadImage plus DiskCacheStrategy.ALL, so Glide keeps both the
     * fetched data and the decoded result on disk.
     */
    public static void loadImageCached(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(createGlideUrl(url))
                .apply(new RequestOptions().placeholder(R.drawable.place_holder)
                        .error(R.drawable.place_holder))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The context argument is not used here.
     */
    public static void loadImageViaManager(Context context, String url, ImageView imageview) {
        AppManager.getInstance().getImageHelper().loadImage(imageview, url);
    }

}
