/*
 * Lazily created singleton mapping the four carrier-type codes to CarrierTypeInfo objects that
 * hold display labels. getInstance creates the instance and fills the shared static map on its
 * first call. The lookups read that same static map, so they find nothing until getInstance has
 * run once. Unknown or missing keys give null from getCarrierType and "" from getCarrierTypeStr.
 */
package best.carrier.android.Beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CarrierType {
	public final static String CARRIER_TYPE_LOGISTICS_COMPANY = "3PL"; // 物流公司
	public final static String CARRIER_TYPE_MOTORCADE = "车队"; // 车队
	public final static String CARRIER_TYPE_INFORMATION_DEPARTMENT = "卡车经纪人"; // 卡车经纪人
	public  final static String CARRIER_TYPE_DRIVER = "个体司机"; // 个体司机
	
	private static CarrierType mCarrierType;
	private static Map<String, CarrierTypeInfo> mCarrierTypeMap = new HashMap<String, CarrierTypeInfo>();
	
	private static void generateCarrierTypeMap() {
		if (mCarrierTypeMap == null) {
			return;
		}
		
		mCarrierTypeMap.clear();
		CarrierTypeInfo info = new CarrierTypeInfo();
		info.setLab("物流公司");
		mCarrierTypeMap.put(CARRIER_TYPE_LOGISTICS_COMPANY, info);
		
		CarrierTypeInfo mCarrierTypeInfo = new CarrierTypeInfo();
		mCarrierTypeInfo.setLab("车队");
		mCarrierTypeMap.put(CARRIER_TYPE_MOTORCADE, mCarrierTypeInfo);
		
		mCarrierTypeInfo = new CarrierTypeInfo();
		mCarrierTypeInfo.setLab("卡车经纪人");
		mCarrierTypeMap.put(CARRIER_TYPE_INFORMATION_DEPARTMENT, mCarrierTypeInfo);
		
		mCarrierTypeInfo = new CarrierTypeInfo();
		mCarrierTypeInfo.setLab("个体司机");
		mCarrierTypeMap.put(CARRIER_TYPE_DRIVER, mCarrierTypeInfo);
	}
	
	/**
	 * Later calls return the cached instance and do not rebuild the map.
	 */
	public static CarrierType getInstance() {
		if (mCarrierType != null) {
			return mCarrierType;
		}
		
		mCarrierType = new CarrierType();
		generateCarrierTypeMap();
		
		return mCarrierType;
	}
	
	/**
	 * Scans the entries and compares keys with equals, so "3PL" returns the info labelled in
	 * generateCarrierTypeMap; a null or empty key returns null before the scan.
	 */
	public CarrierTypeInfo getCarrierType(String key) {
		if (mCarrierTypeMap == null) {
			return null;
		}
		
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		
		Iterator<Map.Entry<String, CarrierTypeInfo>> iterator = mCarrierTypeMap.entrySet().iterator();
		Map.Entry<String, CarrierTypeInfo> mEntry;
		while (iterator.hasNext()) {
			mEntry = iterator.next();
			if (key.equals(mEntry.getKey())) {
				return mEntry.getValue();
			}
		}
		return null;
	}
	
	/**
	 * Returns the shared map itself, so changes made through it affect every later lookup.
	 */
	public Map<String, CarrierTypeInfo> getCarrierTypeMap() {
		return mCarrierTypeMap;
	}
	
	public static class CarrierTypeInfo {
		private String lab = "";

		public String getLab() {
			return lab;
		}

		public void setLab(String lab) {
			this.lab = lab;
		}
	}
	
	/**
	 * Has no empty-key check: a null or unknown key matches nothing and yields "".
	 */
	public String getCarrierTypeStr(String key) {
		Iterator<Map.Entry<String, CarrierTypeInfo>> iterator = mCarrierTypeMap.entrySet().iterator();
		Map.Entry<String, CarrierTypeInfo> mEntry;
		while (iterator.hasNext()) {
			mEntry = iterator.next();
			if (mEntry.getKey().equals(key)) {
				return mEntry.getValue().getLab();
			}
		}
		return "";
	}


}
