package best.carrier.android.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng analytics: page visits, custom events and errors, handed on to MobclickAgent.
 */
public class UmengUtils {

    public static void setDebugMode(boolean debug) {
        MobclickAgent.setDebugMode(debug);
    }

    /**
     * Starts the session of the activity (call from onResume).
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * Ends the session of the activity (call from onPause).
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Counts a visit of the named page and starts the session of its activity.
     */
    public static void onResumeWithPage(Context context, String page) {
        // Pair this with onPauseWithPage using the same page string; the visit is matched by that
        // name.
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(context);
    }

    /**
     * Ends the visit of the named page and the session of its activity.
     */
    public static void onPauseWithPage(Context context, String page) {
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(context);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Sends the events kept so far.
     */
    public static void flush(Context context) {
        MobclickAgent.flush(context);
    }

    public static void reportError(Context context, Throwable error) {
        MobclickAgent.reportError(context, error);
    }
}
