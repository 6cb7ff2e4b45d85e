/*
 * Fetches one page of pending invoices for a RevenueCompany and hands it to
 * PendingInvoiceListView, either replacing the list with a first page or appending a further page.
 * The isLoadMore flag is captured by the listener and decides which loading indicator is hidden
 * and which page handler runs. The view itself holds the page counter that restPage and incPage
 * change.
 */
package best.carrier.android.ui.invoice.presenter

import best.carrier.android.app.appproxy.AppProxyFactory
import best.carrier.android.data.beans.PendingInvoiceEntry
import best.carrier.android.data.enums.RevenueCompany
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.base.ApiRequest
import best.carrier.android.data.network.base.BestApiError
import best.carrier.android.data.network.base.BestError
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.invoice.view.PendingInvoiceListView

class PendingInvoiceListPresenter : BasePresenter<PendingInvoiceListView>() {

    /**
     * Hides only the indicator for this request kind. Errors that are not BestApiError show no
     * message.
     */
    private fun error(e: BestError, isLoadMore: Boolean) {
        if (checkNull())
            return

        if (isLoadMore)
            view.hideLoadingMore()
        else
            view.hideLoading()

        if (e is BestApiError)
            view.showMessages(e.errorMessage)
    }

    private fun pendingInvoiceListRequest(company: RevenueCompany, page: Int, isLoadMore: Boolean) {
        val request = RequestFactory.createGetPendingInvoiceListRequest(company, page)

        request.setListener(object : ApiRequest.ApiRequestListener<PendingInvoiceEntry>() {
            override fun onRequestSuccess(response: PendingInvoiceEntry?) {
                success(response, isLoadMore)
            }

            override fun onRequestError(error: BestError) {
                error(error, isLoadMore)
            }
        })
        val proxy = AppProxyFactory.getProxy()
        proxy.networkManager.enqueueRequest(request)
    }

    private fun success(response: PendingInvoiceEntry?, isLoadMore: Boolean) {
        if (checkNull())
            return

        if (isLoadMore)
            successMorePage(response)
        else
            successFirstPage(response)
    }

    private fun successFirstPage(response: PendingInvoiceEntry?) {
        view.hideLoading()

        if (response?.records != null) {
            view.restPage()

            // On the first page, paging is decided by count: 7 records finishes load-more at once,
            // while 20 or more re-enables it for the next page.
            if (response.records.size < 20)
                view.finishLoadingMore()
            else
                view.resetLoadingMore()

            view.showView(response.records)
        }
    }

    private fun successMorePage(response: PendingInvoiceEntry?) {
        view.hideLoadingMore()

        if (response?.records != null) {
            // The page counter steps only when records arrive, and a null response only hides the
            // load-more indicator.
            view.incPage()

            // Later pages end on the server's lastPageFlag, not on the record count.
            if (response.lastPageFlag)
                view.finishLoadingMore()

            view.showMoreView(response.records)
        }
    }

    /**
     * public method
     */

    fun doGetInvoiceOrderTask(company: RevenueCompany, page: Int, isLoadMore: Boolean) {
        if (checkNull())
            return

        pendingInvoiceListRequest(company, page, isLoadMore)
    }
}
