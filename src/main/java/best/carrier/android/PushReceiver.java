/*
 * Receives push SDK broadcasts and dispatches on the int "action" extra. For action 10001 with a
 * payload, the payload is decoded as UTF-8 JSON into a PushMsg, and codes "104", "105" or "100"
 * post a notification that opens OrderDetailActivity for the order. Without a payload it launches
 * HomeActivity in a new task, tagged as coming from PushReceiver. Action 10002 passes the client
 * id to PhoneFunc, and action 10007 logs the online state.
 */
package best.carrier.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import best.carrier.android.Activity.order.OrderDetailActivity;
import best.carrier.android.Beans.PushMsg;
import best.carrier.android.Utils.Logger;
import best.carrier.android.Utils.PhoneFunc;

import java.nio.charset.Charset;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private int randomId = 0;

    @SuppressWarnings("deprecation")
    private void showOrderNotification(Context context, PushMsg msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        double d = Math.random();
        //生成6位数随机数
        int notifyId = (int) ((d * (9) + 1) * 100000);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(msg.getTitle());
        builder.setContentText(msg.getContent());
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        Intent i = new Intent(context, OrderDetailActivity.class);
        i.putExtra("orderId", msg.getOrderId());
        if (msg.getCode().equals("104")) {
            i.putExtra("orderListType", "BIDDEN");
        } else if (msg.getCode().equals("105")) {
            i.putExtra("orderListType", "UNBID");
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The random id doubles as the request code, so each notification gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT does not replace an earlier notification's
        // orderId extra unless the ids match.
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        // getNotification is the deprecated builder call, which is why deprecation warnings are
        // suppressed on this method.
        nm.notify(notifyId, builder.getNotification());
    }

    @SuppressWarnings("deprecation")
    private void showUnbidNotification(Context context, PushMsg msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        double d = Math.random();
        //生成6位数随机数
        int notifyId = (int) ((d * (9) + 1) * 100000);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(msg.getTitle());
        builder.setContentText(msg.getContent());
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        Intent i = new Intent(context, OrderDetailActivity.class);
        i.putExtra("orderId", msg.getOrderId());
        i.putExtra("orderListType", "UNBID");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        nm.notify(notifyId, builder.getNotification());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing "action" extra reads as 0 and falls to the default case.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    PushMsg msg = new PushMsg();
                    try {
                        String s = new String(payload, Charset.forName("UTF-8"));
                        // A parse failure is only logged, and msg keeps whatever fields were set.
                        // If code is missing, getCode may be null and no notification is shown.
                        JSONObject obj = new JSONObject(s);
                        msg.setCode(obj.getString("code"));
                        JSONObject data = obj.getJSONObject("data");
                        msg.setOrderId(data.getString("orderId"));
                        msg.setTitle(data.getString("title"));
                        msg.setContent(data.getString("content"));
                        Random x = new Random();
                        randomId = x.nextInt();
                    } catch (JSONException e) {
                        Logger.error("PushReceiver", e.getMessage());
                    } catch (Exception e) {
                        Logger.error("PushReceiver", e.getMessage());
                    }
                    if (msg != null) {
                        // Any code other than these three posts nothing.
                        if ("104".equals(msg.getCode()) || "105".equals(msg.getCode())) {
                            showOrderNotification(context, msg);
                        } else if ("100".equals(msg.getCode())) {
                            showUnbidNotification(context, msg);
                        }
                    }
                } else {
                    // NEW_TASK is required because a receiver's context is not an activity.
                    // HomeActivity later posts "fromPage" as a FromPageEvent, and LogicActivity's
                    // handler opens the order tab for this value.
                    Intent i = new Intent(context, HomeActivity.class);
                    i.putExtra("fromPage", "PushReceiver");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                // The client id is passed on as it is, which is null if the extra is absent.
                PhoneFunc.setCustomDeviceId(cid);
                break;
            case 10007:
                // 在线状态
                boolean online = bundle.getBoolean("onlineState");
                // The online state is only logged; no state is kept.
                Log.d("GetuiSdkDemo", "online = " + online);
                break;
            default:
                break;
        }
    }
}
