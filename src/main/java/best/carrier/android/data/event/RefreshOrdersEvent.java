package best.carrier.android.data.event;

/**
 * Received messages, reload orders
 */

public class RefreshOrdersEvent {

    /**
     * Has no fields; only its type signals listeners to reload orders.
     */
    public RefreshOrdersEvent() {

    }
}
