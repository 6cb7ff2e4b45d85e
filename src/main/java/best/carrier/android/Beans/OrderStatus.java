/*
 * Holds the string codes the app uses for order list types, order states and address kinds, plus
 * int codes for button and driver-edit actions, and maps order-state codes to Chinese display
 * labels. The label map is static and is filled only when getInstance first creates the single
 * instance, so lookups through getOrderStatusLab or getOrderStatusMap rely on getInstance having
 * run.
 */
package best.carrier.android.Beans;

import java.util.HashMap;
import java.util.Map;

public class OrderStatus {
    public static final String RECEIVER_ADDRESS = "RECEIVER_ADDRESS";
    public static final String SHIPPER_ADDRESS = "SHIPPER_ADDRESS";

    public static final String ORDERLIST_TYPE_BIDDEN = "BIDDEN";
    public static final String ORDERLIST_TYPE_UNBID = "UNBID";

    public static final String ORDERLIST_TYPE_WIN_BID = "WIN_BID";


    public static final String ORDER_STATE_BIDDING = "BIDDING";
    public static final String ORDER_STATE_BID_CLOSED = "BID_CLOSED";
    public static final String ORDER_STATE_ASSIGNED = "ASSIGNED";
    public static final String ORDER_STATE_FINISHED = "FINISHED";
    public static final String ORDER_STATE_IN_TRANSIT = "IN_TRANSIT";
    public static final String ORDER_STATE_WAIT_CONFIRM = "WAIT_CONFIRM";
    public static final String ORDER_STATE_ABORT = "ABORT";//已放空
    public static final String ORDER_STATE_CANCELED = "CANCELED";//已取消

    public static final String ORDER_STATE_ARRIVED = "ARRIVED";
    public static final String ORDER_STATE_STARTED = "STARTED";


    public static final int ORDER_RIGHTBTN_CANCLEQUOTE = 0; //取消报价
    public static final int ORDER_RIGHTBTN_CONTRACT = 1;//查看合同
    public static final int ORDER_RIGHTBTN_CONTACT_US = 2; //联系我们


    public static final int ORDER_CHANGE_DIRVER_INFO_SUBMITINFO = 0; //修改司机信息
    public static final int ORDER_CHANGE_DIRVER_INFO_SUBMITPIC = 1; //修改司机信息
    public static final int ORDER_CHANGE_SELECTPIC = 2; //选择图片

    /**
     * Created lazily by getInstance and returned on every later call.
     */
    private static OrderStatus mOrderStatus;
    /**
     * Shared by every instance; its keys are ORDER_STATE_* codes, and ARRIVED and STARTED have no
     * entry.
     */
    private static Map<String, String> mOrderStatusMap = new HashMap<>();

    public static final int ORDER_CHANGE_DRIVER_INFO_INIT = -1;
    public static final int ORDER_RIGHTBTN_INIT = -1;


    private static void generateOrderStatusMap() {
        // Clearing first means a repeated fill leaves the same eight entries rather than stale
        // ones.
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

    public static OrderStatus getInstance() {
        // Only the first call builds the instance and fills the label map; later calls return
        // early.
        if (mOrderStatus != null) return mOrderStatus;

        mOrderStatus = new OrderStatus();
        generateOrderStatusMap();

        return mOrderStatus;
    }

    /**
     * Scans the entries for a key equal to code and returns its label, or an empty string when
     * nothing matches; for example "ABORT" yields its label, while "ARRIVED" (not in the map) or
     * null yields "".
     */
    public String getOrderStatusLab(String code) {
        String ret = "";

        for (Map.Entry<String, String> entry : mOrderStatusMap.entrySet()) {
            if (entry.getKey().equals(code)) {
                ret = entry.getValue().toString();
                break;
            }
        }

        return ret;
    }

    public Map<String, String> getOrderStatusMap() {
        // Returns the static map itself, so changes made by a caller show up in every later label
        // lookup.
        return mOrderStatusMap;
    }

}
