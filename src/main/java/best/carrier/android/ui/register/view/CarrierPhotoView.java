/*
 * Loader control, the waiting-for-audit state after a submit, and a contact dialog shown on error
 * code 405.
 */
package best.carrier.android.ui.register.view;

import best.carrier.android.ui.base.mvp.BaseView;

public interface CarrierPhotoView extends BaseView{
    void showLoading();
    void hideLoading();
    void waitToAudit();
    void showMsgContactDialog(String msg);
}
