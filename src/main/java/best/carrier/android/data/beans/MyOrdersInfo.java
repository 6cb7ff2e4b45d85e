/*
 * Maps an order list item from JSON through Gson @SerializedName fields: a nested line name, a
 * route list, order type and status enums, times as long values and driver details.
 * isTemporaryOrder classifies an order only by whether orderId is present.
 */
package best.carrier.android.data.beans;

import android.text.TextUtils;

import best.carrier.android.data.enums.OrderStatus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrdersInfo {

    @SerializedName("waybillId")
    public String waybillId;
    
    @SerializedName("orderId")
    public String orderId;
    
    @SerializedName("price")
    public double price;
    
    @SerializedName("line")
    public Line line;
    
    @SerializedName("orderRoutes")
    public List<OrderRoutes> orderRoutes;

    // 订单类型
    @SerializedName("orderCategory")
    public MyOrdersInfo.OrderType orderCategory;
    // 订单状态
    @SerializedName("status")
    public OrderStatus status;
    // 车型
    @SerializedName("vehicleType")
    public String vehicleType;
    // 车长
    @SerializedName("displayVehicleLength")
    public String displayVehicleLength;
    // 竞标截止时间
    @SerializedName("orderTime")
    public long orderTime;
    // 装货开始时间
    @SerializedName("loadStartTime")
    public long loadStartTime;
    // 装货结束时间
    @SerializedName("loadEndTime")
    public long loadEndTime;
    // 装货时间
    @SerializedName("loadTime")
    public long loadTime;
    // 竞价
    @SerializedName("totalAuctionPrice")
    public double totalAuctionPrice = -1;
    // 司机名字
    @SerializedName("driverName")
    public String driverName;
    // 司机电话
    @SerializedName("driverPhone")
    public String driverPhone;
    // 车牌号
    @SerializedName("driverLicense")
    public String driverLicense;
    // 车轴
    @SerializedName("carAxleFlag")
    public Boolean carAxleFlag;
    // 车型
    @SerializedName("carSpecificationFlag")
    public Boolean carSpecificationFlag;
    
    public static class Line {
        @SerializedName("name")
        public String name;
    }
    
    /**
     * Returns true when orderId is neither null nor empty, since TextUtils.isEmpty covers both
     * cases; waybillId is not consulted. A null order throws NullPointerException.
     */
    public static boolean isTemporaryOrder(MyOrdersInfo order) {
        return !TextUtils.isEmpty(order.orderId);
    }

    /**
     * Gson matches the JSON string to a constant by name, and an unknown value leaves
     * orderCategory null.
     */
    public static enum OrderType {
        /**
         * 整车，零担
          */
        WAYBILL_ORDER,//整车，零担
        /**
         * 集装箱，船务
         */
        OTHER_ORDER //集装箱，船务
    }
}
