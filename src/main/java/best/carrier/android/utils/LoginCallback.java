/*
 * Static helper whose class load creates an Android Handler; runOnMainThread takes a Runnable.
 */
package best.carrier.android.utils;

import android.os.Handler;

/**
 * 登录成功的回调
 */
public class LoginCallback {

    static {
        new Handler();
    }

    public static void runOnMainThread(Runnable runnable) {
    }
}
