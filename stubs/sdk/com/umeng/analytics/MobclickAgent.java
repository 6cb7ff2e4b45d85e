/*
 * Stand-in for the Umeng analytics SDK (not served by any registry), written for this build:
 * only the members the app calls. Events are written to the log only.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onKillProcess(Context context) {
    }

    public static void flush(Context context) {
        Log.d(TAG, "flush");
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }

    public static void setDebugMode(boolean debug) {
    }
}
