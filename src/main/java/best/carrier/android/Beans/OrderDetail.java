/*
 * Serializable full detail of an order: load times, cargo, addresses, route legs with driver
 * documents, receipt requirements, fees, and the quoting and selected carrier. Two helpers turn
 * stored values into text. getReceiptDes builds a receipt description from two flags.
 * getPayTypeByEl looks up a check-type code's display name in orderCheckTypeForApps.
 */
package best.carrier.android.Beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetail implements Serializable {
	
	public static class OrderCheckType implements Serializable {
		public String elName;
		public String chName;
	}
	
	public static class OrderRoutes implements Serializable{
		public long startTime;
		public long arriveTime;
		public int sequence;
		public double transportTime;
		public String driverIdCard;
		public String driverName;
		public String driverPhone;
		public String driverLicense;
		public String driverLicense1;
		public String driverLicensePhoto;
		public String certificatePhoto;// 从业资格证照
		public String identityFrontPhoto;// 身份证正面照
		public String identityBackPhoto;// 身份证反面照 
		public String truckLicensePhoto;// 挂车行驶证
		public String operationLicensePhoto;// 运营证照片 
		public String insuranceCardPhoto;// 保险单照片
	}
	
	public static class SelectedCarrier implements Serializable {
		public double selectedPrice;
		public String selectedCheckType;
		public boolean selectedInvoiceFlag;
	}
	
	/**
	 * Unlike the other nested types, QuotedCarrier is an inner non-static class, so each instance
	 * holds a reference to an enclosing OrderDetail.
	 */
	public class  QuotedCarrier implements Serializable {
		public  String carrierName;
		public String carrierPhone;
	}
	
	public boolean abnormalSign;
	public String orderId;
	public String status;
	public long orderTime;
	public long loadStartTime; // 提货时间开始
	public long loadEndTime; // 提货时间截止
	public String extraInfo;
	public String vehicleType;
	public ArrayList<Photo> photos;
	public double cargoVolume;
	public double cargoWeight;
	public ArrayList<OrderCheckType> orderCheckTypeForApps;
	public ArrayList<OrderAddresses> orderAddresses;
	
	public String paperReceiptAddress;
	public boolean paperReceiptPhoto;
	public boolean paperReceiptReturn;
	
	public String paperReceiptPhone;
	public String paperReceiptName;
	// 下面是已完成状态出现字段
	public int rejectCount; // 对账被拒次数 
	public String auctionReason; // 结算原因 
	public ArrayList<OrderRoutes> orderRoutes;
	public double transportTime; // 运输时间
	public String cargoSpecies; // 货品种类
	public String adjustInfo; // 备注
	
	/**
	 * Uses only its arguments, not the paperReceipt fields. Both true gives the combined text, a
	 * single true gives that case's text, and both false gives "".
	 */
	public String getReceiptDes(boolean paperReceiptReturned, boolean paperReceiptPhotographed) {
		String receiptDes = "";
		if (paperReceiptReturned && paperReceiptPhotographed) { // 纸质回单拍照，纸质回单寄回
			receiptDes = "纸质回单拍照，纸质回单寄回";
		} else if (paperReceiptReturned) {
			receiptDes = "纸质回单寄回";
		} else if (paperReceiptPhotographed) {
			receiptDes = "纸质回单拍照";
		}
		
		return  receiptDes;
	}
	
	public String actualVehicle; // 实际装车
	public String actualLineName; //实际线路
	public boolean invoiceFlag; //是否开具发票
	public boolean uploadPhotoFlag; // 是否上传回单照片
	public long assignTime; //分配时间
	public long finishTime; //完成时间
	public long cancelTime; //放空时间
	public ArrayList<CarrierOrderItemFees> carrierOrderItemFees;
	public boolean abandonFlag;
	
	/**
	 * Same lookup as in ContractOrderDetail: the first non-null entry whose elName matches wins,
	 * and an empty argument or no match gives "". orderCheckTypeForApps must be non-null for a
	 * non-empty argument.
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
	
	public boolean operateFlag;
	public long auctionPrice; // 结算价( 已完成状态 )
	/**
	 * Starts at 0, while totalAuctionPrice and carrierQuotePrice below start at -1.
	 */
	public long auctionPriceExtra = 0; 
	public String displayVehicleLength; // 展示车长
	public double vehicleLength; 
	public QuotedCarrier quotedCarrier;
	public long winBidTime; // 中标时间
	public boolean selectedFlag;
	public SelectedCarrier selectedCarrier;
	public double totalAuctionPrice = -1;
	public double carrierQuotePrice = -1 ;
	public String loadingName;
	public String unloadingName;
	public String loadingPhone;
	public String unloadingPhone;
	public String abnormalSignReason;
	public String shipperPhone;
	public String checkType;
	
}
