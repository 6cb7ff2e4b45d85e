/*
 * Callbacks for a paged list of pending invoice entries, matching the registry list contract:
 * initial and additional entry lists, loading-more controls, and page counting through incPage and
 * restPage.
 */
package best.carrier.android.ui.invoice.view;

import best.carrier.android.data.beans.PendingInvoiceEntry;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.List;

public interface PendingInvoiceListView extends BaseView {

    void finishLoadingMore();

    void hideLoading();

    void hideLoadingMore();

    void incPage();

    void resetLoadingMore();

    void restPage();

    void showMoreView(List<PendingInvoiceEntry.Entry> entries);

    void showView(List<PendingInvoiceEntry.Entry> entries);

}
