/*
 * Presenter for the sub-account list screen; adds no behaviour beyond its base class.
 */
package best.carrier.android.ui.accountmgr.main;

import best.carrier.android.ui.base.mvp.BasePresenter;

public final class AccountManagerPresenter extends BasePresenter<AccountManagerView> {
    public AccountManagerPresenter() {
    }
}
