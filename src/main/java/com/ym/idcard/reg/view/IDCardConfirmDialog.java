/*
 * Shows a modal dialog with a recognized name and ID number and reports the user's choice to an
 * IDCardConfirmDialogListener. The constructor builds and shows the dialog at once. setListener
 * must be called afterwards, because each button dismisses the dialog and calls the listener only
 * when one is set. Dismissal is skipped while the owning Activity is finishing.
 */
package com.ym.idcard.reg.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ym.idcard.reg.R;

/**
 * 识别结果确认对话框（姓名、身份证号）
 */
public class IDCardConfirmDialog  {

	public Dialog dialog;
	final Context context;
	public boolean cancelable = true;
	
	
	TextView titleView;
	TextView nameView;
	TextView idCardView;
	
	Button confirmButton;
	Button cancelButton;
	View divider;
	private IDCardConfirmDialogListener listener;

	public IDCardConfirmDialog(final Context context, String title, final String name, final String idCard) {
		this.context = context;
		// context must be an Activity, or the cast in dismiss throws ClassCastException; skipping
		// super.dismiss while finishing avoids working on a window that is going away.
		dialog = new Dialog(context, R.style.dialog) {
			@Override
			public void dismiss() {
				if (!((Activity) context).isFinishing()) {
					super.dismiss();
				}
			}
		};
		// The dialog is shown before setContentView so that its window exists when the layout is
		// set and the views are looked up.
		dialog.show();
		dialog.setCancelable(true);

		Window window = dialog.getWindow();

		window.setContentView(R.layout.dialog_confirm_idcard);
		titleView = (TextView)window.findViewById(R.id. tv_title);
		nameView = (TextView)window.findViewById(R.id. tv_name);
		idCardView = (TextView)window.findViewById(R.id. tv_idCard);
		
		confirmButton = (Button)window.findViewById(R.id. btn_ok);
		cancelButton = (Button)window.findViewById(R.id. btn_cancel);
		divider = window.findViewById(R.id. view_divider);
		

		// Empty or null values leave the layout's default text in place.
		if(!TextUtils.isEmpty(title)) titleView.setText(title);
		if(!TextUtils.isEmpty(name)) nameView.setText(name);
		if(!TextUtils.isEmpty(idCard)) idCardView.setText(idCard);
		
		// Tapping outside the dialog or pressing back closes it without calling either listener
		// method.
		dialog.setCanceledOnTouchOutside(true);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					dismissDialog();
					listener.onClickDismiss();
				}
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					dismissDialog();
					// Passes the strings given to the constructor, not the current TextView
					// contents.
					listener.onClickConfirm(name,idCard);
				}
				
			}
		});
	}


	
	public void dismissDialog(){
		if (!((Activity) context).isFinishing()) {
			dialog.dismiss();
		}
	}
	public void setListener(IDCardConfirmDialogListener listener){
		this.listener = listener;
	}

	/**
	 * The views exist once the constructor returns, so this can be called at any time after that.
	 */
	public void setCancelText(String text){
		cancelButton.setText(text);
	}
	
	
}
