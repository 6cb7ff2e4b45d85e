/*
 * Callback that ConfirmDialog invokes just before its dialog actually closes.
 */
package best.carrier.android.widgets;

public interface DialogDismissListener {
    void onDismiss();
}
