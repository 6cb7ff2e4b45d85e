/*
 * Payment lifecycle states with Chinese labels read through getValue; the static getStatusStr
 * collapses them all into two summary strings.
 */
package best.carrier.android.data.enums;

public enum PaymentStatus {
    /***
     * 已创建
     */
    CREATED("已创建"),

    /***
     * 审核中
     */
    IN_AUDIT("审核中"),

    /***
     * 审核失败
     */
    AUDIT_FAILURE("审核失败"),

    /***
     * 支付中
     */
    IN_PAYMENT("支付中"),

    /***
     * 支付失败
     */
    PAYMENT_FAILURE("支付失败"),

    /***
     * 已付款
     */
    PAID("已付款"),

    /***
     * 已失效
     */
    DISABLED("已失效");

    private String value;

    PaymentStatus(String value){
        this.value = value;
    }

    /***
     * 已付款显示"付款完成"，其余显示"支付中"
     */
    public static String getStatusStr(PaymentStatus status) {
        // Only PAID gives "付款完成"; every other state, including the failure states, DISABLED and a
        // null argument, gives "支付中".
        return status == PaymentStatus.PAID ? "付款完成" : "支付中";
    }

    public String getValue() {
        return value;
    }
}
