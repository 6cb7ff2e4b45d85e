/*
 * Holds the full detail of one order as Gson maps it from JSON: identifiers, quote and trailer
 * data, fees, times as long values, receipt requirements, carrier and driver contacts,
 * abnormal-report data, and nested fee items, route stops and payment bills. The class is
 * Serializable, so the whole object, lists included, can be written through Java serialization,
 * and each nested type must also be Serializable for that to succeed. getReceiptDes is its only
 * method; it turns the two paper-receipt booleans into a display phrase.
 */
package best.carrier.android.data.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Serializable {

    @SerializedName("orderId")
    public String orderId;      //订单id

    @SerializedName("orderCode")
    public String orderCode; //订单编号

    @SerializedName("quoteId")
    public String quoteId; //报价Id

    /**
     * Length and axle are packed into one string joined by "&", as in "6.8&5", and the string is
     * not split here.
     */
    @SerializedName("trailerInfo")
    public String trailerInfo;  //车型车轴类型   6.8&5

    @SerializedName("quoteTrailerInfo")
    public String quoteTrailerInfo;  //车型车轴类型 回复报价的 6.8&5

    /**
     * Price and fees arrive as double, while the withdraw amounts below are String, so callers
     * must convert the two kinds differently.
     */
    @SerializedName("price")
    public double price;  //中标运费

    @SerializedName("transportationLimitation")
    public double transportationLimitation;  //运输时效

    @SerializedName("totalWithdrawAmount")
    public String totalWithdrawAmount;  //已提现金额

    @SerializedName("residueWithdrawAmount")
    public String residueWithdrawAmount;  //剩余可提现金额

    @SerializedName("extraInfo")
    public String extraInfo;  //备注

    @SerializedName("orderTime")
    public long orderTime;  //下单时间

    @SerializedName("winBidTime")
    public long winBidTime;  //中标时间

    @SerializedName("assignTime")  //派单时间
    public long assignTime;
    @SerializedName("selectedFlag")  //是否派单，是否接受
    public boolean selectedFlag;

    @SerializedName("status")
    public String status;  //状态

    @SerializedName("paperReceiptReturn")
    public boolean paperReceiptReturn;  //纸质回单寄回

    @SerializedName("paperReceiptPhoto")
    public boolean paperReceiptPhoto;  //纸质回单拍照

    @SerializedName("paperReceiptPhone")
    public String paperReceiptPhone;  //联系电话

    @SerializedName("paperReceiptName")  //收货人
    public String paperReceiptName;
    @SerializedName("paperReceiptAddress")  //地址
    public String paperReceiptAddress;
    @SerializedName("carrierName")  //承运商名
    public String carrierName;
    @SerializedName("carrierPhone")  //承运商电话
    public String carrierPhone;
    @SerializedName("abnormalSign")  //是否异常
    public boolean abnormalSign;
    @SerializedName("abnormalSignReason")
    public String abnormalSignReason;
    @SerializedName("carrierOrderItemFees")
    public ArrayList<CarrierOrderItemFees> carrierOrderItemFees;
    @SerializedName("orderRoutes")
    public ArrayList<OrderRoutes> orderRoutes;
    @SerializedName("paymentRequestVos")
    public List<PaymentBills> paymentRequestVos;

    @SerializedName("driverName")  //司机姓名
    public String driverName;
    @SerializedName("driverPhone")
    public String driverPhone;
    @SerializedName("loadTime")
    public long loadTime;
    @SerializedName("loadStartTime")
    public long loadStartTime;
    @SerializedName("loadEndTime")
    public long loadEndTime;
    @SerializedName("abandonFlag")
    public boolean abandonFlag;
    @SerializedName("cargoSpecies")
    public String cargoSpecies;
    @SerializedName("vehicleType")
    public String vehicleType;
    @SerializedName("cargoVolume")
    public double cargoVolume;
    @SerializedName("cargoWeight")
    public double cargoWeight;
    /**
     * Defaults to true, so a missing quoteFlag reads as true, while every other boolean here
     * defaults to false.
     */
    @SerializedName("quoteFlag")
    public boolean quoteFlag = true;
    @SerializedName("operateFlag")
    public boolean operateFlag;

    /**
     * Kept as the raw string "0" or "1" and not parsed into a type.
     */
    @SerializedName("actualVehicle")
    public String actualVehicle;  //异常上报，实际车辆类型，0:大车，1:小车
    @SerializedName("license")
    public String license;  //异常上报，车牌号
    @SerializedName("rejectCount")
    public int rejectCount;  //查询拒单次数
    @SerializedName("trailerAxle")
    public String trailerAxle;  //异常上报，实际车轴
    @SerializedName("carSpecification")
    public String carSpecification;
    @SerializedName("carAxle")
    public String carAxle;
    @SerializedName("carSpecificationFlag")
    public boolean carSpecificationFlag;
    @SerializedName("carAxleFlag")
    public boolean carAxleFlag;
    @SerializedName("displayVehicleLength")
    public String displayVehicleLength;  //车长
    @SerializedName("actualLineName")
    public String actualLineName;

    /**
     * Kept alongside the plain driverPhone and not decrypted in this class.
     */
    @SerializedName("driverPhoneEncryptData")
    public String driverPhoneEncryptData;  //电话
    @SerializedName("carrierPhoneEncryptData")
    public String carrierPhoneEncryptData;
    @SerializedName("cancelTime")
    public long cancelTime;  //取消订单时间
    /**
     * Whole days, stored as int.
     */
    @SerializedName("carrierPayDay")
    public int carrierPayDay;  //回单及付款周期/天
    @SerializedName("invoiceFlag")
    public boolean invoiceFlag; //是否开票
    @SerializedName("freightRealAgentFee")  //服务费
    public double freightRealAgentFee;
    @SerializedName("freightAgentFee")  //提现手续费
    public double freightAgentFee;

    @SerializedName("withdrawRate") //服务费
    public double withdrawRate;

    @SerializedName("trailerSpecification")  //车型
    public String trailerSpecification;

    @SerializedName("finishTime")  //结束时间
    public long finishTime;
    //运费
    @SerializedName("totalAuctionPrice")
    public double totalAuctionPrice = -1;
    // 承运商报价
    @SerializedName("carrierQuotePrice")
    public double carrierQuotePrice = -1;

    /**
     * 获取纸质回单描述，拍照和寄回
     */
    public String getReceiptDes() {
        // An empty string is the result when neither flag is set, so callers get "" and never
        // null.
        String des = "";
        // For example, return true and photo true give the combined phrase "纸质回单拍照，纸质回单寄回".
        if (paperReceiptReturn == true && paperReceiptPhoto == true) {//同时要满足
            des = "纸质回单拍照，纸质回单寄回";
        } else {
            // In this branch at most one flag is true, so the two ifs never both fire and neither
            // overwrites the other.
            if (paperReceiptReturn == true) {//单独满足一个
                des = "纸质回单寄回";
            }
            if (paperReceiptPhoto == true) {
                des = "纸质回单拍照";
            }
        }
        return des;
    }
}
