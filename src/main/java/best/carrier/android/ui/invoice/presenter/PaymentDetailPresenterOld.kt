/*
 * Loads the payment details for an invoice number and passes them to PaymentDetailViewOld.
 * doGetPaymentDetail shows loading and then builds and enqueues the request. Its listener checks
 * checkNull() again, hides loading, and then either sets the data or shows an API error message.
 */
package best.carrier.android.ui.invoice.presenter

import android.text.TextUtils
import best.carrier.android.app.appproxy.AppProxyFactory
import best.carrier.android.data.beans.PaymentDetailOld
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.base.ApiRequest
import best.carrier.android.data.network.base.BestApiError
import best.carrier.android.data.network.base.BestError
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.invoice.view.PaymentDetailViewOld

class PaymentDetailPresenterOld : BasePresenter<PaymentDetailViewOld>() {

    private fun paymentDetailRequest(invoiceNo: String?) {
        // A null or empty invoice number stops here, so no request is built or enqueued and no
        // listener ever runs.
        if (TextUtils.isEmpty(invoiceNo))
            return

        val request = RequestFactory.createGetPaymentDetailOld(invoiceNo)

        request.setListener(object : ApiRequest.ApiRequestListener<PaymentDetailOld>() {
            override fun onRequestSuccess(response: PaymentDetailOld?) {
                if (checkNull())
                    return

                view.hideLoading()
                // A null response only hides loading and leaves the view as it was.
                if (response != null)
                    view.setData(response)
            }

            override fun onRequestError(error: BestError) {
                if (checkNull())
                    return

                view.hideLoading()

                // Errors other than BestApiError end with loading hidden and no message.
                if (error is BestApiError)
                    view.showMessages(error.errorMessage)
            }
        })
        val proxy = AppProxyFactory.getProxy()
        proxy.networkManager.enqueueRequest(request)
    }

    fun doGetPaymentDetail(invoiceNo: String?) {
        if (checkNull())
            return

        view.showLoading()
        paymentDetailRequest(invoiceNo)
    }

}
