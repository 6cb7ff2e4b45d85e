/*
 * Callbacks for the confirm and cancel buttons of IDCardConfirmDialog.
 */
package com.ym.idcard.reg.view;

public interface IDCardConfirmDialogListener {

	void onClickConfirm(String name,String idCard);
	void onClickDismiss();
}
