/*
 * Stores session data in the "carrier_user_info" preferences file: token, login flag, route-add
 * flag, auth id, push client id, chosen environment and a device id. A lazily created singleton
 * opens the file once and reuses one Editor for every write, and most setters commit at once.
 * logout resets these values and then wipes the whole file.
 */
package best.carrier.android.app.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import best.carrier.android.BestApp;
import best.carrier.android.app.AppConfig;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.CarrierInfo;

public class UserManager {

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private UserManager() {
        initPreferences(BestApp.getInstance().getApplicationContext());
    }

    private void initPreferences(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        int mode = (Build.VERSION.SDK_INT > 8) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        preferences = this.context.getSharedPreferences("carrier_user_info", mode);
        editor = preferences.edit();
    }

    private static class SettingManagerHolder {
        private static final UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return SettingManagerHolder.instance;
    }

    /**
     * Each call below commits on its own. The final clear and commit then remove every key in this
     * file, including auth id, push client id, environment and device id, so the getters fall back
     * to their defaults.
     */
    public void logout() {
        setToken(null);
        AppManager.getInstance().saveCarrierInfo((CarrierInfo) null);
        setLogin(false);
        setAddRouteFlag(0);

        editor.clear();
        editor.commit();
    }

    public void setAddRouteFlag(int flag) {
        editor.putInt("addRouteFlag", flag);
        editor.commit();
    }

    public void setAuthId(String authId) {
        editor.putString("auth_id", authId).commit();
    }

    public void setLogin(boolean isLogin) {
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    public int getAddRouteFlag() {
        return preferences.getInt("addRouteFlag", 0);
    }

    public void setDevelopEnvironment(int environment) {
        editor.putInt("develop_environment", environment).commit();
    }

    public void setGeTuiCid(String cid) {
        editor.putString("ge_tui_cid", cid).commit();
    }

    public String getAuthId() {
        return preferences.getString("auth_id", "");
    }

    public void setToken(String token) {
        // Passing null removes the key, so getToken then returns "".
        editor.putString("token", token).commit();
    }

    public String getGeTuiCid() {
        return preferences.getString("ge_tui_cid", "");
    }

    public int getDevelopEnvironment() {
        return preferences.getInt("develop_environment", AppConfig.ContextMode.TEST.ordinal());
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public String getDeviceId() {
        String deviceId = preferences.getString("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            // The fetched id is only staged on the shared editor here, and it reaches disk with
            // the next commit that a setter makes.
            deviceId = AppManager.getInstance().getDeviceUuid();
            editor.putString("device_id", deviceId);
        }
        return deviceId;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isLogin() {
        return preferences.getBoolean("isLogin", false);
    }

}
