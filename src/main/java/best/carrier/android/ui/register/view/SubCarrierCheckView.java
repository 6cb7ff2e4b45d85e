/*
 * Callbacks SubCarrierCheckPresenter uses to show loading, open home or show an audit notice.
 */
package best.carrier.android.ui.register.view;

import best.carrier.android.ui.base.mvp.BaseView;

public interface SubCarrierCheckView extends BaseView {

    void showLoading();

    void hideLoading();

    void toHomeActivity();

    void showNoticeView(int state, String company);
}
