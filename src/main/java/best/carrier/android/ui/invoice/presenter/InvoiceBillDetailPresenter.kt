/*
 * Loads one invoice bill by id and asks the server to reissue it, reporting both outcomes to the
 * bound InvoiceBillDetailView. Each public task checks checkNull(), shows loading, then builds a
 * request through RequestFactory, attaches a listener and enqueues it on the network manager from
 * AppProxyFactory. The listeners check checkNull() again when the response arrives, because the
 * view calls happen later. They hide loading on both success and error, so each showLoading is
 * paired with a hideLoading.
 */
package best.carrier.android.ui.invoice.presenter

import best.carrier.android.app.appproxy.AppProxyFactory
import best.carrier.android.data.beans.InvoiceBillDetail
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.base.ApiRequest
import best.carrier.android.data.network.base.BestApiError
import best.carrier.android.data.network.base.BestError
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.invoice.view.InvoiceBillDetailView

class InvoiceBillDetailPresenter : BasePresenter<InvoiceBillDetailView>() {

    /**
     * A null body still hides loading but leaves the view's data unchanged. Only BestApiError
     * errors carry a message to show; other BestError types end with loading hidden and nothing
     * else.
     */
    private fun invoiceDetailRequest(id: Long) {
        val request = RequestFactory.createGetInvoiceBillDetailRequest(id)

        request.setListener(object : ApiRequest.ApiRequestListener<InvoiceBillDetail>() {
            override fun onRequestSuccess(response: InvoiceBillDetail?) {
                if (checkNull())
                    return

                view.hideLoading()
                if (response != null)
                    view.setData(response)
            }

            override fun onRequestError(error: BestError) {
                if (checkNull())
                    return

                view.hideLoading()

                if (error is BestApiError)
                    view.showMessages(error.errorMessage)
            }
        })
        val proxy = AppProxyFactory.getProxy()
        proxy.networkManager.enqueueRequest(request)
    }

    private fun reInvoiceRequest(id: Long) {
        val request = RequestFactory.createReInvoiceRequest(id)

        request.setListener(object : ApiRequest.ApiRequestListener<String>() {
            // The reissue response text is never read; success alone closes the screen through
            // finishActivity.
            override fun onRequestSuccess(response: String?) {
                if (checkNull())
                    return

                view.hideLoading()

                view.finishActivity()
            }

            override fun onRequestError(error: BestError) {
                if (checkNull())
                    return

                view.hideLoading()

                if (error is BestApiError)
                    view.showMessages(error.errorMessage)
            }
        })
        val proxy = AppProxyFactory.getProxy()
        proxy.networkManager.enqueueRequest(request)
    }

    /**
     * public method
     */

    fun doGetInvoiceDetailTask(id: Long) {
        if (checkNull())
            return

        view.showLoading()
        invoiceDetailRequest(id)
    }

    fun doReInvoiceTask(id: Long) {
        if (checkNull())
            return

        view.showLoading()
        reInvoiceRequest(id)
    }
}
