/*
 * Callback for the confirm button of a ConfirmDialog.
 */
package best.carrier.android.View;

public interface ConfirmDialogBtn1Listener {
    void onClickConfirm();
}
