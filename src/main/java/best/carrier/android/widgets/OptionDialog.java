/*
 * Three-option dialog (set main account, delete, cancel) that passes each tap to the listener
 * given in its constructor. Taps don't dismiss it; the back key closes it through onClose.
 */
package best.carrier.android.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import best.carrier.android.R;

public class OptionDialog extends Dialog implements
		View.OnClickListener {
    private TextView mSetMainAccount;
    private TextView mDelete;
    private TextView mCancel;

	Context mContext;
	private OptionDialogOnClickListener mOnClickListener;

	/**
	 * The listener should be non-null, since onClick calls it without a check.
	 */
	public OptionDialog(Context context, int theme, OptionDialogOnClickListener listener) {
		super(context, theme);
		setContentView(R.layout.dialog_option);
		mContext = context;
        mOnClickListener = listener;
		init();
	}

	private void init() {
        mSetMainAccount = (TextView) findViewById(R.id.tv_setMainAccount);
        mDelete = (TextView) findViewById(R.id.tv_delete);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mSetMainAccount.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mCancel.setOnClickListener(this);
	}

	public void onClick(View v) {
		if(v.getId() == R.id.tv_setMainAccount){
			mOnClickListener.OptionDialog_OnSettingClick();
		}else if(v.getId() == R.id.tv_delete){
            mOnClickListener.OptionDialog_OnDeleteClick();
        }else if(v.getId() == R.id.tv_cancel){
            mOnClickListener.OptionDialog_OnCancelClick();
        }
    }

	public void onClose() {
		// mContext must be an Activity; the dialog stays open while the hosting Activity is
		// finishing.
		if (this.isShowing() && !((Activity) mContext).isFinishing()) {
			this.dismiss();
		}
	}

	public interface OptionDialogOnClickListener {

		public void OptionDialog_OnSettingClick();
        public void OptionDialog_OnDeleteClick();
		public void OptionDialog_OnCancelClick();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through onClose and returns false without calling super, so the dialog's own
		// back handling is skipped.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			onClose();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
