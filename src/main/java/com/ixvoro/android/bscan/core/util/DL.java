package com.ixvoro.android.bscan.core.util;

import android.util.Log;

import com.ixvoro.android.bscan.core.BScan;

/**
 * 优化库中的开发日志工具类
 *
 */
public class DL {

    /**
     * Development output (timings, focus details) is printed only while BScan.enableDevLog is on.
     */
    public static void d(String tag, String log) {
        // The flag is read on every call, so turning it on or off takes effect immediately.
        if (BScan.enableDevLog) {
            Log.d(tag, log);
        }
    }

    public static void i(String tag, String log) {
        if (BScan.enableDevLog) {
            Log.i(tag, log);
        }
    }

    public static void w(String tag, String log, Throwable e) {
        if (BScan.enableDevLog) {
            Log.w(tag, log, e);
        }
    }
}
