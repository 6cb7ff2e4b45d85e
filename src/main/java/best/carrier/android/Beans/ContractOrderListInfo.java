/*
 * Paged result of contract orders: lastPageFlag marks the final page and records holds the
 * entries. Each Records item carries its Line, route legs with driver documents, addresses, times
 * and prices. The nested Line and OrderRoutes types are separate from the same-named types in
 * ContractOrderDetail and OrderDetail.
 */
package best.carrier.android.Beans;

import java.util.List;

public class ContractOrderListInfo {
	public boolean lastPageFlag;
	public List<Records> records;
	
	public static class Records {
		public Line line;
		public  List<OrderRoutes> orderRoutes;
		public  List<OrderAddresses> orderAddresses;
		public String status;
		public long orderTime;
		public long loadStartTime; // 提货时间开始
		public long loadEndTime; // 提货时间截止
		public long auctionPrice; // 结算价
		public String orderId;
		public double price;// 最低报价
		public String displayVehicleLength;
		public double vehicleLength;
		public String vehicleType;
		public String driverName;
		public String driverPhone;
		public String driverIdCard;
		public String driverLicense;
		public String driverLicense1;
		/**
		 * Defaults to -1 rather than 0 when not assigned.
		 */
		public double totalAuctionPrice = -1;
		public boolean abandonFlag;
		public String waybillId;
		public boolean selectedFlag;
		public boolean uploadPhotoFlag; // 是否上传回单照片
		/**
		 * Also defaults to -1 when not assigned, unlike carrierQuotePrice in
		 * OrderListInfo.Records.
		 */
		public double carrierQuotePrice = -1;
	}
	
	public static class Line {
		public String name;
		public String displayVehicleLength;
		public double vehicleLength;
	}
	
	public static class OrderRoutes {
		public String truckLicensePhoto;
		public String operationLicensePhoto;
		public String driverLicensePhoto;
		public String identityFrontPhoto;
		public String insuranceCardPhoto;
		public String identityBackPhoto;
		public String certificatePhoto;
		public String driverName;
		public String driverPhone;
		public long startTime;
		public long arriveTime;
		public int sequence;
		public double transportTime;
		public String driverIdCard;
		public String driverLicense;
		public String driverLicense1;
	}

}
