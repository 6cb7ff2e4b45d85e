/*
 * Callbacks a presenter drives on the payment detail screen: show loading, hand over the
 * PaymentDetail data, hide loading.
 */
package best.carrier.android.ui.withdraw.view;

import best.carrier.android.data.beans.PaymentDetail;
import best.carrier.android.ui.base.mvp.BaseView;

/**
 * 正在开票
 */
public interface PaymentDetailView extends BaseView {
    void showLoading();

    void setData(PaymentDetail paymentDetail);

    void hideLoading();
}
