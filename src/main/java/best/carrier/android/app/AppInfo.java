/*
 * Static shortcuts that show a toast through BestKit, using either the caller's context or
 * BestApp's application context.
 */
package best.carrier.android.app;

import android.content.Context;

import best.carrier.android.BestApp;

import com.ixvoro.android.kit.core.BestKit;

public class AppInfo {
    public static void showToastWithContext(Context context, String message) {
        BestKit.get().toast().toast(context, message);
    }

    public static void showToast(String string) {
        BestKit.get().toast().toast(BestApp.getInstance().getApplicationContext(), string);
    }
}
