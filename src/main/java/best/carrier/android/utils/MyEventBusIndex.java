/*
 * Ahead-of-time subscriber index for greenrobot EventBus: the bus asks getSubscriberInfo for a
 * class and gets the event methods listed here instead of finding them by reflection. A static
 * block fills one map keyed by subscriber class when the class loads, and each entry names a
 * method, its event type and its thread mode. Entries must match the methods as they are declared
 * in those classes, so renaming a subscriber method or changing its event type needs the same edit
 * here.
 */
package best.carrier.android.utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to check the superclass's subscriber info as well.
        putIndex(new SimpleSubscriberInfo(best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.FromPageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(best.carrier.android.ui.home.HomeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.FromPageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(best.carrier.android.ui.order.myorders.MyOrdersFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.RefreshOrdersEvent.class, ThreadMode.MAIN),
        }));

        // An entry without a ThreadMode takes the SubscriberMethodInfo default, POSTING, so it
        // runs on the posting thread, unlike the MAIN entries.
        putIndex(new SimpleSubscriberInfo(best.carrier.android.ui.order.details.DetailsContractOrderActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.RefreshOrdersEvent.class),
        }));

        // Several methods may share the name onEventMainThread because Java overloading tells them
        // apart by event type.
        putIndex(new SimpleSubscriberInfo(best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.DriverInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.RefreshOrdersEvent.class),
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.OrderQuoteCancelEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.OrderQuoteModifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.OrderQuoteConfirmEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(best.carrier.android.ui.order.driver.DriverPhotoUploadActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.DriverInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(best.carrier.android.ui.order.driver.DriverInfoFeedbackActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.event.DriverInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(best.carrier.android.ui.route.RouteAddActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", best.carrier.android.data.beans.Province.ProvinceItem.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second put for the same class replaces the earlier entry, so each subscriber class must
     * appear only once.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Unlisted classes get null, and EventBus then falls back to its usual lookup for them.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (null != info) {
            return info;
        } else {
            return null;
        }
    }
}
