/*
 * Event carrying one source-page string; the constructor replaces its empty default, even with
 * null.
 */
package best.carrier.android.data.event;

/**
 * 隐藏banner传输到LatestOrderFragment
 */
public class FromPageEvent {
    public String fromPage = "";

    public FromPageEvent(String fromPage) {
        this.fromPage = fromPage;
    }
}
