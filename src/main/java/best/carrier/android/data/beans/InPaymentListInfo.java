/*
 * Holds one page of in-payment records plus a count. Each record carries fee strings, a payment
 * status, an apply time and a list of route addresses. OrderRoute.newEmptyOrderAddress supplies a
 * route whose city and district both read "未知" (unknown), for records whose address data is empty.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.List;

public class InPaymentListInfo {

    public List<Records> list;
    public int count;

    public static class Records implements Serializable {
        public String id;
        public String orderAddressType;  //地址地址类型：装货地(ORDER_ROUTE)，收货地(FREIGHT_RECEIVE) 也可能为空地址,老数据或者出现异常数据
        public String costPaymentType;   //费用名
        public String actualReceiveFee;  //实收运费
        public String totalFee;          //中标运费
        public String line;              //线路
        public String costPayPlanId;
        public String status;            //付款状态：SERVICE_PAY_END付款完成， SERVICE_PAY_START申请付款
        public String paymentOrderType;  //CLAIM_BACK 理赔订单
        /**
         * Boxed Long, so an absent apply time stays null instead of 0.
         */
        public Long payApplyTime;        //申请时间
        public List<OrderRoute> orderRouteVos;  //地址信息
    }
    
    public static class OrderRoute implements Serializable {
        public String city;
        public String district;
        /**
         * Builds a new instance on each call, so a caller can change it without affecting any
         * other record.
         */
        public static OrderRoute newEmptyOrderAddress(){
            OrderRoute orderAddress = new OrderRoute();

            orderAddress.city = "未知";
            orderAddress.district = "未知";

            return orderAddress;
        }
    }
}
