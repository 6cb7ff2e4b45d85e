/*
 * Shows short toasts from text or a string resource on the UI thread, and keeps at most one on
 * screen by cancelling the previous toast before showing the next.
 */
package com.ixvoro.android.kit.core;

import android.content.Context;
import android.widget.Toast;

public class ToastKit extends BestKit {

    ToastKit() {
    }

    private void makeToast(Context context, String text) {
        try {
            if (this.mToast != null) {
                this.mToast.cancel();
                this.mToast = null;
            }
            this.mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            this.mToast.show();
        } catch (Exception ignored) {
        }
    }

    public void toast(Context context, int resId) {
        if (isNull(context)) {
            return;
        }
        // A resource id of 0 is skipped rather than looked up.
        if (resId == 0) {
            return;
        }
        toast(context, view().getString(context, resId));
    }

    public void toast(final Context context, final String text) {
        if (isNull(context)) {
            return;
        }
        if (isEmpty(text)) {
            return;
        }
        // Off the main thread, the toast is posted to the UI thread, because Toast needs a Looper
        // thread to be created and shown.
        if (executor().isMainThread()) {
            makeToast(context, text);
        } else {
            executor().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    makeToast(context, text);
                }
            });
        }
    }

    public void toast(String text) {
        toast(getContext(), text);
    }

    private Toast mToast;
}
