/*
 * Fetches one page of the invoice registry list for a given type and feeds it to
 * InvoiceRegistryView, either as a fresh first page or appended as a further page. The isLoadMore
 * flag is captured by the listener and picks both which loading indicator is hidden and which page
 * handler runs. The view holds the page counter, and this presenter only resets or steps it after
 * a response with records.
 */
package best.carrier.android.ui.invoice.presenter

import best.carrier.android.app.appproxy.AppProxyFactory
import best.carrier.android.data.beans.InvoiceRegistryListInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.base.ApiRequest
import best.carrier.android.data.network.base.BestApiError
import best.carrier.android.data.network.base.BestError
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.invoice.view.InvoiceRegistryView

class InvoiceRegistryPresenter : BasePresenter<InvoiceRegistryView>() {

    /**
     * Hides only the indicator that matches the request kind, so a failed load-more leaves the
     * full-screen loading alone. Only BestApiError errors show a message.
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

    private fun invoiceRegistryListRequest(type: String, page: Int, isLoadMore: Boolean) {
        val request = RequestFactory.createGetInvoiceRegistryListRequest(type, page)

        request.setListener(object : ApiRequest.ApiRequestListener<InvoiceRegistryListInfo>() {
            override fun onRequestSuccess(response: InvoiceRegistryListInfo?) {
                success(response, isLoadMore)
            }

            override fun onRequestError(error: BestError) {
                error(error, isLoadMore)
            }
        })

        val proxy = AppProxyFactory.getProxy()
        proxy.networkManager.enqueueRequest(request)
    }

    private fun success(response: InvoiceRegistryListInfo?, isLoadMore: Boolean) {
        if (checkNull())
            return

        if (isLoadMore)
            successMorePage(response)
        else
            successFirstPage(response)
    }

    private fun successFirstPage(response: InvoiceRegistryListInfo?) {
        view.hideLoading()

        if (response?.records != null) {
            view.restPage()

            // Fewer than 20 records ends paging at once, so 12 records finishes load-more while 20
            // re-enables it.
            if (response.records.size < 20)
                view.finishLoadingMore()
            else
                view.resetLoadingMore()

            view.showView(response.records)
        }
    }

    private fun successMorePage(response: InvoiceRegistryListInfo?) {
        view.hideLoadingMore()

        if (response?.records != null) {
            view.incPage()

            // Later pages end on the server's lastPageFlag rather than on the record count. When
            // the flag is false, the load-more state is left as it is.
            if (response.lastPageFlag)
                view.finishLoadingMore()

            view.showMoreView(response.records)
        }
    }

    /**
     * No loading indicator is shown here, yet both result handlers hide one when the response
     * returns.
     */
    fun doGetInvoiceRegistryTask(type: String, page: Int, isLoadMore: Boolean) {
        if (checkNull())
            return

        invoiceRegistryListRequest(type, page, isLoadMore)
    }

}
