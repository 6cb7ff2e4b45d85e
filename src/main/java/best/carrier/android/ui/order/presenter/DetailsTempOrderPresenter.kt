/*
 * Drives an order detail screen that loads one order and lets the carrier submit, withdraw or
 * change a price quote. Each public do...Task method returns early when checkNull() is true, then
 * hands off to a private request method. That method's reply callback calls checkNull() again
 * before touching the view, because the reply comes after the request was started. A successful
 * quote change sets the view type to "BIDDEN" or "UNBID" and then calls refreshView(). A failed
 * reply changes nothing beyond hiding any loading indicator.
 */
package best.carrier.android.ui.order.presenter

import android.text.TextUtils

import best.carrier.android.app.AppManager
import best.carrier.android.data.BaseResponse
import best.carrier.android.data.beans.AssignDriverCheckResponse
import best.carrier.android.data.beans.OrderDetail
import best.carrier.android.data.enums.OrderDetailType
import best.carrier.android.data.network.HttpApi
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.order.view.DetailsTempOrderView

import okhttp3.Call

class DetailsTempOrderPresenter : BasePresenter<DetailsTempOrderView>() {

    fun doOrderDetailsTask(id: String, type: OrderDetailType) {
        if (checkNull()) return
        view.showLoading()
        orderDetailRequest(id, type)
    }

    /**
     * flag defaults to false and is passed unchanged to quotePrice; the loading indicator is shown
     * inside quotePricesRequest rather than here.
     */
    fun doQuotePricesTask(id: String, price: String?, freightAgentFee: String?, license: String?, trailerInfo: String?, flag: Boolean = false, carAxle: String?, carSpecification: String?, trailerAxle: String?, trailerSpecification: String?) {
        if (checkNull()) return
        quotePricesRequest(id, price, freightAgentFee, license, trailerInfo, flag, carAxle, carSpecification, trailerAxle, trailerSpecification)
    }

    fun doQuotePricesCancelTask(orderId: String?) {
        if (checkNull()) return
        quotePricesCancelRequest(orderId)
    }

    fun doQuotePricesModifyTask(orderId: String?, price: String?, freightAgentFee: String?, license: String?, trailerInfo: String?, carAxle: String?, carSpecification: String?, trailerAxle: String?, trailerSpecification: String?) {
        if (checkNull()) return
        quotePricesModifyRequest(orderId, price, freightAgentFee, license, trailerInfo, carAxle, carSpecification, trailerAxle, trailerSpecification)
    }

    /**
     * No request is sent when id is null or empty.
     */
    private fun orderDetailRequest(id: String?, type: OrderDetailType) {
        if (!TextUtils.isEmpty(id)) {
            RequestFactory.createGetCarrierOrderDetailRequest(id, type, object : OkHttpFactory.JsonObjectCallback<OrderDetail>(OrderDetail::class.java) {
                // On failure, super.onError runs first, and then only loading is hidden, so the
                // view gets no data.
                override fun onError(call: Call, e: Exception, id: Int) {
                    super.onError(call, e, id)
                    if (checkNull()) return
                    view.hideLoading()
                }

                override fun onResponse(detail: OrderDetail?, id: Int) {
                    if (checkNull()) return
                    view.hideLoading()
                    // enableView() runs for every reply, even a null detail, while setData and
                    // showView run only with a non-null detail.
                    view.enableView()
                    detail?.let {
                        view.setData(detail)
                        view.showView(detail)
                    }
                }
            })
        }
    }

    /**
     * Calls view.showLoading() without its own checkNull(), so it relies on doQuotePricesTask
     * having checked first.
     */
    private fun quotePricesRequest(orderId: String, price: String?, freightAgentFee: String?, license: String?, trailerInfo: String?, flag: Boolean, carAxle: String?, carSpecification: String?, trailerAxle: String?, trailerSpecification: String?) {
        view.showLoading()
        AppManager.getInstance().getCarrierApi().quotePrice(orderId, price, freightAgentFee, license, trailerInfo, flag, carAxle, carSpecification, trailerAxle, trailerSpecification).enqueue(object : HttpApi.HttpCallback<BaseResponse<AssignDriverCheckResponse>> {
            override fun onHttpCallback(response: BaseResponse<AssignDriverCheckResponse>?) {
                if (checkNull()) return
                view.hideLoading()
                response?.let {
                    // A null or false success stops here, with only loading hidden.
                    response.success?.also {
                        if (it) {
                            // 校验未通过且带有提示信息时，交由界面确认
                            if (response.data != null && response.data.success == false && !response.data.comments.isNullOrEmpty()) {
                                // The view receives the same inputs that were sent, together with
                                // response.data.
                                view.needCheck(orderId, price, freightAgentFee, license, trailerInfo, response.data, carAxle, carSpecification, trailerAxle, trailerSpecification)
                            } else {
                                view.showMessages("已成功报价")
                                view.setType("BIDDEN")
                                view.refreshView()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * A cancel shows and hides no loading indicator; success must be exactly true, so a null
     * success shows nothing.
     */
    private fun quotePricesCancelRequest(orderId: String?) {
        AppManager.getInstance().getCarrierApi().cancelPrice(orderId).enqueue(object : HttpApi.HttpCallback<BaseResponse<String>> {
            override fun onHttpCallback(response: BaseResponse<String>?) {
                if (checkNull()) return
                response?.also {
                    if (response.success == true) {
                        view.showMessages("已成功取消报价")
                        view.setType("UNBID")
                        // Unlike the submit and modify paths, this clears the price and sets the
                        // type to "UNBID" before refreshing.
                        view.clearPrice()
                        view.refreshView()
                    }
                }
            }
        })
    }

    private fun quotePricesModifyRequest(orderId: String?, price: String?, freightAgentFee: String?, license: String?, trailerInfo: String?, carAxle: String?, carSpecification: String?, trailerAxle: String?, trailerSpecification: String?) {
        view.showLoading()
        AppManager.getInstance().getCarrierApi().modifyPrice(orderId, price, freightAgentFee, license, trailerInfo, carAxle, carSpecification, trailerAxle, trailerSpecification).enqueue(object : HttpApi.HttpCallback<BaseResponse<String>> {
            override fun onHttpCallback(response: BaseResponse<String>?) {
                if (checkNull()) return
                view.hideLoading()
                response?.also {
                    if (response.success == true) {
                        view.showMessages("已成功修改报价")
                        view.setType("BIDDEN")
                        view.refreshView()
                        // clearModifyPriceStatus() runs after refreshView() and only on success,
                        // so a failed modify leaves the view's modify state as it was.
                        view.clearModifyPriceStatus()
                    }
                }
            }
        })
    }
}
