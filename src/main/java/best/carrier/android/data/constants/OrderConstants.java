/*
 * Defines order state codes and driver-info change step codes, plus a lazily built map from some
 * state codes to Chinese labels. getInstance creates the single instance and fills the static map
 * on its first call. getOrderStatusLab and getOrderStatusMap read that map, so they see an empty
 * map until getInstance has run at least once.
 */
package best.carrier.android.data.constants;

import java.util.HashMap;
import java.util.Map;

public class OrderConstants {
    /**
     * 竞标中
     */
    public static final String ORDER_STATE_BIDDING = "BIDDING";

    /**
     * 待确认
     */
    public static final String ORDER_STATE_WAIT_CONFIRM = "WAIT_CONFIRM";

    /**
     * 已截标
     */
    public static final String ORDER_STATE_BID_CLOSED = "BID_CLOSED";

    /**
     * 已派车
     */
    public static final String ORDER_STATE_ASSIGNED = "ASSIGNED";

    /**
     * 运输中
     */
    public static final String ORDER_STATE_IN_TRANSIT = "IN_TRANSIT";

    /**
     * 已完成
     */
    public static final String ORDER_STATE_FINISHED = "FINISHED";

    /**
     * 已取消
     */
    public static final String ORDER_STATE_CANCELED = "CANCELED";

    /**
     * 已放空
     */
    public static final String ORDER_STATE_ABORT = "ABORT";

    /**
     * 货主发车后状态
     */
    public static final String ORDER_STATE_STARTED = "STARTED";

    /**
     * 货主到达后状态
     */
    public static final String ORDER_STATE_ARRIVED = "ARRIVED";

    /**
     * 确认到达状态
     */
    public static final String ORDER_STATE_CONFIRM_ARRIVE="CONFIRM_ARRIVE";

    /**
     * 更新司机信息提交司机信息
     */
    public static final int ORDER_CHANGE_DIRVER_INFO_SUBMITINFO=0;

    /**
     * 更新司机信息提交图片
     */
    public static final int ORDER_CHANGE_DIRVER_INFO_SUBMITPIC=1;

    /**
     * 选择图片
     */
    public static final int ORDER_CHANGE_SELECTPIC=2;

    /**
     * The value -1 is kept apart from the step codes 0, 1 and 2 above.
     */
    public static final int ORDER_CHANGE_DRIVER_INFO_INIT = -1;

    private static OrderConstants mOrderStatus;

    /**
     * Only eight of the eleven state codes get labels. STARTED, ARRIVED and CONFIRM_ARRIVE have
     * none, so they resolve to an empty string.
     */
    private static Map<String, String> mOrderStatusMap = new HashMap<String, String>();

    private static void generateOrderStatusMap() {
        // Clearing first removes any entries added through the map that getOrderStatusMap hands
        // out, so the map ends with exactly the eight entries below.
        mOrderStatusMap.clear();

        mOrderStatusMap.put(ORDER_STATE_BIDDING, "竞价中");
        mOrderStatusMap.put(ORDER_STATE_WAIT_CONFIRM, "待确认");
        mOrderStatusMap.put(ORDER_STATE_BID_CLOSED, "已截标");
        mOrderStatusMap.put(ORDER_STATE_ASSIGNED, "已派车");
        mOrderStatusMap.put(ORDER_STATE_FINISHED, "已完成");
        mOrderStatusMap.put(ORDER_STATE_IN_TRANSIT, "运输中");
        mOrderStatusMap.put(ORDER_STATE_CANCELED, "已取消");
        mOrderStatusMap.put(ORDER_STATE_ABORT, "已放空");
    }

    /**
     * The first call builds the instance and then fills the map; later calls return that instance
     * without refilling the map.
     */
    public static OrderConstants getInstance() {
        if (mOrderStatus != null)
            return mOrderStatus;

        mOrderStatus = new OrderConstants();
        generateOrderStatusMap();

        return mOrderStatus;
    }

    /**
     * Scans the entries one by one for a key equal to status. A null status or an unlabelled code
     * such as STARTED yields an empty string, not null.
     */
    public String getOrderStatusLab(String status) {
        for (Map.Entry<String, String> entry : mOrderStatusMap.entrySet()) {
            if (entry.getKey().equals(status))
                return entry.getValue().toString();
        }
        return "";
    }

    /**
     * Returns the live static map itself, so any change a caller makes affects every later lookup.
     */
    public Map<String, String> getOrderStatusMap() {
        return mOrderStatusMap;
    }

}
