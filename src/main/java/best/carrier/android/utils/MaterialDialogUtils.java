package best.carrier.android.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collection;

/**
 * Describe 封装MaterialDialog的上层类
 */

public class MaterialDialogUtils {

    /**
     * Builds and shows a confirm dialog with an OK callback and a cancel callback; the builder
     * calls pass false to one setting here.
     */
    public static void showConfirmDialog(Context context, String title, String content,
                                         String okButton, MaterialDialog.SingleButtonCallback listener,
                                         MaterialDialog.SingleButtonCallback cancelListener) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context);
        mBuilder.a(title);
        mBuilder.c(content);
        mBuilder.b(okButton);
        mBuilder.b(listener);
        mBuilder.a(cancelListener);
        mBuilder.a(false);
        mBuilder.c();
    }

    /**
     * Builds and shows an input dialog with optional prefilled text; differs from
     * showConfirmDialog in passing true to the same setting.
     */
    public static void showInputDialog(Context context, String title, String content,
                                       String prefill, String okButton,
                                       MaterialDialog.InputCallback inputCallback,
                                       MaterialDialog.SingleButtonCallback listener,
                                       MaterialDialog.SingleButtonCallback cancelListener) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context);
        mBuilder.input(title, null, inputCallback);
        mBuilder.a(content);
        mBuilder.c(prefill);
        mBuilder.b(okButton);
        mBuilder.b(listener);
        mBuilder.a(cancelListener);
        mBuilder.a(true);
        mBuilder.c();
    }

    /**
     * Shows a list of items; the callback receives the chosen item.
     */
    public static void showListDialog(Context context, String title,
                                      Collection items, MaterialDialog.ListCallback listCallback) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context);
        mBuilder.d(title);
        mBuilder.items(items);
        mBuilder.itemsCallback(listCallback);
        mBuilder.c();
    }
}
