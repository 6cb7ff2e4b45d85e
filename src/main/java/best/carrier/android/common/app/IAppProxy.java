package best.carrier.android.common.app;

import android.content.Context;

import best.carrier.android.common.network.INetworkManager;

/**
 * Application-wide access to the Context, network manager and configuration, obtained through
 * AppProxyFactory.
 */
public interface IAppProxy {
    void init(Context context);
    Context getContext();
    INetworkManager getNetworkManager();
    IAppConfig getAppConfig();
}
