/*
 * Names the status codes used for orders and order lists, and maps each order status to its
 * display label. getInstance lazily creates one shared instance and fills the static map on its
 * first call. getOrderStatusLab and getOrderStatusMap only read that map, so they see an empty map
 * until getInstance has run once.
 */
package best.carrier.android.Activity.order.data;

import java.util.HashMap;
import java.util.Map;

public class OrderStatus {
    /**
     * The two ORDERLIST_TYPE values select a list, not an order, and have no entry in the label
     * map.
     */
    public final static String ORDERLIST_TYPE_BIDDEN = "BIDDEN";   //我的竞价单
    public final static String ORDERLIST_TYPE_UNBID = "UNBID"; //未竞价
    public final static String ORDER_TYPE_BIDDING = "BIDDING"; //竞价中
    public final static String ORDER_TYPE_WAIT_CONFIRM = "WAIT_CONFIRM"; //待确认
    public final static String ORDER_TYPE_BID_CLOSED = "BID_CLOSED"; //截标
    public final static String ORDER_TYPE_ASSIGNED = "ASSIGNED"; //已派车
    public final static String ORDER_TYPE_IN_TRANSIT = "IN_TRANSIT"; //运输中
    public final static String ORDER_TYPE_FINISHED = "FINISHED"; //已完成
    public final static String ORDER_TYPE_CANCELED = "CANCELED"; //已取消
    public final static String ORDER_TYPE_ABORT = "ABORT"; //已放空

    /**
     * Static and shared by every caller; only generateOrderStatusMap fills it.
     */
    private static Map<String, String> mOrderStatusMap = new HashMap<>();
    private static OrderStatus mOrderStatus;

    private static void generateOrderStatusMap() {
        // Clearing first means a refill cannot leave stale entries.
        mOrderStatusMap.clear();
        mOrderStatusMap.put(ORDER_TYPE_BIDDING, "竞价中");
        mOrderStatusMap.put(ORDER_TYPE_WAIT_CONFIRM, "待确认");
        mOrderStatusMap.put(ORDER_TYPE_BID_CLOSED, "已截标");
        mOrderStatusMap.put(ORDER_TYPE_ASSIGNED, "已派车");
        mOrderStatusMap.put(ORDER_TYPE_IN_TRANSIT, "运输中");
        mOrderStatusMap.put(ORDER_TYPE_FINISHED, "已完成");
        mOrderStatusMap.put(ORDER_TYPE_CANCELED, "已取消");
        mOrderStatusMap.put(ORDER_TYPE_ABORT, "已放空");
    }

    public static OrderStatus getInstance() {
        if (mOrderStatus != null) {
            return mOrderStatus;
        }

        mOrderStatus = new OrderStatus();
        generateOrderStatusMap();
        return mOrderStatus;
    }

    /**
     * A linear scan that matches keys by equals; a null or unknown status returns the empty
     * string. For example, ABORT returns its own label.
     */
    public String getOrderStatusLab(String status) {
        String ret = "";

        for (Map.Entry<String, String> entry : mOrderStatusMap.entrySet()) {
            if (entry.getKey().equals(status)) {
                ret = entry.getValue().toString();
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the map itself, not a copy, so a caller's changes alter the labels everyone sees.
     */
    public Map<String, String> getOrderStatusMap() {
        return mOrderStatusMap;
    }
}
