/*
 * Serializable detail of a contract order: its line, driver, receipt photos, timestamps, fees and
 * shipper contact, with nested Line and OrderCheckType types. getPayTypeByEl turns a check-type
 * code into its display name using orderCheckTypeForApps.
 */
package best.carrier.android.Beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractOrderDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static class Line implements Serializable {
		public String name;
		public String displayVehicleLength;
		public double vehicleLength;
		
	}
	
	public static class OrderCheckType implements Serializable {
		public String elName;
		public String chName;
	}
	
	public String checkType; // 当前运单 回单方式 
	public ArrayList<OrderCheckType> orderCheckTypeForApps;
	public String status;
	public long orderTime;
	public double price; // 最低报价
	public Line line;
	public String driverName;
	public String driverPhone;
	public String waybillId; // 运单号
	public String driverIdCard;
	
	public String driverLicense;
	public String driverLicense1;
	public ArrayList<Photo> photos;
	public String adjustInfo; // 备注
	public String actualVehicle; // 实际装车
	public String actualLineName; //实际线路
	public boolean uploadPhotoFlag; // 是否上传回单照片
	public long assignTime; //分配时间
	public long finishTime; //完成时间
	public long cancelTime; //放空时间
	public ArrayList<CarrierOrderItemFees> carrierOrderItemFees;
	public String companyName;
	public String shipperPhone;
	
	/**
	 * Returns chName of the first non-null entry whose elName equals the argument; e.g. with
	 * entries A→x and B→y, "B" gives "y". An empty argument or no match gives "". For a non-empty
	 * argument orderCheckTypeForApps must be non-null, since size() is called on it.
	 */
	public String getPayTypeByEl(String elName) {
		if (!TextUtils.isEmpty(elName)) {
			for (int i = 0; i <  orderCheckTypeForApps.size(); i++) {
				if (orderCheckTypeForApps.get(i) != null && elName.equals(orderCheckTypeForApps.get(i).elName)) {
					return orderCheckTypeForApps.get(i).chName;
				}
			}
		}
		return "";
	}
}
