/*
 * Lazily created singleton mapping the five contract-order status codes to display labels in a
 * shared static map. getInstance fills the map on its first call. getOrderStatusMap and
 * getOrderStatusLab read that map, so they return an empty map and "" until getInstance has run.
 */
package best.carrier.android.Beans;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContractOrderStatus {
	public final static String ORDER_STATE_UNSENDCAR= "UNRESOLVED"; // 未发车
	public final static String ORDER_STATE_RESPONDED= "RESPONDED"; // 发车
	public final static String ORDER_STATE_FINISHED= "FINISHED"; // 完成
    public final static String ORDER_STATE_CANCEL= "CANCELED"; // 退回
    public final static String ORDER_STATE_ABORTED= "ABORTED"; // 放空
	
	private static ContractOrderStatus mOrderStatus;
	private static Map<String, String> mOrderStatusMap = new HashMap<String, String>();
	
	/**
	 * Clearing first means every call leaves exactly the five entries below.
	 */
	private static void generateOrderStatusMap() {
		mOrderStatusMap.clear();
		mOrderStatusMap.put(ORDER_STATE_UNSENDCAR, "待反馈");
		mOrderStatusMap.put(ORDER_STATE_RESPONDED, "已反馈");
		mOrderStatusMap.put(ORDER_STATE_FINISHED, "已完成");
		mOrderStatusMap.put(ORDER_STATE_CANCEL, "已取消");
		mOrderStatusMap.put(ORDER_STATE_ABORTED, "已放空");
	}
	
	/**
	 * Later calls return the cached instance and do not rebuild the map.
	 */
	public static ContractOrderStatus getInstance() {
		if (mOrderStatus != null) {
			return mOrderStatus;
		}
		
		mOrderStatus = new ContractOrderStatus();
		generateOrderStatusMap();
		
		return mOrderStatus;
	}
	
	public Map<String, String> getOrderStatusMap() {
		return mOrderStatusMap;
	}
	
	/**
	 * Compares keys with equals, so "FINISHED" returns the label stored for ORDER_STATE_FINISHED,
	 * while a null or unknown key returns "".
	 */
	public String getOrderStatusLab(String key) {
		Iterator<Map.Entry<String, String>> iterator = mOrderStatusMap.entrySet().iterator();
		Map.Entry<String, String> mEntry;
		while (iterator.hasNext()) {
			mEntry = iterator.next();
			if (mEntry.getKey().equals(key)) {
				return mEntry.getValue();
			}
		}
		return "";
	}

}
