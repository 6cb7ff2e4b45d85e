/*
 * Callback for a click on ConfirmDialog's confirm button, run before any dismiss.
 */
package best.carrier.android.widgets;

public interface ConfirmDialogBtn1Listener {

    public abstract void onClickConfirm();

}
