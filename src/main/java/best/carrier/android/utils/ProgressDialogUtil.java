/*
 * Wraps one loading Dialog built around a ProgressDialogView for a given context; the show calls
 * set its text and cancel flag and show it if it is not already visible, and dismiss hides it.
 */
package best.carrier.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import best.carrier.android.R;
import best.carrier.android.widgets.ProgressDialogView;

/**
 * Describe 弹框工具类
 */

public class ProgressDialogUtil {

    private Context context;
    private Dialog dialog;
    private ProgressDialogView progressView;

    /**
     * The context must be an Activity, because showMessageCancelable casts it to check
     * isFinishing.
     */
    public ProgressDialogUtil(Context cont) {
        context = cont;
        progressView = new ProgressDialogView(context);

        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(progressView);
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void showMessage(String message) {
        showMessageCancelable(message, true);
    }

    public void showMessageCancelable(String message, boolean cancelable) {
        // Null or empty text falls back to the default waiting string.
        if (TextUtils.isEmpty(message)) {
            message = context.getResources().getString(R.string.default_waiting);
        }
        dialog.setCancelable(cancelable);
        progressView.setText(message);
        // Skips showing when the dialog is already visible or the Activity is finishing; if show
        // throws, the dialog is dismissed and the error does not escape.
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                dialog.dismiss();
            }
        }
    }

    public void showCancelable(boolean cancelable) {
        showMessageCancelable(null, cancelable);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        showMessage(null);
    }
}
