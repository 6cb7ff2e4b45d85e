/*
 * Abstract base for the app proxy: it holds the context given to init and builds the network
 * manager lazily from it, leaving getConfig to subclasses.
 */
package best.carrier.android.app.appproxy;

import android.content.Context;

import best.carrier.android.data.network.base.INetworkManager;
import best.carrier.android.data.network.base.NetworkManager;

public abstract class AppProxy implements IAppProxy {
	
	private Context context;
	private NetworkManager networkManager;
	
	
	@Override
	public void init ( Context context ) {
		this.context = context;
	}
	
	public Context getContext ( ) {
		return context;
	}
	
	/**
	 * Created on first use, after init has supplied the context.
	 */
	@Override
	public INetworkManager getNetworkManager ( ) {
		// Built once, on the first call; if init has not run yet, the context passed in is null.
		if ( networkManager == null ) {
			networkManager = new NetworkManager ( context );
		}
		return networkManager;
	}
	
}
