/*
 * Holds a single page key whose value is the camel-case string orderDetailFromNationalResource.
 */
package best.carrier.android.data.constants;

public class Page {
    public static final String PAGE_NATIONAL_SUPPLY_OF_GOODS = "orderDetailFromNationalResource";
}
