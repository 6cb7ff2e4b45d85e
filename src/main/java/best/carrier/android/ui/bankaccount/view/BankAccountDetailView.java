/*
 * Declares the operations a bank detail screen offers: reporting its page, showing one
 * BankList.Bank, opening two follow-up screens and toggling loading.
 */
package best.carrier.android.ui.bankaccount.view;

import best.carrier.android.data.beans.BankList;
import best.carrier.android.ui.base.mvp.BaseView;

public interface BankAccountDetailView extends BaseView {

    String getPage();

    void setData(BankList.Bank data);

    void toBankAccountActivity();

    void toWithdrawConfirmActivity();

    void showLoading();

    void hideLoading();

}
