package best.carrier.android.app.appproxy;

import android.content.Context;

import best.carrier.android.data.network.base.INetworkManager;

/**
 * init receives the context before getConfig is used, as AppProxyFactory does.
 */
public interface IAppProxy {
	
	IAppConfig getConfig ( );
	
	void init ( Context context );
	
	/**
	 * Queue of the Volley request stack (data/network/base).
	 */
	INetworkManager getNetworkManager ( );
	
}
