/*
 * Static accessors over the shared preferences from AppManager for five stored values: a flag for
 * whether the credential warning was shown, an IP string, and three guide-view flags keyed mine,
 * order and bid. Each setter writes one key, and each getter reads it back. A getter returns
 * false, or an empty string for the IP, when the key was never written.
 */
package best.carrier.android.data.prefs;

import best.carrier.android.app.AppManager;

public class AppPreferencesHelper {
    private static final String PREF_KEY_CREDENTIAL_WARNING_SHOW = "PREF_KEY_CREDENTIAL_WARNING_SHOW";
    private static final String PREF_KEY_MINE_IP = "PREF_KEY_MINE_IP";
    private static final String PREF_KEY_MINE = "PREF_KEY_MINE";
    private static final String PREF_KEY_ORDER = "PREF_KEY_ORDER";
    private static final String PREF_KEY_BID = "PREF_KEY_BID";

    public static boolean isCredentialWaringShow() {
        return AppManager.getInstance().getPreferences().getBoolean(PREF_KEY_CREDENTIAL_WARNING_SHOW, false);
    }

    public static void setCredentialWaringShow(boolean value) {
        // commit() writes to storage synchronously on the calling thread, and its boolean result
        // is ignored by every setter here.
        AppManager.getInstance().getPreferences().edit().putBoolean(PREF_KEY_CREDENTIAL_WARNING_SHOW, value).commit();
    }

    public static String getMineIp() {
        return AppManager.getInstance().getPreferences().getString(PREF_KEY_MINE_IP, "");
    }

    public static void setMineIp(String ip) {
        AppManager.getInstance().getPreferences().edit().putString(PREF_KEY_MINE_IP, ip).commit();
    }

    public static void setMineGuideView(boolean value) {
        AppManager.getInstance().getPreferences().edit().putBoolean(PREF_KEY_MINE, value).commit();
    }

    public static void setOrderGuideView(boolean value) {
        AppManager.getInstance().getPreferences().edit().putBoolean(PREF_KEY_ORDER, value).commit();
    }

    public static void setBidGuideView(boolean value) {
        AppManager.getInstance().getPreferences().edit().putBoolean(PREF_KEY_BID, value).commit();
    }

    public static boolean isGuideViewMineShow() {
        return AppManager.getInstance().getPreferences().getBoolean(PREF_KEY_MINE, false);
    }

    public static boolean isGuideViewOrderShow() {
        return AppManager.getInstance().getPreferences().getBoolean(PREF_KEY_ORDER, false);
    }

    public static boolean isGuideViewBidShow() {
        return AppManager.getInstance().getPreferences().getBoolean(PREF_KEY_BID, false);
    }
}
