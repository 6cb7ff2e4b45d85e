package best.carrier.android.data.enums;

/**
 * How an order's money is paid out (the "paymentType" of an entry waiting to be invoiced); the
 * constant names are the server's values (AppConstants.PAY_TYPE_*), getValue is the label shown.
 */
public enum PaymentType {
    /***
     * 提现
     */
    WITHDRAW("提现"),

    /***
     * 押金
     */
    MORTGAGE("押金");

    private String value;

    PaymentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
