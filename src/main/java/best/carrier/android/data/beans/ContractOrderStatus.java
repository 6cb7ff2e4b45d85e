/*
 * Maps contract order status codes to display labels through a lazily built singleton. getInstance
 * creates the instance and fills a static map on its first call; getOrderStatusLab then looks a
 * code up in that map, and getOrderStatusMap hands out the map itself rather than a copy.
 */
package best.carrier.android.data.beans;

import java.util.HashMap;
import java.util.Map;

public class ContractOrderStatus {
    // 待回执
    public static final String ORDER_STATE_UNRESOLVED = "UNRESOLVED";
    // 已回执
    public static final String ORDER_STATE_RESPONDED = "RESPONDED";
    // 成功
    public static final String ORDER_STATE_FINISHED = "FINISHED";
    // 已经取消（司机回执前，能取消，可以重新安排车辆）
    public static final String ORDER_STATE_CANCEL = "CANCELED";
    // 已经放空（司机回执前，能取消，但是不能重新安排车辆）
    public static final String ORDER_STATE_ABORTED = "ABORTED";
    private static ContractOrderStatus mOrderStatus;
    /**
     * Static and shared by every instance; only generateOrderStatusMap fills it, and only
     * getInstance calls that, so a lookup before any getInstance call finds an empty map.
     */
    private static Map<String, String> mOrderStatusMap = new HashMap<String, String>();

    private static void generateOrderStatusMap() {
        mOrderStatusMap.clear();
        mOrderStatusMap.put(ContractOrderStatus.ORDER_STATE_UNRESOLVED, "待反馈");
        mOrderStatusMap.put(ContractOrderStatus.ORDER_STATE_RESPONDED, "已反馈");
        mOrderStatusMap.put(ContractOrderStatus.ORDER_STATE_FINISHED, "已完成");
        mOrderStatusMap.put(ContractOrderStatus.ORDER_STATE_CANCEL, "已取消");
        mOrderStatusMap.put(ContractOrderStatus.ORDER_STATE_ABORTED, "已放空");
    }

    public static ContractOrderStatus getInstance() {
        if (mOrderStatus != null) {
            return mOrderStatus;
        }
        mOrderStatus = new ContractOrderStatus();
        generateOrderStatusMap();
        return mOrderStatus;
    }

    /**
     * Walks the entries comparing keys with equals and returns the label, so FINISHED gives 已完成;
     * an unknown or null code gives an empty string.
     */
    public String getOrderStatusLab(String statusEl) {
        for (Map.Entry<String, String> entry : mOrderStatusMap.entrySet()) {
            if (entry.getKey().equals(statusEl))
                return entry.getValue().toString();
        }
        return "";
    }

    public Map<String, String> getOrderStatusMap() {
        return mOrderStatusMap;
    }

}
