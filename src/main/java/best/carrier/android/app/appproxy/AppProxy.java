package best.carrier.android.app.appproxy;

import android.content.Context;

/**
 * Holds the context given to init; getContext returns null until init has been called.
 */
public abstract class AppProxy implements IAppProxy {
	
	private Context context;
	
	
	@Override
	public void init ( Context context ) {
		this.context = context;
	}
	
	public Context getContext ( ) {
		return context;
	}
	
}
