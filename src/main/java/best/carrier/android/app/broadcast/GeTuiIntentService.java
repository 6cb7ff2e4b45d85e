/*
 * Handles callbacks from the Getui push SDK service, acting on two of them. A new client id is
 * stored in UserManager, and a clicked notification shows SplashFragment; the remaining callbacks
 * are empty.
 */
package best.carrier.android.app.broadcast;

import android.content.Context;

import best.carrier.android.app.manager.UserManager;
import best.carrier.android.ui.splash.SplashFragment;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService {
	
	@Override
	public void onReceiveServicePid ( Context context, int pid ) {
		
	}
	
	@Override
	public void onReceiveClientId ( Context context, String clientid ) {
		// Same UserManager setter that PushReceiver calls for its 10002 action, so both paths
		// write one stored id.
		UserManager.getInstance ( ).setGeTuiCid ( clientid );
	}
	
	@Override
	public void onReceiveMessageData ( Context context, GTTransmitMessage msg ) {
	
	}
	
	@Override
	public void onReceiveOnlineState ( Context context, boolean online ) {
	
	}
	
	@Override
	public void onReceiveCommandResult ( Context context, GTCmdMessage cmdMessage ) {
	
	}
	
	@Override
	public void onNotificationMessageArrived ( Context context, GTNotificationMessage msg ) {
	
	}
	
	@Override
	public void onNotificationMessageClicked ( Context context, GTNotificationMessage msg ) {
		// A fresh SplashFragment is shown with the receiving context on every click, whatever the
		// message holds.
		new SplashFragment ( ).show ( context );
	}
}
