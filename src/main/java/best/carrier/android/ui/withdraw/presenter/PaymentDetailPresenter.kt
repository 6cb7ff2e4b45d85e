/*
 * Loads the detail of one payment for the view. doGetPaymentDetail checks the id and shows
 * loading, then paymentDetailRequest sends the request. Its callback hides loading on either
 * outcome and passes any non-null result to setData.
 */
package best.carrier.android.ui.withdraw.presenter

import android.text.TextUtils

import best.carrier.android.data.beans.PaymentDetail
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.withdraw.view.PaymentDetailView

import okhttp3.Call

class PaymentDetailPresenter : BasePresenter<PaymentDetailView>() {


    /**
     * Both callbacks call checkNull() again before touching view, because they run after the
     * request returns, later than the check in doGetPaymentDetail.
     */
    private fun paymentDetailRequest(paymentId: String?) {
        RequestFactory.createGetPaymentDetail(paymentId, object : OkHttpFactory.JsonObjectCallback<PaymentDetail>(PaymentDetail::class.java) {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            override fun onResponse(response: PaymentDetail?, id: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                // A null body only hides loading, and the view keeps whatever it showed before.
                if (response != null) {
                    view.setData(response)
                }
            }
        })

    }


    fun doGetPaymentDetail(paymentId: String?) {
        // A null or empty id returns before showLoading, so no request is sent and no loading
        // indicator appears.
        if (TextUtils.isEmpty(paymentId)) {
            return
        }
        if (checkNull()) {
            return
        }
        view.showLoading()

        paymentDetailRequest(paymentId)
    }
}
