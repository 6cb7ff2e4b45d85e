/*
 * Builds and immediately shows a confirm dialog with a hint text, an optional title, and confirm
 * and cancel buttons. Cancel always closes it. Confirm first calls the ConfirmDialogBtn1Listener
 * and closes the dialog only while mConfirmDismiss is true. Closing goes through the overridden
 * Dialog.dismiss, which does nothing while the owning Activity is finishing and otherwise notifies
 * the DialogDismissListener before closing. The context must be an Activity, because both dismiss
 * paths cast it.
 */
package best.carrier.android.widgets;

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
    public Dialog ad ;
    final Context context;
    TextView mTvHint;
    Button mBtnConfirm, mBtnCancel;
    TextView mTvTitle;
    View mDivider;
    private ConfirmDialogBtn1Listener mBtn1Listener;
    /**
     * This field is public and can also be set with setConfirmDismiss. When false, the dialog
     * stays open after the confirm listener runs.
     */
    public boolean mConfirmDismiss = true;

    private DialogDismissListener mDismissListener;

    public ConfirmDialog(Context context, String hint) {
        this.context = context;

        ad = new Dialog(context,R.style.dialog){
            @Override
            public void dismiss() {
                // The check is repeated here because ad is public and its dismiss can be called
                // without going through ConfirmDialog.dismiss. When the dismiss is skipped, the
                // dismiss listener is not called either.
                if (((Activity) context).isFinishing()) {
                    return;
                }

                if (mDismissListener!=null){
                    mDismissListener.onDismiss();
                }

                super.dismiss();
            }
        };
        // The dialog is shown before its content is set, so it is already visible when the
        // constructor returns, and later setter calls update the visible views.
        ad.show();
        ad.setCancelable(true);
        final Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_confirm);
        mTvHint = (TextView) window.findViewById(R.id.tv_hint);
        mBtnConfirm = (Button) window.findViewById(R.id.btn_ok);
        mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
        mTvTitle = (TextView) window.findViewById(R.id.title_tv);
        mDivider = window.findViewById(R.id.view_divider);
        // An empty hint leaves the layout's default text in place.
        if (!TextUtils.isEmpty(hint)) {
            mTvHint.setText(hint);
        }
        ad.setCanceledOnTouchOutside(true);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mBtn1Listener != null) {
                    mBtn1Listener.onClickConfirm();
                }
                if (mConfirmDismiss){
                    dismiss();
                }

            }
        });
    }

    public void dismiss() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        ad.dismiss();
    }

    public void setCancelName(String name) {
        mBtnCancel.setText(name);
    }

    /**
     * This only stops outside touches from closing the dialog. The back press still cancels it,
     * because setCancelable(true) stays in effect.
     */
    public void setCancelNotClicked() {
        ad.setCanceledOnTouchOutside(false);
    }

    public void setConfirmDismiss(boolean dismiss) {
        this.mConfirmDismiss = dismiss;
    }

    public void setConfirmName(String name) {
        mBtnConfirm.setText(name);
    }

    public void setContent(SpannableStringBuilder string) {
        mTvHint.setText(string);
    }

    public void setContent(String string) {
        mTvHint.setText(string);
    }

    public void setDismissListener(DialogDismissListener listener){
        mDismissListener = listener;
    }

    public void setListener(ConfirmDialogBtn1Listener mBtn1Listener) {
        this.mBtn1Listener = mBtn1Listener;
    }

    public void setTitle(String string) {
        if (!TextUtils.isEmpty(string)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(string);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setTitle(String), this always shows the title, even when it is empty. The color
     * argument is a color resource id, resolved through the app's resources.
     */
    public void setTitle(String string, int color) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(string);
        mTvTitle.setTextColor(BestApp.getInstance().getResources().getColor(color));
    }

    /**
     * Hides the cancel button and its divider, leaving only the confirm button.
     */
    public void showOnlyOk(){
        mBtnCancel.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
    }
}
