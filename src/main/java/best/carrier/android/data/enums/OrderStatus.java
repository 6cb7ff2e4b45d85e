/*
 * Order and inquiry states, each mapped to a Chinese label; the static getValue turns a raw status
 * name into that label. Labels are not unique, since ABORT and ABORTED, ASSIGNED and RESPONDED,
 * and BID_CLOSED and UNRESOLVED share the same text.
 */
package best.carrier.android.data.enums;

public enum OrderStatus {

    /**
     * 已通知竞价/无委托(询价)
     **/
    BIDDING("竞价中"),

    /***小c车队 （询价）等待确认**/
    WAIT_CONFIRM("待确认"),

    /***竟价已关闭（询价）**/
    BID_CLOSED("待反馈"),

    /***已派车**/
    ASSIGNED("已派车"),

    /***待派车**/
    INIT("待派车"),

    /***运输中**/
    IN_TRANSIT("运输中"),

    /***已完成**/
    FINISHED("已完成"),

    /***已取消**/
    CANCELED("已取消"),

    /***已拒绝（调查中）**/
    REFUSED("已拒绝"),

    /***已放空**/
    ABORT("已放空"),

    /***已出发**/
    STARTED("已出发"),

    /***已到达**/
    ARRIVED("已到达"),

    /***确认到货**/
    CONFIRM_ARRIVE("确认到货"),

    /***已关闭**/
    CLOSED("已关闭"),

    /***平台待付款 (已完成)*/
    PLATFORM_IN_PAYMENT("平台付款中"),

    /***平台已付款 (已完成)**/
    PLATFORM_PAID("平台已付款"),

    PLATFORM_IN_PAYMENT_AWAITING("待支付"),

    PLATFORM_IN_PAYMENT_PAYING("支付中"),

    ABORTED("已放空"),

    RESPONDED("已派车"),

    UNRESOLVED("待反馈");

    String value;

    OrderStatus(String value) {
        this.value = value;
    }

    /**
     * Looks up by exact, case-sensitive constant name, so "FINISHED" gives "已完成" while "finished"
     * or any unknown name falls back to "UNKNOWN".
     */
    public static String getValue(String name) {
        try {
            return valueOf(name).getValue();
        } catch (IllegalArgumentException e) {
            return "UNKNOWN";
        }
    }

    public String getValue() {
        return value;
    }
}
