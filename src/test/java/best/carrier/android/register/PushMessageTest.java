/*
 * Turns JSON push payloads into notifications through PushReceiver.onReceive and checks where each
 * notification leads. The push helper sends one payload and returns the one notification posted on
 * Robolectric's NotificationManager shadow. Each test reads the Intent saved inside the
 * notification's PendingIntent without firing it. Codes 100 and 104 open
 * DetailsTemporaryOrderActivity with the orderId and a list type. Code 200 opens HomeActivity on a
 * cleared task.
 */
package best.carrier.android.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import best.carrier.android.AppTestBase;
import best.carrier.android.app.broadcast.PushReceiver;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;

/** A pushed payload becomes a notification that opens the order, or home. */
public class PushMessageTest extends AppTestBase {

    /**
     * The receiver sees action 10001 and the payload as UTF-8 bytes under "payload". The size
     * check of exactly 1 fails the test if the receiver posted nothing or more than one
     * notification.
     */
    private Notification push(String json) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.putExtra("action", 10001);
        // The payload goes in as bytes, not as a String, so the receiver's own conversion of bytes
        // to JSON is exercised too.
        intent.putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
        new PushReceiver().onReceive(app, intent);
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void aNewOrderPushOpensThatOrderAmongTheUnbid() {
        Notification n = push("{\"code\":\"100\",\"data\":{\"title\":\"新货源\",\"content\":\"上海-杭州 有新询价\",\"orderId\":\"IO1001\"}}");
        assertEquals("新货源", shadowOf(n).getContentTitle().toString());
        assertEquals("上海-杭州 有新询价", shadowOf(n).getContentText().toString());
        // getSavedIntent returns the Intent wrapped by the PendingIntent, so the target screen and
        // its extras can be checked without starting it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DetailsTemporaryOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("IO1001", open.getStringExtra("orderId"));
        // Code 100 maps to the UNBID list, while code 104 in the next test maps to BIDDEN, with
        // orderId taken from data in both cases.
        assertEquals("UNBID", open.getStringExtra("orderListType"));
    }

    @Test
    public void aQuoteResultPushOpensTheOrderAmongTheBidden() {
        Notification n = push("{\"code\":\"104\",\"data\":{\"title\":\"报价结果\",\"content\":\"您的报价已中标\",\"orderId\":\"IO1002\"}}");
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("IO1002", open.getStringExtra("orderId"));
        assertEquals("BIDDEN", open.getStringExtra("orderListType"));
    }

    @Test
    public void aHomeNoticePushOpensHome() {
        // This payload has no orderId, and the notification opens HomeActivity instead of an
        // order.
        Notification n = push("{\"code\":\"200\",\"data\":{\"title\":\"公告\",\"content\":\"系统维护通知\"}}");
        assertEquals("公告", shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PushReceiver", open.getStringExtra("fromPage"));
        // Flags form a bitmask, so only FLAG_ACTIVITY_CLEAR_TASK is tested and any other flags set
        // with it are ignored.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
