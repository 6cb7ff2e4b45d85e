/*
 * Eight quote states, each holding a final Chinese label set once by the constructor and returned
 * by getValue.
 */
package best.carrier.android.data.enums;

/**
 * 报价状态
 */
public enum QuoteStatus {

    /**
     * 待选择
     */
    TO_BE_SELECTED("待选择"),

    /**
     * 议价中
     */
    BARGAINING("议价中"),

    /**
     * 已选中
     */
    SELECTED("已选中"),

    /**
     * 未选中
     */
    UNSELECTED("未选中"),

    /**
     * 已接受
     */
    ACCEPTED("已接受"),

    /**
     * 已拒绝
     */
    REJECTED("已拒绝"),

    /**
     * 已取消
     */
    CANCEL("已取消"),

    /**
     * 已放空
     */
    ABANDON("已放空");

    private final String value;

    QuoteStatus(String value) {
        this.value = value;
    }
    public final String getValue() {
        return value;
    }
}
