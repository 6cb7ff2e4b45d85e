/*
 * Holds the shared string constant "phone" for the car info search code.
 */
package best.carrier.android.ui.order.car;

public final class CarInfoSearchActivityKt {
    public static final String PHONE = "phone";
}
