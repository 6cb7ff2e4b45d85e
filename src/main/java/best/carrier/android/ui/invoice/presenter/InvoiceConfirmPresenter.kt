/*
 * Submits the pending invoice entries the user picked for confirmation and routes the outcome to
 * InvoiceConfirmView. doConfirmInvoiceTask shows loading and hands the list on. The request
 * carries only the entries' ids, and the listener hides loading before it opens the success screen
 * or reports an error.
 */
package best.carrier.android.ui.invoice.presenter

import best.carrier.android.app.appproxy.AppProxyFactory
import best.carrier.android.data.beans.ConfirmInvoiceResponse
import best.carrier.android.data.beans.PendingInvoiceEntry
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.base.ApiRequest
import best.carrier.android.data.network.base.BestApiError
import best.carrier.android.data.network.base.BestError
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.invoice.view.InvoiceConfirmView

class InvoiceConfirmPresenter : BasePresenter<InvoiceConfirmView>() {

    private fun confirmInvoiceRequest(data: ArrayList<PendingInvoiceEntry.Entry>) {
        // Ids keep the list's order and any duplicates, and an empty list still sends a request
        // with no ids.
        val ids = arrayListOf<Int>()
        for (entry in data)
            ids.add(entry.id)

        val request = RequestFactory.createConfirmInvoiceRequest(ids)

        request.setListener(object : ApiRequest.ApiRequestListener<ConfirmInvoiceResponse>() {
            override fun onRequestSuccess(response: ConfirmInvoiceResponse?) {
                if (checkNull())
                    return

                view.hideLoading()

                // A null response hides loading without navigating anywhere.
                if (response != null)
                    view.toApplicationSuccessActivity(response)
            }

            override fun onRequestError(error: BestError) {
                if (checkNull())
                    return

                view.hideLoading()

                if (error is BestApiError) {
                    // An API error with code 405 goes to a confirm dialog, and any other code goes
                    // to a plain message. Errors that are not BestApiError only hide loading.
                    if (error.errorCode == 405)
                        view.showConfirmDialog(error.errorMessage)
                    else
                        view.showMessages(error.errorMessage)
                }
            }
        })
        val proxy = AppProxyFactory.getProxy()
        proxy.networkManager.enqueueRequest(request)
    }

    /**
     *  public
     */

    fun doConfirmInvoiceTask(list: ArrayList<PendingInvoiceEntry.Entry>) {
        if (checkNull())
            return

        view.showLoading()
        confirmInvoiceRequest(list)
    }
}
