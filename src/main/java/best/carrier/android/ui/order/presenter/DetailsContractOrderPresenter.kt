/*
 * Fetches a contract order's details by id and hands them to a DetailsContractOrderView.
 * doOrderDetailsTask shows loading and then calls the private request. On any response, the
 * callback hides loading and calls enableView. It also calls setData and showView, but only for a
 * non-null response.
 */
package best.carrier.android.ui.order.presenter

import android.text.TextUtils

import best.carrier.android.data.beans.ContractOrderDetail
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.order.view.DetailsContractOrderView

import okhttp3.Call

class DetailsContractOrderPresenter : BasePresenter<DetailsContractOrderView>() {

    private fun orderDetailRequest(id: String) {
        // An empty id sends no request, so neither callback runs.
        if (TextUtils.isEmpty(id)) {
            return
        }

        RequestFactory.createGetContractOrderDetailRequest(id, object : OkHttpFactory.JsonObjectCallback<ContractOrderDetail>(ContractOrderDetail::class.java) {
            override fun onError(call: Call, e: Exception, requestId: Int) {
                super.onError(call, e, requestId)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            override fun onResponse(response: ContractOrderDetail?, requestId: Int) {
                if (checkNull()) {
                    return
                }

                view.hideLoading()

                // enableView runs before the null check, so the view is enabled even when the body
                // is null.
                view.enableView()
                if (response != null) {
                    view.setData(response)
                    view.showView(response)
                }
            }
        })
    }

    fun doOrderDetailsTask(id: String) {
        if (checkNull()) {
            return
        }
        view.showLoading()
        orderDetailRequest(id)
    }

}
