/*
 * Gson model for a list of withdrawable order records with a count. Each record carries rates as
 * BigDecimal, fee amounts as strings, route points, payment times and ids, and bill detail ids;
 * OrderRoute supplies a fresh placeholder whose city and district read 未知 when no route is known.
 */
package best.carrier.android.data.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CanWithdrawListInfo implements Serializable {
    @SerializedName("list")
    public List<Records> list;
    @SerializedName("count")
    public int count;

    /**
     * 记录实体
     */
    public static class Records implements Serializable {
        /**
         * Rates use BigDecimal so Gson parses them from the JSON number text without binary
         * rounding, while the fee fields below stay as strings.
         */
        @SerializedName("cashRate")
        public BigDecimal cashRate;
        @SerializedName("manageRate")
        public BigDecimal manageRate;
        @SerializedName("withdrawRate")
        public BigDecimal withdrawRate;
        @SerializedName("line")
        public String line;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("orderRouteVos")
        public List<OrderRoute> orderRouteVos;
        @SerializedName("serviceFee")
        public String serviceFee;
        @SerializedName("totalFee")
        public String totalFee;
        @SerializedName("actualReceiveFee")
        public String actualReceiveFee;
        /**
         * Boxed types here, such as Integer, Long and Boolean, stay null when the reply omits
         * them, so unboxing them needs a null check first.
         */
        @SerializedName("carrierPayDay")
        public Integer carrierPayDay;//货主允许货运人提现的时间
        @SerializedName("payWithdrawStatus")
        public String payWithdrawStatus;//提现状态
        @SerializedName("costPayPlanId")
        public String costPayPlanId;//应收应付单id
        @SerializedName("payBeginTime")
        public Long payBeginTime;
        @SerializedName("payApplyTime")
        public Long payApplyTime;//申请提现时间
        @SerializedName("wayBillId")
        public String wayBillId;//运单Id
        @SerializedName("orderCode")
        public String orderCode;//运单编码
        @SerializedName("orderCycleType")
        public String orderCycleType;//班车or零担
        @SerializedName("costPaymentType")
        public String costPaymentType;//代付成本金额
        @SerializedName("orderAddressType")
        public String orderAddressType;//行程状态
        @SerializedName("invoiceFlag")
        public Boolean invoiceFlag;//是否支持开票
        @SerializedName("relyCompanyId")
        public String relyCompanyId;
        /**
         * Ids are parsed as Long values; a null list means the reply had no such key.
         */
        @SerializedName("billDetailIds")
        public List<Long> billDetailIds;//应收应付明细ids
    }

    /**
     * 路由实体
     */
    public static class OrderRoute implements Serializable {
        @SerializedName("city")
        public String city;
        @SerializedName("district")
        public String district;


        /**
         * Builds a new placeholder on each call, so callers can change it without touching other
         * rows; it matches Address.newEmptyAddress.
         */
        public static OrderRoute newEmptyOrderAddress() {
            OrderRoute orderAddress = new OrderRoute();
            orderAddress.city = "未知";
            orderAddress.district = "未知";
            return orderAddress;
        }
    }

}
