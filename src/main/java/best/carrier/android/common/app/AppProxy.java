/*
 * Default IAppProxy that stores the Context passed to init and builds one NetworkManager from it
 * on first request. init must run before getNetworkManager, otherwise the manager is created with
 * a null context. getAppConfig returns null here.
 */
package best.carrier.android.common.app;

import android.content.Context;

import best.carrier.android.common.network.INetworkManager;
import best.carrier.android.common.network.NetworkManager;

public class AppProxy implements IAppProxy {

    private Context mContext;
    private NetworkManager mNetworkManager;
    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public INetworkManager getNetworkManager() {
        // The manager is created once and reused by later calls.
        if (mNetworkManager == null) {
            mNetworkManager = new NetworkManager(mContext);
        }
        return mNetworkManager;
    }

    @Override
    public IAppConfig getAppConfig() {
        return null;
    }
}
