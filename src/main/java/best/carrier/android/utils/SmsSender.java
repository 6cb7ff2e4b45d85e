/*
 * Sends a text message through the platform SmsManager and reports the send result as a toast and
 * through one caller callback. sendSms stores the callback in a static field, sends with two
 * broadcast PendingIntents, then registers a shared static receiver on the given context. The
 * receiver maps the send result code to 1 for success and 0 for any failure. Because this state is
 * static, a later sendSms replaces the callback of an earlier one still waiting.
 */
package best.carrier.android.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import best.carrier.android.BestApp;
import best.carrier.android.app.AppInfo;

/**
 * Describe 短信发送工具
 */

public class SmsSender {
    private static BroadcastReceiver receiver;
    /**
     * Holds only the most recent caller's callback and stays null until sendSms runs.
     */
    private static Action1<Integer> callback;

    private static String sendAction = "kr.cbh.android.customer.SMS_SEND_ACTIOIN";
    private static String deliveredAction = "kr.cbh.android.customer.SMS_DELIVERED_ACTION";

    /**
     * Creates the receiver once, then unregisters it before registering on the given context so
     * repeat calls add no duplicate registration; the send and delivered actions both reach this
     * one receiver.
     */
    private static void registerReceiver(Context act) {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    // Delivered broadcasts match no branch here, so only the send result reaches
                    // the callback.
                    if (action.equals(sendAction)) {
                        try {
                            // getResultCode holds the status the system set for the sent
                            // PendingIntent; every code other than RESULT_OK is reported as 0.
                            switch (getResultCode()) {
                                case Activity.RESULT_OK:
                                    AppInfo.showToastWithContext(context, "短信发送成功");
                                    callback.run(1);
                                    break;
                                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                                    AppInfo.showToastWithContext(context, "短信发送失败");
                                    callback.run(0);
                                    break;
                                case SmsManager.RESULT_ERROR_RADIO_OFF:
                                    AppInfo.showToastWithContext(context, "短信发送失败");
                                    callback.run(0);
                                    break;
                                case SmsManager.RESULT_ERROR_NULL_PDU:
                                    AppInfo.showToastWithContext(context, "短信发送失败");
                                    callback.run(0);
                                    break;
                                default:
                                    AppInfo.showToastWithContext(context, "短信发送失败");
                                    callback.run(0);
                                    break;
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                }
            };
        }
        try {
            act.unregisterReceiver(receiver);
        } catch (Exception e) {
            // Not yet registered on this context.
        }
        IntentFilter filter = new IntentFilter(sendAction);
        act.registerReceiver(receiver, filter);

        filter = new IntentFilter(deliveredAction);
        act.registerReceiver(receiver, filter);
    }

    public static void sendSms(Context act, String number, String contents, Action1<Integer> callback) {

        SmsSender.callback = callback;

        Intent sentIntent = new Intent(sendAction);
        Intent deliveryIntent = new Intent(
                deliveredAction);

        // With request code 0 and no flags, repeat calls get back a matching PendingIntent for the
        // same action.
        PendingIntent sentPI = PendingIntent.getBroadcast(BestApp.getInstance(), 0,
                sentIntent, 0);
        PendingIntent deliveryPI = PendingIntent.getBroadcast(BestApp.getInstance(), 0,
                deliveryIntent, 0);

        SmsManager smsManager = SmsManager.getDefault();
        smsManager
                .sendTextMessage(number, null, contents, sentPI, deliveryPI);

        registerReceiver(act);
    }

    /**
     * An unregister error, such as the receiver not being registered on this context, is logged
     * and not thrown.
     */
    public static void unregister(Context act) {
        if (receiver != null) {
            try {
                act.unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.error("SmsSender", e.getMessage());
            }
        }
    }
}
