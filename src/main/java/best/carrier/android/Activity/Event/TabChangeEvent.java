/*
 * Carries one selected flag; the constructor always overwrites the true default.
 */
package best.carrier.android.Activity.Event;

public class TabChangeEvent {
    public boolean selected = true;

    public TabChangeEvent(boolean selected) {
        this.selected = selected;
    }
}
