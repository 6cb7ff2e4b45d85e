/*
 * Builds and immediately shows a confirmation dialog that displays a phone number and reports the
 * user's go-ahead through one DialogNextListener callback. The constructor works in a fixed order:
 * create the Dialog, install key and cancel handling, show it, then set the layout on its window
 * and look up the views. So every setter below works only after construction has returned. Both
 * the OK button and a cancel call onNext. The context must be an Activity, since both dismiss
 * paths cast it to check isFinishing.
 */
package best.carrier.android.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.R;

public class CheckSuccessDialog {
    TextView mTvPhoneNum;
    TextView mTvTitle;
    Button mBtnNext;
    TextView mTvNotice;

    public Dialog ad;

    final Context context;

    public CheckSuccessDialog(Context context, String num, final DialogNextListener listener) {
        this.context = context;
        // Overriding dismiss makes every dismissal of this dialog, including ones the platform
        // triggers, a no-op while the host Activity is finishing.
        ad = new Dialog(context, R.style.MyDialog) {
            @Override
            public void dismiss() {
                if (!((Activity) CheckSuccessDialog.this.context).isFinishing()) {
                    super.dismiss();
                }
            }
        };
        ad.setOnKeyListener(keylistener);
        ad.setCancelable(false);
        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onNext();
            }
        });
        if (ad.isShowing()) {
            ad.dismiss();
        }
        // The content view is set only after show, so the views looked up next exist only from
        // this point on.
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.check_success_dialog);
        mTvPhoneNum = (TextView) window.findViewById(R.id.tv_phoneNum);
        mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mTvNotice = (TextView) window.findViewById(R.id.tv_notice);
        mBtnNext = (Button) window.findViewById(R.id.btn_ok);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNext();
            }
        });
        // A null or empty number leaves the layout's own text in place; setPhoneNum has no such
        // check.
        if (!TextUtils.isEmpty(num)) {
            mTvPhoneNum.setText(num);
        }
        // An outside touch cancels the dialog, which runs the cancel listener above and so calls
        // onNext, the same as tapping the button.
        ad.setCanceledOnTouchOutside(true);
    }

    /**
     * Dismisses only while the Activity is still running and the dialog is up, so calling it again
     * after close does nothing.
     */
    public void dismiss() {
        if (!((Activity) CheckSuccessDialog.this.context).isFinishing()) {
            if (null != ad && ad.isShowing()) {
                ad.dismiss();
            }
        }
    }

    public boolean isShowing() {
        return null != ad ? ad.isShowing() : false;
    }

    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes only the initial Back press (repeat count 0); held-down repeats fall
            // through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };


    public void setNotice(String strNotice) {
        mTvNotice.setText(strNotice);
    }

    public void setPhoneNum(String num) {
        mTvPhoneNum.setText(num);
    }

    public void setPhoneNumVisibilty(boolean visibilty) {
        if (visibilty) {
            mTvPhoneNum.setVisibility(View.VISIBLE);
        } else {
            mTvPhoneNum.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }


    public interface DialogNextListener {
        void onNext();
    }
}
