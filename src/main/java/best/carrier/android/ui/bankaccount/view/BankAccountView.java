/*
 * Declares the operations a bank account screen offers: showing an Account, toggling loading, and
 * enabling or disabling its button.
 */
package best.carrier.android.ui.bankaccount.view;

import best.carrier.android.data.beans.Account;
import best.carrier.android.ui.base.mvp.BaseView;

public interface BankAccountView extends BaseView {

    void setData(Account account);

    void showLoading();

    void hideLoading();

    void enableBtn(boolean enable);

}
