/*
 * Turns pushed broadcasts into status-bar notifications that open order details or the home
 * screen. onReceive reads an action code from the intent extras and branches on it. For
 * pass-through data it parses the UTF-8 JSON payload into a PushMsg and picks a show method by the
 * message code; for a client id it stores the id in UserManager; for online state it only logs.
 * Any exception is logged and reported through UmengUtils instead of being thrown.
 */
package best.carrier.android.app.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import best.carrier.android.R;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.PushMsg;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;
import best.carrier.android.ui.splash.SplashFragment;
import best.carrier.android.utils.Logger;
import best.carrier.android.utils.UmengUtils;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	
	private void showUnbidOrderNotification ( Context context, PushMsg msg ) {
		NotificationManager notificationManager = ( NotificationManager ) context.getSystemService ( Context.NOTIFICATION_SERVICE );
		Notification.Builder builder = new Notification.Builder ( context );
		// Random id from 100000 to 999999: Math.random is in [0,1), times 9 plus 1 lies in [1,10),
		// and times 100000 lies in [100000,1000000) before the cast truncates; a draw of 0.5 gives
		// 5.5 and id 550000. The same id is the PendingIntent request code, so separate
		// notifications keep separate intents unless two draws collide.
		double count = ( Math.random ( ) * 9 + 1 ) * ( 100000 );
		int notId = ( int ) count;   //通知id
		builder.setSmallIcon ( R.drawable.icon_app1 );   //小图标
		builder.setContentTitle ( msg.getTitle ( ) );  //标题
		builder.setContentText ( msg.getContent ( ) );  //文本内容
		builder.setAutoCancel ( true );
		builder.setWhen ( System.currentTimeMillis ( ) );
		Intent intent = new Intent ( context, DetailsTemporaryOrderActivity.class );
		intent.putExtra ( "orderId", msg.getOrderId ( ) );
		intent.putExtra ( "orderListType", "UNBID" );
		intent.addFlags ( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code, which here happens only when random ids collide.
		PendingIntent pendingIntent = PendingIntent.getActivity ( context, notId, intent, PendingIntent.FLAG_UPDATE_CURRENT );
		builder.setContentIntent ( pendingIntent );
		notificationManager.notify ( notId, builder.getNotification ( ) );
	}
	
	private void showOrderStatusNotification ( Context context, PushMsg msg ) {
		NotificationManager notificationManager = ( NotificationManager ) context.getSystemService ( Context.NOTIFICATION_SERVICE );
		Notification.Builder builder = new Notification.Builder ( context );
		double count = ( Math.random ( ) * 9 + 1 ) * ( 100000 );
		int notId = ( int ) count;   //通知id
		builder.setSmallIcon ( R.drawable.icon_app1 );   //小图标
		builder.setContentTitle ( msg.getTitle ( ) );  //标题
		builder.setContentText ( msg.getContent ( ) );  //文本内容
		builder.setAutoCancel ( true );
		builder.setWhen ( System.currentTimeMillis ( ) );
		Intent intent = new Intent ( context, DetailsTemporaryOrderActivity.class );
		intent.putExtra ( "orderId", msg.getOrderId ( ) );
		// Code 104 sets BIDDEN and 105 sets UNBID; any other code would leave orderListType unset.
		if ( msg.getCode ( ).equals ( "104" ) ) {
			intent.putExtra ( "orderListType", "BIDDEN" );
		} else if ( msg.getCode ( ).equals ( "105" ) ) {
			intent.putExtra ( "orderListType", "UNBID" );
		}
		intent.addFlags ( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		PendingIntent pendingIntent = PendingIntent.getActivity ( context, notId, intent, PendingIntent.FLAG_UPDATE_CURRENT );
		builder.setContentIntent ( pendingIntent );
		notificationManager.notify ( notId, builder.getNotification ( ) );
	}
	
	private void showHomeNotification ( Context context, PushMsg msg ) {
		NotificationManager notificationManager = ( NotificationManager ) context.getSystemService ( Context.NOTIFICATION_SERVICE );
		Notification.Builder builder = new Notification.Builder ( context );
		double count = ( Math.random ( ) * 9 + 1 ) * ( 100000 );
		int notId = ( int ) count;   //通知id
		builder.setSmallIcon ( R.drawable.icon_app1 );   //小图标
		builder.setContentTitle ( msg.getTitle ( ) );  //标题
		builder.setContentText ( msg.getContent ( ) );  //文本内容
		builder.setAutoCancel ( true );
		builder.setWhen ( System.currentTimeMillis ( ) );
		// Unlike the order notifications, this one carries no order id; it marks its source
		// through fromPage.
		Intent intent = new Intent ( context, HomeActivity.class );
		intent.putExtra ( "fromPage", "PushReceiver" );
		intent.addFlags ( Intent.FLAG_ACTIVITY_CLEAR_TASK );
		PendingIntent pendingIntent = PendingIntent.getActivity ( context, notId, intent, PendingIntent.FLAG_UPDATE_CURRENT );
		builder.setContentIntent ( pendingIntent );
		notificationManager.notify ( notId, builder.getNotification ( ) );
	}
	
	@Override
	public void onReceive ( Context context, Intent intent ) {
		try {
			Bundle bundle = intent.getExtras ( );
			// A missing action reads as 0 and falls to default, while a null extras bundle throws
			// here and lands in the catch.
			switch ( bundle.getInt ( "action", 0 ) ) {
				case 10001:
					Log.e ( "", "透传消息" );
					// 获取透传数据
					byte [ ] payload = bundle.getByteArray ( "payload" );
					if ( payload != null ) {
						Log.e ( "PushReceiver", "payload = " + new String ( payload, Charset.forName ( "UTF-8" ) ) );
						PushMsg pushMsg = new PushMsg ( );
						String data = new String ( payload, Charset.forName ( "UTF-8" ) );
						// getString and getJSONObject throw JSONException when code, data, title
						// or content is missing, which stops parsing. orderId is read with
						// optString, so its absence does not throw.
						JSONObject jsonObject = new JSONObject ( data );
						pushMsg.setCode ( jsonObject.getString ( "code" ) );
						JSONObject dataObj = jsonObject.getJSONObject ( "data" );
						Log.e ( "", "code = " + pushMsg.getCode ( ) );
						// Code 200 leads to the home notification, which uses no order id, so
						// orderId is read only for other codes.
						if ( !pushMsg.getCode ( ).equals ( "200" ) ) {
							pushMsg.setOrderId ( dataObj.optString ( "orderId" ) );
						}
						pushMsg.setTitle ( dataObj.getString ( "title" ) );
						pushMsg.setContent ( dataObj.getString ( "content" ) );
						// Codes other than 100, 104, 105 and 200 are parsed but show nothing.
						switch ( pushMsg.getCode ( ) ) {
							case "100":
								showUnbidOrderNotification ( context, pushMsg );
								break;
							case "104":
							case "105":
								showOrderStatusNotification ( context, pushMsg );
								break;
							case "200":
								showHomeNotification ( context, pushMsg );
								break;
						}
					} else {
						// A pass-through action with no payload shows SplashFragment instead of a
						// notification.
						new SplashFragment ( ).show ( context );
					}
					break;
				case 10002:
					// 获取ClientID(CID)
					String cid = bundle.getString ( "clientid" );
					UserManager.getInstance ( ).setGeTuiCid ( cid );
					break;
				case 10007:
					boolean online = bundle.getBoolean ( "onlineState" );
					Log.d ( "GetuiSdkDemo", "online = " + online );
					break;
				default:
					break;
			}
		} catch ( Exception e ) {
			Logger.error ( "PushReceiver", e.getMessage ( ) );
			UmengUtils.reportError ( context, e );
		}
	}
	
}
