/*
 * Serializable holder for one payment application's fields. Most are strings, including every fee.
 * The commission rate is a BigDecimal, and both timestamps are Long, so they can be null.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentDetailOld implements Serializable {
    // 申请时间
    public Long payApplyTime;
    // 申请状态
    public String status;
    // 订单运单编号
    public String orderWaybillId;
    // 物流费
    public String orderFee;
    // 增值服务费
    public String serviceFee;
    // 抵押费
    public String mortgageFee;
    // 总计
    public String totalFee;
    // 实际到账费用
    public String actualReceiveFee;

    // 回单佣金比例
    public BigDecimal withdrawRate;
    // 零担计费方案编号
    public String costPayPlanId;
    // 零担回款时间
    public String carrierPayDay;
    // 回款类型
    public String costPaymentType;

    // 预计到账时间
    public Long payDayBeginTime;
    // 支付款类型
    public String paymentOrderType;
}
