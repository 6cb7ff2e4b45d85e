/*
 * Wraps the Mob share SDK: initSdk initialises it with a context, and showShareDialog opens a
 * one-key share panel with title, text, URL and the app icon as its image.
 */
package best.carrier.android.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import best.carrier.android.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;

public class MobUtils {

    public static void initSdk(Context context) {
        MobSDK.init(context);
    }

    public static void showShareDialog(Context context, String title, String subTitle, String url) {
        OnekeyShare share = new OnekeyShare();
        share.disableSSOWhenAuthorize();
        share.setTitle(title);
        share.setText(subTitle);
        share.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_app));
        share.setUrl(url);
        share.show(context);
    }
}
