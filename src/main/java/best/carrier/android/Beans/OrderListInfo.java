/*
 * Paged order list: lastPageFlag marks the final page and records holds summary entries with
 * times, vehicle, quote price, reject count and addresses.
 */
package best.carrier.android.Beans;

import java.util.List;

public class OrderListInfo {
	public boolean lastPageFlag;
	public List<Records> records;
	
	public static class Records {
		public boolean abandonFlag;
		public long loadStartTime; // 提货时间开始
		public long loadEndTime; // 提货时间截止
		public String status;
		public long orderTime;
		public String vehicleType;
		public double vehicleLength;
		/**
		 * Has no -1 default here, so an unset quote reads as 0.
		 */
		public double carrierQuotePrice; // 承运商报价
		public String orderId;
		public String displayVehicleLength;
		public int rejectCount; // 被拒次数
		public boolean selectedFlag;
		public  List<OrderAddresses> orderAddresses;
	}
}
