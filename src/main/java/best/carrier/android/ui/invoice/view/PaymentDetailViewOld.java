/*
 * Callbacks for a payment detail screen: toggle the loading indicator and render a
 * PaymentDetailOld record.
 */
package best.carrier.android.ui.invoice.view;

import best.carrier.android.data.beans.PaymentDetailOld;
import best.carrier.android.ui.base.mvp.BaseView;

public interface PaymentDetailViewOld extends BaseView {

    void showLoading();

    void hideLoading();

    void setData(PaymentDetailOld data);
}
