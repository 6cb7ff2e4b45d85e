/*
 * Callback run just before a ConfirmDialog is dismissed.
 */
package best.carrier.android.View;

public interface DialogDismissListener {

    void onDismiss();
}
