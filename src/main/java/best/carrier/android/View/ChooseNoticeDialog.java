/*
 * Two-button notice dialog with an optional title and a message, built on Dialog itself rather
 * than wrapping one. The constructor sets the layout before init looks up the views. Both buttons
 * route through onClick to a ChooseDialogOnClickListener, while key presses go first to a
 * ChooseDialogOnKeyDownListener, so both listeners need to be set before the user can interact.
 * Button text can come from resource ids or strings, and either button can be hidden.
 * showNoticeDialog and showUpdateNoticeDialog fill the title and message and display the dialog.
 */
package best.carrier.android.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import best.carrier.android.R;

public class ChooseNoticeDialog extends Dialog implements View.OnClickListener {

    Button btnOk = null;
    Button btnCancel = null;
    TextView tvTitle = null;
    View ivTitle = null;
    TextView tvMsg = null;
    Context mContext;
    private ChooseDialogOnClickListener mOnClickListener;

    private ChooseDialogOnKeyDownListener mOnKeyDownListener;

    public ChooseNoticeDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.notice_dialog);
        this.mContext = context;
        init();
    }

    @Override
    public void onClick(View v) {
        // The OK button reports the settings action and the cancel button the cancel action;
        // neither closes the dialog here, so the listener decides.
        if (v.getId() == R.id.btn_Ok) {
            mOnClickListener.ChooseDialog_OnSettingClick();
        } else if (v.getId() == R.id.btn_cancel) {
            mOnClickListener.ChooseDialog_OnCancelClick();
        }
    }

    /**
     * 消除对话框
     */
    public void onClose() {
        if (isShowing() == true) {
            // Skips dismissal while the host Activity is finishing; the context is cast, so it
            // must be an Activity.
            if (((Activity) mContext).isFinishing() == false) {
                dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result consumes the key, such as Back; false hands it to Dialog's default key
        // handling.
        if (mOnKeyDownListener.ChooseDialogOnKeyDownClick(keyCode, event)) {
            return true;//消费BackKey事件
        } else {
            return super.onKeyDown(keyCode, event);//交给父类继续执行
        }
    }

    /**
     * 用字符串资源给DialogOK和DialogCancel按钮设置文本
     */
    public void setBtnBkg(int okBkgId, int cancelBkgId) {
        if (btnOk != null) {
            // Both arguments are string resource ids, resolved through the context's resources.
            btnOk.setText(mContext.getResources().getString(okBkgId));
        }
        if (btnCancel != null) {
            btnCancel.setText(mContext.getResources().getString(cancelBkgId));
        }
    }

    /**
     * 给DialogOK和DialogCancel按钮添加文本
     */
    public void setBtnText(String okText, String cancelText) {
        if (btnOk != null) {
            // Null or empty text leaves that button's current label; each button is checked on its
            // own.
            if (okText != null && !okText.equals("")) {
                btnOk.setText(okText);
            }
        }
        if (btnCancel != null) {
            if (cancelText != null && !cancelText.equals("")) {
                btnCancel.setText(cancelText);
            }
        }
    }

    public void setCancelButtonVisible() {
        // Hides the cancel button with GONE, so it gives up its layout space.
        btnCancel.setVisibility(View.GONE);
    }

    public void setChooseButtonText(String cancel, String yes) {
        // The labels change only when both are non-empty; otherwise neither does.
        if (!TextUtils.isEmpty(cancel) && !TextUtils.isEmpty(yes)) {
            btnCancel.setText(cancel);
            btnOk.setText(yes);
        }
    }

    public void setChooseDialogOnClickListener(ChooseDialogOnClickListener listener) {

        // A null listener is ignored, keeping the one set before.
        if (listener != null) {
            mOnClickListener = listener;
        }
    }

    public void setChooseDialogOnKeyDownListener(ChooseDialogOnKeyDownListener listener) {
        mOnKeyDownListener = listener;
    }

    public void setOKButtonVisible() {
        // Hides the OK button with GONE.
        btnOk.setVisibility(View.GONE);
    }

    /**
     * 设置Dialog标题
     */
    public void setTitle(String title) {
        // The title text and the separate view found in init are hidden or shown together; a null
        // or empty title hides both.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            ivTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            ivTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * 显示通知消息的Dialog
     */
    public void showNoticeDialog(String title, String msg) {
        setTitle(title);
        tvMsg.setText(msg);
        // Resets the message to wrapped size, centered in its parent, on each call.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER;
        tvMsg.setLayoutParams(mLayoutParams);
        // Shows only when not already showing, so calling it on an open dialog just refreshes its
        // text.
        if (!isShowing()) {
            show();
        }
    }

    public void showUpdateNoticeDialog(String title, String msg) {
        // Relabels the buttons with the cancel and update-now strings before showing; unlike
        // showNoticeDialog it calls show without checking whether it is already up.
        setBtnBkg(R.string.cancel, R.string.update_right_now);
        setTitle(title);
        tvMsg.setText(msg);
        show();
    }

    private void init() {
        btnOk = (Button) findViewById(R.id.btn_Ok);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        tvTitle = (TextView) findViewById(R.id.tv_notice_title);
        ivTitle = findViewById(R.id.view);

        tvMsg = (TextView) findViewById(R.id.tv_message);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    public interface ChooseDialogOnClickListener {
        public void ChooseDialog_OnCancelClick();

        public void ChooseDialog_OnSettingClick();
    }

    public interface ChooseDialogOnKeyDownListener {
        public boolean ChooseDialogOnKeyDownClick(int keyCode, KeyEvent event);
    }

}
