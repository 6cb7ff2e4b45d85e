/*
 * Holds one payment's detail with most fee amounts as strings. The receipt fee and withdraw rate
 * are BigDecimal, so their decimal values stay exact.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentDetail implements Serializable {

    public String id;
    public String status;              //付款状态：SERVICE_PAY_END付款完成， SERVICE_PAY_START申请付款
    public String costPaymentType;     //费用名
    public String costPayPlanId;
    public String orderFee;            //运费
    public String serviceFee;          //服务费
    public String totalFee;            //应收运费
    public String actualReceiveFee;    //实收运费
    public String mortgageFee;         //质押金
    public BigDecimal receiptFee;      //回单费
    public BigDecimal withdrawRate;    //提现服务费
    public String carrierPayDay;       //周期
    /**
     * Boxed Long, so an absent apply time stays null instead of 0.
     */
    public Long payApplyTime;          //申请时间
    public String orderId;
}
