/*
 * Holds the app's context mode and supplies the API host URL: refreshContextMode copies a stored
 * int from UserInfoManager into the static contextMode, and getApiHostUrl reads the host from a
 * string resource through the current CustomerAppProxy's context.
 */
package best.carrier.android;

import best.carrier.android.common.app.IAppConfig;
import best.carrier.android.manager.UserInfoManager;

public class AppConfig implements IAppConfig {

    public static enum ContextMode {
        TEST,//测试
        PRE_ONLINE,//预发布模式
        ONLINE, //线上模式
        UAT,//测试模式
    }

    public static ContextMode contextMode = ContextMode.TEST;

    private String apiHostUrl;

    /**
     * Matches the stored int against each constant's ordinal (TEST 0, PRE_ONLINE 1, ONLINE 2, UAT
     * 3), so a stored 2 selects ONLINE. Any other value leaves contextMode as it was. Reordering
     * the enum changes which mode a stored number means.
     */
    public static void refreshContextMode() {
        int mode = UserInfoManager.getInstance().getContextMode();
        if (mode == ContextMode.TEST.ordinal())
            contextMode = ContextMode.TEST;
        else if(mode == ContextMode.ONLINE.ordinal()){
            contextMode = ContextMode.ONLINE;
        }
        else if(mode == ContextMode.PRE_ONLINE.ordinal())
        {
            contextMode = ContextMode.PRE_ONLINE;
        }else if(mode == ContextMode.UAT.ordinal())
        {
            contextMode = ContextMode.UAT;
        }
    }

    @Override
    public String getApiHostUrl() {
        // The resource is read again on every call, so the field only holds the latest value.
        apiHostUrl =  CustomerAppProxy.getCurrentProxy().getContext().getString(R.string.host_url);
        return apiHostUrl;
    }
}
