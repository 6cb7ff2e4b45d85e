/*
 * Extends the verify-code view contract with closing the screen, showing a message dialog, and
 * enabling or disabling a button.
 */
package best.carrier.android.ui.accountmgr.add;

import best.carrier.android.ui.login.VerifyCodeView;

public interface AccountManagerAddView extends VerifyCodeView {
    public void finishActivity();
    public void showMsgDialog(String msg);
    public void enableBtn(boolean enable);
}
