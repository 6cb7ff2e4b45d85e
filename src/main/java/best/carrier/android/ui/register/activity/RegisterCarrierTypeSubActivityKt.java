/*
 * Holds only a private constant matching the carrierType intent extra key.
 */
package best.carrier.android.ui.register.activity;

public final class RegisterCarrierTypeSubActivityKt {
  private static final String CARRIER_TYPE = "carrierType";
}
