/*
 * Tracks whether the app is in the foreground and sends an app-wide broadcast only when that state
 * turns to foreground or back to background. One eagerly created instance keeps the last detected
 * state (inForeground) and the last announced state (foregroundNotified), and comparing the two
 * stops repeat broadcasts. checkForeground announces a move to the foreground and falls back to
 * the background check otherwise; refresh runs only the background check, and both read the state
 * through isAppForeground.
 */
package best.carrier.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import best.carrier.android.BestApp;

import java.util.List;

/**
 * APP进入后台唤醒类
 */

public class BackgroundUtils {

    private static BackgroundUtils instance = new BackgroundUtils();
    private boolean inForeground;
    private boolean foregroundNotified = false;
    private String packageName = "";

    private BackgroundUtils() {
        packageName = BestApp.getInstance().getPackageName();
    }

    /**
     * Broadcasts only when the new state differs from the announced one: with false announced and
     * true arriving, the flag becomes true and one broadcast goes out, while a second true call
     * sends nothing.
     */
    private void updateState(boolean val, String source, boolean bStartPushThread) {
        boolean bUpdated = false;
        inForeground = val;
        if (inForeground != foregroundNotified) {
            foregroundNotified = val;
            bUpdated = true;
        }
        if (bUpdated) {
            sendForegroundBroadcast(source, bStartPushThread);
        }
    }

    private void sendForegroundBroadcast(String source, boolean b) {
        Intent intent = new Intent("APP_ENTER_FOREGROUND_BROADCAST");
        BestApp.getInstance().sendBroadcast(intent);
    }

    private void checkBackground() {
        boolean isAppForeground = isAppForeground();
        inForeground = isAppForeground;
        // Because foregroundNotified starts false, background is broadcast only after a foreground
        // announcement, and only on the first false check that follows it.
        if (!inForeground && isAppForeground != foregroundNotified) {
            foregroundNotified = false;
            sendBackgroundBroadcast();
        }
    }

    private void sendBackgroundBroadcast() {
        Intent intent = new Intent("APP_ENTER_BACKGROUND_BROADCAST");
        BestApp.getInstance().sendBroadcast(intent);
    }

    public static BackgroundUtils getInstance() {
        return instance;
    }

    public void refresh() {
        checkBackground();
    }

    public void checkForeground(String source, boolean b) {
        boolean isAppForeground = isAppForeground();
        if (isAppForeground) {
            updateState(isAppForeground, source, b);
        } else {
            checkBackground();
        }
    }

    /**
     * True only when a foreground process has this package's name and the top activity of the
     * first running task also belongs to this package; a null process list gives false.
     */
    public boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) BestApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
                .getRunningTasks(1);

        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningProcesses) {
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && runningAppProcessInfo.processName.equals(packageName)) {
                if (runningTasks.size() > 0
                        && packageName.equals(runningTasks.get(0).topActivity
                        .getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
