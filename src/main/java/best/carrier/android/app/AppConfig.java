/*
 * Holds the process-wide environment selection and gives the app proxy its API host.
 */
package best.carrier.android.app;

import best.carrier.android.R;
import best.carrier.android.app.appproxy.IAppConfig;
import best.carrier.android.app.manager.UserManager;

public class AppConfig implements IAppConfig {
    private String apiHost;

    public static ContextMode mode = ContextMode.TEST;

    public static void initContextMode() {
        int developEnvironment = UserManager.getInstance().getDevelopEnvironment();
        // The stored integer is used as the enum ordinal, e.g. 2 selects ONLINE; a value of 9 or
        // more leaves mode unchanged, TEST by default.
        if (developEnvironment < ContextMode.values().length) {
            mode = ContextMode.values()[developEnvironment];
        }

    }

    @Override
    public String getValue() {
        apiHost = CustomerAppProxy.getCurrent().getContext().getString(R.string.api_host_url_online);
        return apiHost;
    }

    public enum ContextMode {
        TEST, DEV, ONLINE, UAT, TEST_2, TEST_3, DEV_2, DEV_3, MINE_IP
    }

}
