/*
 * Thin wrappers over android.util.Log. Debug and info messages are written only while
 * BScan.enableLog is true, whereas warnings and errors are always logged regardless of that flag.
 */
package com.ixvoro.android.bscan.core.util;

import android.util.Log;

import com.ixvoro.android.bscan.core.BScan;

/**
 * 日志工具类
 *
 */
public class SL {

    public static void d(String tag, String log) {
        if (BScan.enableLog) {
            Log.d(tag, log);
        }
    }

    public static void i(String tag, String log) {
        if (BScan.enableLog) {
            Log.i(tag, log);
        }
    }

    public static void w(String tag, String log) {
        Log.w(tag, log);
    }

    public static void w(String tag, String log, Throwable e) {
        Log.w(tag, log, e);
    }

    public static void e(String tag, String log, Throwable e) {
        Log.e(tag, log, e);
    }

}
