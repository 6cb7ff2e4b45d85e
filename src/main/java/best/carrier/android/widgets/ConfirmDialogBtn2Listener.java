/*
 * Callback interface with one no-argument method, onBtn2Listener.
 */
package best.carrier.android.widgets;

public interface ConfirmDialogBtn2Listener {

	public void onBtn2Listener();
}
