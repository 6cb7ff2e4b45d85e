/*
 * Wraps a Dialog that asks the user to confirm a hint message with a confirm and a cancel button.
 * The constructor creates and shows the dialog, then sets its layout and looks up the views, so
 * setters apply to a dialog that is already visible. Confirm calls the Btn1 listener and then
 * closes unless mConfirmDismiss is false; cancel closes, or runs the Btn2 listener once one is
 * set. Every dismissal goes through the overridden Dialog.dismiss, which reports to the
 * DialogDismissListener. The context must be an Activity.
 */
package best.carrier.android.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.BestApp;
import best.carrier.android.R;

public class ConfirmDialog {
    private ConfirmDialogBtn1Listener mBtn1Listener;
    private ConfirmDialogBtn2Listener mBtn2Listener;
    public boolean mConfirmDismiss = true;
    TextView mTvHint;
    Button mBtnConfirm;
    Button mBtnCancel;
    TextView mTvTitle;
    View mDivider;

    public Dialog ad;

    final Context context;

    public ConfirmDialog(Context context, String hint) {
        this.context = context;
        ad = new Dialog(context, R.style.MyDialog) {
            // Both the notification and the dismissal are skipped while the Activity is finishing;
            // otherwise the dismiss listener runs before the dialog goes away, whichever path
            // closed it.
            @Override
            public void dismiss() {
                if (!((Activity) ConfirmDialog.this.context).isFinishing()) {
                    if (mDismissListener != null) {
                        mDismissListener.onDismiss();
                    }
                    super.dismiss();
                }
            }
        };
        ad.show();
        // Back and outside touches cancel the dialog; setCancelNotClicked later turns off only the
        // outside-touch case.
        ad.setCancelable(true);
        Window window = ad.getWindow();
        window.setContentView(R.layout.confirm_dialog);
        mTvHint = (TextView) window.findViewById(R.id.dialog_tv_hint);
        mBtnConfirm = (Button) window.findViewById(R.id.dialog_btn_confirm);
        mBtnCancel = (Button) window.findViewById(R.id.dialog_btn_cancel);
        mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mDivider = window.findViewById(R.id.line_divider);
        if (!TextUtils.isEmpty(hint)) {
            mTvHint.setText(hint);
        }
        ad.setCanceledOnTouchOutside(true);

        // Default cancel handling, replaced when setBtn2Listener is called.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtn1Listener != null) {
                    mBtn1Listener.onClickConfirm();
                }
                // With mConfirmDismiss false the dialog stays open after the confirm callback, and
                // closing it is left to the caller.
                if (mConfirmDismiss) {
                    dismiss();
                }
            }
        });
    }

    private DialogDismissListener mDismissListener;


    public void dismiss() {
        if (!((Activity) ConfirmDialog.this.context).isFinishing()) {

            ad.dismiss();
        }
    }

    public void setBtn2Listener(ConfirmDialogBtn2Listener listener) {
        mBtn2Listener = listener;
        // Replaces the default cancel handler; if the listener passed is null, the cancel button
        // then does nothing at all.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtn2Listener != null) {
                    mBtn2Listener.onBtn2Listener();
                    dismiss();
                }
            }
        });
    }

    /**
     * 取消按钮的文字name
     */
    public void setCancelName(String name) {
        mBtnCancel.setText(name);
    }

    public void setCancelNotClicked() {
        ad.setCanceledOnTouchOutside(false);
    }

    public void setConfirmDismiss(boolean confirmDismiss) {
        mConfirmDismiss = confirmDismiss;
    }

    /**
     * 确定按钮的文字name
     */
    public void setConfirmName(String name) {
        mBtnConfirm.setText(name);
    }

    /**
     * 设置带样式的String
     */
    public void setContent(SpannableStringBuilder ssb) {
        mTvHint.setText(ssb);
    }

    public void setContent(String hint) {
        mTvHint.setText(hint);
    }

    public void setDismissListener(DialogDismissListener listener) {
        mDismissListener = listener;
    }

    public void setListener(ConfirmDialogBtn1Listener listener) {
        mBtn1Listener = listener;
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        } else {

            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * id is a color resource id, resolved through the app instance's resources; the title is shown
     * even when empty.
     */
    public void setTitle(String title, int id) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        mTvTitle.setTextColor(BestApp.getInstance().getResources().getColor(id));
    }

    public void showOnlyOk() {
        mBtnCancel.setVisibility(View.GONE);
        // The divider is hidden along with the cancel button so only the confirm button remains.
        mDivider.setVisibility(View.GONE);
    }
}
