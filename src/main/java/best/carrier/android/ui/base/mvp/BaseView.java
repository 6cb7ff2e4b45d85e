/*
 * Minimal view contract: every MVP view here accepts a message string.
 */
package best.carrier.android.ui.base.mvp;

public interface BaseView {
    void showMessages(String msg);
}
