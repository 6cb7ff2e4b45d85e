/*
 * Lists three payment check type codes, each value spelled the same as its constant name.
 */
package best.carrier.android.data.constants;

public class OrdersPayType {
    public static final String TICKET_CHECK = "TICKET_CHECK";
    public static final String SIXTY_DAYS_CHECK = "SIXTY_DAYS_CHECK";
    public static final String MONTHLY_CHECK = "MONTHLY_CHECK";
}
