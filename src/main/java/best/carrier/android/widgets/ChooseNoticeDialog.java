/*
 * Two-button notice dialog with an optional title. Button taps go to a
 * ChooseDialogOnClickListener, and each key press goes first to a ChooseDialogOnKeyDownListener.
 * Both listeners must be set before the user interacts, since onClick and onKeyDown call them
 * without null checks. mContext must be an Activity for onClose.
 */
package best.carrier.android.widgets;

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

public class ChooseNoticeDialog extends Dialog implements
		View.OnClickListener {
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
		// The layout must be set before init, or findViewById returns null for every view.
		setContentView(R.layout.dialog_choose_notice);
        mContext = context;
		init();
	}

	private void init() {
		btnOk = (Button) findViewById(R.id.btn_dialog_choose_notice_ok);
		btnCancel = (Button) findViewById(R.id.btn_dialog_choose_notice_cancel);
		tvTitle = (TextView) findViewById(R.id.tv_dialog_choose_notice_title);
        ivTitle = findViewById(R.id.v_dialog_choose_notice_line);
		tvMsg = (TextView) findViewById(R.id.tv_dialog_choose_notice_content);

		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	public void onClick(View v) {
		// The OK button reports as the "setting" click and cancel as the cancel click; taps do not
		// dismiss the dialog.
		if(v.getId() == R.id.btn_dialog_choose_notice_ok){
			mOnClickListener.ChooseDialog_OnSettingClick();
		}else if(v.getId() == R.id.btn_dialog_choose_notice_cancel){
		    mOnClickListener.ChooseDialog_OnCancelClick();
		}
    }

	public void setTitle(String title) {
		// A null or empty title hides both the title text and the line view beside it.
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
            ivTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setVisibility(View.VISIBLE);
            ivTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
	}

	public void onClose() {
		if (this.isShowing() && !((Activity) mContext).isFinishing()) {
			this.dismiss();
		}
	}

	/**
	 * Null is ignored, so any earlier listener stays in place.
	 */
	public void setChooseDialogOnClickListener(ChooseDialogOnClickListener listener){
		if (listener !=null){
			this.mOnClickListener = listener;
		}
	}

	public interface ChooseDialogOnClickListener {

		public void ChooseDialog_OnSettingClick();
		public void ChooseDialog_OnCancelClick();

	}

	public void showUpdateNoticeDialog(String title, String msg) {
		// Labels the buttons from the btn_updateNow and btn_cancel_update resources; these labels
		// stay for later shows.
		setBtnBkg(R.string.btn_updateNow,R.string.btn_cancel_update);
		this.setTitle(title);
		tvMsg.setText(msg);
		this.show();
	}

	public void showNoticeDialog(String title, String msg) {
		this.setTitle(title);
		tvMsg.setText(msg);
		// Unlike showUpdateNoticeDialog, this leaves the button labels alone, centres the message
		// with wrap-content FrameLayout params, and calls show only when the dialog isn't already
		// showing.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		tvMsg.setLayoutParams(params);
        if (!this.isShowing()) {
            this.show();
        }
	}

	public void setBtnText(String strOK, String strCancel) {
		// A null or empty string leaves that button's current label unchanged.
		if (null != btnOk && strOK != null && !strOK.equals("")) {
			btnOk.setText(strOK);
		}

		if (null != btnCancel && strCancel != null && !strCancel.equals("")) {
			btnCancel.setText(strCancel);
		}
	}

    /**
     * Sets both labels from string resource ids; getString throws if an id doesn't exist.
     */
    public void setBtnBkg(int resIdOk, int resIdCancel){
        if (null != btnOk) {
            btnOk.setText(mContext.getResources().getString(resIdOk));
        }

        if (null != btnCancel) {
            btnCancel.setText(mContext.getResources().getString(resIdCancel));
        }
    }

	/**
	 * GONE removes the button from the layout; nothing here makes it visible again.
	 */
	public void setCancelButtonVisible(){
		btnCancel.setVisibility(View.GONE);
	}

	public void setOKButtonVisible(){
		btnOk.setVisibility(View.GONE);
	}

	/**
	 * The left text goes on the cancel button and the right on OK; if either is empty, neither
	 * changes.
	 */
	public void setChooseButtonText(String left,String right){
		if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)){
			return;
		}
		btnCancel.setText(left);
		btnOk.setText(right);
	}
	
    public void setChooseDialogOnKeyDownListener(ChooseDialogOnKeyDownListener listener){
            this.mOnKeyDownListener = listener;
    }

    public interface ChooseDialogOnKeyDownListener{
        public boolean ChooseDialogOnKeyDownClick(int keyCode, KeyEvent event);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A true result consumes the key; otherwise the dialog's default handling runs, such as
	    // back cancelling it.
	    if(mOnKeyDownListener.ChooseDialogOnKeyDownClick(keyCode, event)){
            return true;
	    }else{
	        return super.onKeyDown(keyCode, event);
	    }
	}
}
