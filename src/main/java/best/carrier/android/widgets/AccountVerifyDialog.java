/*
 * Shows a non-cancelable dialog built from the account-verify layout as soon as it is constructed.
 * The caller then sets its title and content and attaches a click listener to its single button.
 * Back presses do not close it, so the caller closes it through getDialog.
 */
package best.carrier.android.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import best.carrier.android.R;

public class AccountVerifyDialog {

    private Dialog mDialog;
    private TextView mContentTv,mTitleTv;
    private Button mButton;

    public AccountVerifyDialog(Context mContent) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.dialog_account_verify_success, null);

        mButton = view.findViewById(R.id.btn_next);
        mContentTv = view.findViewById(R.id.tv_content);
        mTitleTv = view.findViewById(R.id.tv_title);

        // The dialog is shown first, and then its window content is replaced by the inflated
        // layout. The transparent background removes the default dialog frame behind that layout.
        mDialog = new AlertDialog.Builder(mContent).setCancelable(false).show();
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setContent(@StringRes int resId){
        mContentTv.setText(resId);
    }

    public void setContent(String content){
        mContentTv.setText(content);
    }

    public void setListener(View.OnClickListener onClickListener) {
        mButton.setOnClickListener(onClickListener);
    }

    public void setTitle(@StringRes int resId) {
        mTitleTv.setText(resId);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }
}
