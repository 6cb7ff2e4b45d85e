/*
 * Wraps one fromPage string; the constructor argument always replaces the empty default.
 */
package best.carrier.android.Activity.Event;

public class FromPageEvent {
    public String fromPage = "";

    public FromPageEvent(String fromPage) {
        this.fromPage = fromPage;
    }
}
