/*
 * Callbacks for an invoice confirmation screen: loading toggles, a confirmation prompt keyed by an
 * address id, and moving on with the confirm response.
 */
package best.carrier.android.ui.invoice.view;

import best.carrier.android.data.beans.ConfirmInvoiceResponse;
import best.carrier.android.ui.base.mvp.BaseView;

public interface InvoiceConfirmView extends BaseView {

    void showLoading();

    void hideLoading();

    void showConfirmDialog(String addressId);

    void toApplicationSuccessActivity(ConfirmInvoiceResponse response);

}
