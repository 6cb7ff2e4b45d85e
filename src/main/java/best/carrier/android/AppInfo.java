/*
 * Fixed TEST and ONLINE flags with their own enums, separate from AppConfig.ContextMode, plus a
 * toast helper.
 */
package best.carrier.android;

import android.content.Context;
import android.widget.Toast;

import best.carrier.android.Utils.Logger;

public class AppInfo {

    /**
     * TEST：测试  ONLINE：在线
     */
    public static enum ContextMode {
        TEST,//测试
        ONLINE //在线
    }

    public static enum AutomationMode {
        TEST,//测试
        ONLINE //在线
    }

    public static final ContextMode contextMode = ContextMode.TEST;
    public static final AutomationMode automationMode = AutomationMode.ONLINE;

    /**
     * Shows a short toast; any exception from building or showing it is logged under the "AppInfo"
     * tag instead of being thrown.
     */
    public static void showToast(Context context, String msg){
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.error("AppInfo",e.getMessage());
        }
    }
}
