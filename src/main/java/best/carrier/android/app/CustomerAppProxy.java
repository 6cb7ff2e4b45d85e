/*
 * App proxy that supplies an AppConfig as its configuration; BestApp registers this class through
 * AppProxyFactory.
 */
package best.carrier.android.app;

import android.content.Context;

import best.carrier.android.app.appproxy.AppProxy;
import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.app.appproxy.IAppConfig;

public class CustomerAppProxy extends AppProxy {

    private AppConfig appConfig;

    public CustomerAppProxy() {
        appConfig = new AppConfig();
    }

    public static CustomerAppProxy getCurrent() {
        // Valid only after AppProxyFactory.initProxy has registered CustomerAppProxy, as
        // BestApp.onCreate does; otherwise the cast throws ClassCastException.
        return (CustomerAppProxy) AppProxyFactory.getProxy();
    }

    @Override
    public IAppConfig getConfig() {
        return appConfig;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }
}
