/*
 * Payment source kinds; isTemporaryOrder separates waybills from every other constant.
 */
package best.carrier.android.data.enums;

public enum PaymentOrderType {
    /**
     * 订单
     */
    ORDER,

    /**
     * 订单导入
     */
    ORDER_IMPORT,

    /**
     * 运单
     */
    WAYBILL;

    /**
     * 是否为订单（含订单导入），即不是运单
     */
    public static boolean isTemporaryOrder(PaymentOrderType type) {
        // Compares by identity, so a null type also returns true.
        if (WAYBILL != type) {
            return true;
        } else {
            return false;
        }

    }

}
