/*
 * Carries one needUpdate flag; the constructor argument always replaces the false default.
 */
package best.carrier.android.Activity.Event;

public class UpdatePageEvent {
    public boolean needUpdate = false;

    public UpdatePageEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
