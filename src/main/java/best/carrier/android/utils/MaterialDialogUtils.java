package best.carrier.android.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collection;

/**
 * Describe 封装MaterialDialog的上层类
 */

public class MaterialDialogUtils {

    /**
     * Builds and shows a confirm dialog: the message (title), the positive button text (content)
     * and the negative button text (okButton), with their callbacks; the back key does not close it.
     */
    public static void showConfirmDialog(Context context, String title, String content,
                                         String okButton, MaterialDialog.SingleButtonCallback listener,
                                         MaterialDialog.SingleButtonCallback cancelListener) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context);
        mBuilder.content(title);
        mBuilder.positiveText(content);
        mBuilder.negativeText(okButton);
        mBuilder.onPositive(listener);
        mBuilder.onNegative(cancelListener);
        mBuilder.cancelable(false);
        mBuilder.show();
    }

    /**
     * Builds and shows an input dialog: title is the input's hint, content the message, prefill
     * and okButton the positive and negative button texts; unlike showConfirmDialog it can be
     * cancelled.
     */
    public static void showInputDialog(Context context, String title, String content,
                                       String prefill, String okButton,
                                       MaterialDialog.InputCallback inputCallback,
                                       MaterialDialog.SingleButtonCallback listener,
                                       MaterialDialog.SingleButtonCallback cancelListener) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context);
        mBuilder.input(title, null, inputCallback);
        mBuilder.content(content);
        mBuilder.positiveText(prefill);
        mBuilder.negativeText(okButton);
        mBuilder.onPositive(listener);
        mBuilder.onNegative(cancelListener);
        mBuilder.cancelable(true);
        mBuilder.show();
    }

    /**
     * Shows a list of items; the callback receives the chosen item.
     */
    public static void showListDialog(Context context, String title,
                                      Collection items, MaterialDialog.ListCallback listCallback) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context);
        mBuilder.title(title);
        mBuilder.items(items);
        mBuilder.itemsCallback(listCallback);
        mBuilder.show();
    }
}
