/*
 * Holds key names for invoice bill type, pending invoice entries, invoice bill id, revenue company
 * and order type values; each key is spelled the same as its constant name.
 */
package best.carrier.android.data.constants;

public class Extras {
    public static final String INVOICE_BILL_TYPE = "INVOICE_BILL_TYPE";
    public static final String PENDING_INVOICE_ENTRIES = "PENDING_INVOICE_ENTRIES";

    public static final String INVOICE_BILL_ID = "INVOICE_BILL_ID";

    public static final String REVENUE_COMPANY = "REVENUE_COMPANY";

    public static final String ORDERS_TYPE = "ORDERS_TYPE";

}
