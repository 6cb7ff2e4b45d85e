/*
 * Empty subclass of the Getui PushService, so the SDK's push service runs under this app's own
 * class.
 */
package best.carrier.android.app.broadcast;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
	
}
