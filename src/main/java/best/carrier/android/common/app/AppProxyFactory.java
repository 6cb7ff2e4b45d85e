/*
 * Holds one process-wide IAppProxy, created by reflection in registerProxy and returned by
 * getProxy. Until registerProxy succeeds, getProxy returns null.
 */
package best.carrier.android.common.app;

import android.content.Context;

import best.carrier.android.Utils.Logger;

public class AppProxyFactory {
    static IAppProxy sProxyInstance = null;
    public static IAppProxy getProxy() {
        return sProxyInstance;
    }

    public static void registerProxy(Context appContext, Class proxyClass) {

        try {
            // proxyClass needs an accessible no-argument constructor and must implement IAppProxy.
            // A failed instantiation is only logged and keeps the earlier instance.
            sProxyInstance = (IAppProxy) proxyClass.newInstance();
            sProxyInstance.init(appContext);
        } catch (InstantiationException e) {
            Logger.error("AppProxyFactory", e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.error("AppProxyFactory", e.getMessage());
        }
    }
}
