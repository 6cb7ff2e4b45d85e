/*
 * Operations the sub-account list screen offers: replacing, clearing or removing rows, toggling
 * the loading indicator, showing a message dialog, and going to login.
 */
package best.carrier.android.ui.accountmgr.main;

import best.carrier.android.data.beans.SubAccountList;
import best.carrier.android.ui.base.mvp.BaseView;

public interface AccountManagerView extends BaseView {
    public void clearData();
    public void hideLoading();
    public void removeItem(int pos);
    public void setData(SubAccountList t);
    public void showLoading();
    public void showMsgDialog(String msg);
    public void toLoginActivity();
}
