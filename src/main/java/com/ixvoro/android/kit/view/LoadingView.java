/*
 * Shows a loading message as a dialog through one shared static instance. show hides any earlier
 * instance, builds a new one with the message and cancel flag, and displays it. hide finishes the
 * instance and drops the reference.
 */
package com.ixvoro.android.kit.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.android.kit.R;

public class LoadingView extends BestFragment {

    private String mMessage;

    private static LoadingView loadingView;

    public static void hide() {
        if (loadingView != null) {
            loadingView.finish();
            loadingView = null;
        }
    }

    public static void show(Activity activity, String message, boolean cancelable) {
        // Hiding first keeps at most one loading dialog open at a time.
        hide();
        loadingView = new LoadingView();
        loadingView.setLoadingMessage(message);
        loadingView.setCancelable(cancelable);
        loadingView.showAsDialog(activity);
    }

    /**
     * The message must be set before the view is created, because it is copied into tvMessage only
     * here.
     */
    @Override
    protected void initView() {
        ((TextView) getView().findViewById(R.id.tvMessage)).setText(mMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Makes the window a square whose side is 36% of the screen width. For example, a
            // screen 1080 px wide gives (int) 388.8, so 388 px per side.
            lp.width = lp.height = (int) (0.36 * getResources().getDisplayMetrics().widthPixels);// 宽高可设置具体大小
            lp.dimAmount = 0.2f;
            dialogWindow.setAttributes(lp);
        }
    }

    public LoadingView setLoadingMessage(String message) {
        mMessage = message;
        return this;
    }
}
