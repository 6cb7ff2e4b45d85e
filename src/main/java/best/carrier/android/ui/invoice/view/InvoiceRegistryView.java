/*
 * Callbacks for a paged invoice registry list, with separate calls for initial and additional
 * entry lists, for the loading-more state, and for page counting through incPage and restPage.
 */
package best.carrier.android.ui.invoice.view;

import best.carrier.android.data.beans.InvoiceRegistryListInfo;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.List;

public interface InvoiceRegistryView extends BaseView {

    void finishLoadingMore();

    void hideLoading();

    void hideLoadingMore();

    void incPage();

    void resetLoadingMore();

    void restPage();

    void showMoreView(List<InvoiceRegistryListInfo.Entry> entries);

    void showView(List<InvoiceRegistryListInfo.Entry> entries);

}
