/*
 * Gathers shared constants: the preference file name, input keys, result codes, list filters,
 * photo types, order, pay and withdraw type codes, and Chinese labels. Nothing here is computed.
 * Each value is only compared or passed on, so editing a string changes what gets matched
 * elsewhere.
 */
package best.carrier.android.data.constants;

public class AppConstants {
    public static final String PREF_NAME = "ucargo_pref";

    public final static String INPUT_LICENSE_KEY = "PROVINCE";
    public final static String INPUT_LICENSE_TYPE_KEY = "PROVINCE_TYPE";
    /**
     * The value -1 marks an invalid or unset int and stays outside the non-negative codes below.
     */
    public final static int INVALIDATION_INT = -1;

    /**
     * These three result codes are 0, 1 and 2, and they must stay distinct so that bank, city and
     * sub-bank results can be told apart.
     */
    public static final int RESULT_BANK = 0;
    public static final int RESULT_CITY = 1;
    public static final int RESULT_SUBBANK = 2;


    /**
     * These are three distinct codes, 0 to 2, for the ways the carrier type choice can be entered.
     */
    public final static int CHOOSE_CARRIER_TYPE_NEW_USER=0;
    public final static int CHOOSE_CARRIER_TYPE_CHANGE_CARRIER_TYPE =1;
    public final static int CHOOSE_NO_DISPATCHER_CHANGE_CARRIER_TYPE=2;

    public final static String INPUT_LICENSE_COMPLETE= "licensekeyboard.input.comp";

    public static final int PAGE_SIZE = 20;

    public static final int TYPE_FILTER_ALLUNBIND = 0;

    public static final int TYPE_FILTER_MYUNBIND = 1;

    public static final int PHOTO_TYPE_CARRIER = 1;

    public static final int PHOTO_TYPE_DRIVER = 2;

    public static final String UNKOWN = "未知";

    public final static String ORDER_TYPE_WAYBILL="WAYBILL";

    public final static String ORDER_TYPE_ORDER="ORDER";

    public final static String ORDER_TYPE_ORDER_IMPORT="ORDER_IMPORT";

    /**
     * These are the current pay type codes; the _OLD pair below holds the longer strings
     * MORTGAGE_PAY and WITHDRAW_DEPOSIT under matching names.
     */
    public final static String PAY_TYPE_MORTGAGE_PAY = "MORTGAGE";
    public final static String PAY_TYPE_WITHDRAW_DEPOSIT = "WITHDRAW";

    public final static String PAY_TYPE_MORTGAGE_PAY_OLD="MORTGAGE_PAY";
    public final static String PAY_TYPE_WITHDRAW_DEPOSIT_OLD="WITHDRAW_DEPOSIT";

    /**
     * These share their values with PAY_LIST_TYPE_IN_PAY and PAY_LIST_TYPE_PAY_SUCCESS, so the two
     * pairs compare equal.
     */
    public final static String WITHDRAW_TYPE_PAYMENT_LIST = "IN_PAY";
    public final static String WITHDRAW_TYPE_COMPLETED_LIST = "PAY_SUCCESS";

    public static final String ENCODE_UTF8 = "UTF-8";

    public static final String INVOICE_BILL_TYPE_REGISTERED = "已登记";

    public static final String INVOICE_BILL_TYPE_PENDING_REGISTRY = "待登记";

    public final static String ORDER_ADDRESS_TYPE_ONE_WAY = "ONE_WAY";

    public final static String ORDER_ADDRESS_TYPE_STOP_WAY = "STOP_WAY";

    public final static String ORDER_ADDRESS_TYPE_BACK_WAY = "BACK_WAY";

    public static final String PAY_LIST_TYPE_IN_PAY = "IN_PAY";
    public static final String PAY_LIST_TYPE_PAY_SUCCESS = "PAY_SUCCESS";
}
