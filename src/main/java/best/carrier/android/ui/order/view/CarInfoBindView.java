/*
 * View contract for reporting a successful bind and toggling a loading indicator.
 */
package best.carrier.android.ui.order.view;

import best.carrier.android.ui.base.mvp.BaseView;

public interface CarInfoBindView extends BaseView {
    void bindSuccess();

    void showLoading();

    void hideLoading();
}
