/*
 * Callbacks a bill detail screen implements: show or hide loading, render the details, and close
 * itself.
 */
package best.carrier.android.ui.invoice.view;

import best.carrier.android.data.beans.InvoiceBillDetail;
import best.carrier.android.ui.base.mvp.BaseView;

public interface InvoiceBillDetailView extends BaseView {

    void finishActivity();

    void showLoading();

    void hideLoading();

    void setData(InvoiceBillDetail data);

}
