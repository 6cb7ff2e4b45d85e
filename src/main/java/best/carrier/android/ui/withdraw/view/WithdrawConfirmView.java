/*
 * Screen contract for confirming a withdrawal: it takes the Account data, toggles loading and
 * enabling, shows message dialogs, and can close or open the success screen.
 */
package best.carrier.android.ui.withdraw.view;

import best.carrier.android.data.beans.Account;
import best.carrier.android.ui.base.mvp.BaseView;

/**
 * Describe 申请提现确认页面
 */

public interface WithdrawConfirmView extends BaseView {

    void setData(Account paymentDetail);

    void showLoading();

    void hideLoading();

    void enableView(boolean show);

    void showMsgDialog(String msg);

    void finishActivity();

    void toWithdrawSuccessActivity();
}
