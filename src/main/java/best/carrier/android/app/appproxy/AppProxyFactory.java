/*
 * Static holder that creates the app proxy by reflection from a class and initializes it with a
 * context; getProxy is null until that succeeds.
 */
package best.carrier.android.app.appproxy;

import android.content.Context;

import best.carrier.android.utils.Logger;

public class AppProxyFactory {
	
	static IAppProxy proxy;
	
	
	public static IAppProxy getProxy ( ) {
		return proxy;
	}
	
	public static void initProxy ( Context context, Class proxyClass ) {
		try {
			// newInstance needs an accessible no-argument constructor; on failure the error is
			// only logged and proxy keeps its earlier value.
			proxy = ( IAppProxy ) proxyClass.newInstance ( );
			proxy.init ( context );
		} catch ( InstantiationException e ) {
			Logger.error ( "AppProxyFactory", e.getMessage ( ) );
		} catch ( IllegalAccessException e ) {
			Logger.error ( "AppProxyFactory", e.getMessage ( ) );
		}
	}
	
}
