/*
 * Callback that replaces a ConfirmDialog's default cancel-button handling.
 */
package best.carrier.android.View;

public interface ConfirmDialogBtn2Listener {
    void onBtn2Listener();
}
