/*
 * Loader control and a dialog that confirms the name and card number read from an ID card.
 */
package best.carrier.android.ui.register.view;

import best.carrier.android.ui.base.mvp.BaseView;

public interface CarrierInfoView extends BaseView {
    void showLoading();
    void hideLoading();
    void showConfirmDialog(String name, String cardNo);
}
