/*
 * Carries a single state string, set through the constructor and left public.
 */
package best.carrier.android.Activity.Event;

public class OrderListStateEvent {
    public String state;

    public OrderListStateEvent(String state) {
        this.state = state;
    }
}
