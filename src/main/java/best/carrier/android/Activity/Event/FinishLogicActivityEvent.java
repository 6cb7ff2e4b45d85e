/*
 * Has no fields or state; only its type carries meaning.
 */
package best.carrier.android.Activity.Event;

public class FinishLogicActivityEvent {
    public FinishLogicActivityEvent() {

    }
}
