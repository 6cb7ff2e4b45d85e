package best.carrier.android.app.appproxy;

import android.content.Context;

/**
 * init receives the context before getConfig is used, as AppProxyFactory does.
 */
public interface IAppProxy {
	
	IAppConfig getConfig ( );
	
	void init ( Context context );
	
}
