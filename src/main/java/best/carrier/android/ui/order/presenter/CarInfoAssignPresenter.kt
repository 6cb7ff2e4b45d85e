/*
 * Sends the three driver-assignment requests through RequestFactory and reports each outcome to a
 * CarInfoAssignView. Every public method calls view.showLoading() before its request, and the
 * callbacks hide loading again. Error callbacks do nothing beyond the base class handling and
 * hiding loading. The check request splits the reply into two paths. The success path echoes every
 * input back to the view. The failure path joins the server's comments into one message.
 * CarInfoFeedbackPresenter and CarInfoSearchPresenter each hold an instance and attach their own
 * view to it.
 */
package best.carrier.android.ui.order.presenter

import best.carrier.android.data.beans.AssignDriverCheckResponse
import best.carrier.android.data.beans.AssignDriverResponse
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.order.view.CarInfoAssignView

import okhttp3.Call

class CarInfoAssignPresenter : BasePresenter<CarInfoAssignView>() {

    /**
     * The optional vehicle fields default to null and go to RequestFactory unchanged.
     */
    fun assignDriverRequest(driverLicense: String,
                            registration: String?,
                            driverPhone: String,
                            orderId: String,
                            carAxle: String? = null,
                            carSpecification: String? = null,
                            trailerAxle: String? = null,
                            trailerSpecification: String? = null) {
        // When checkNull() returns true, nothing is shown or sent.
        if (checkNull()) {
            return
        }

        view.showLoading()

        RequestFactory.assignDriverRequest(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification, object : OkHttpFactory.JsonObjectCallback<AssignDriverResponse>(AssignDriverResponse::class.java) {
            override fun onError(call: Call, e: Exception, requestId: Int) {
                // super.onError runs first, so the base callback's error handling happens even
                // when the view check below returns early.
                super.onError(call, e, requestId)
                if (checkNull()) {
                    return
                }

                view.hideLoading()
            }

            override fun onResponse(response: AssignDriverResponse?, requestId: Int) {
                if (checkNull()) {
                    return
                }

                // A null response produces no view call at all.
                if (response != null) {
                    view.historyDriverSuccess()
                }
            }
        })
    }

    /**
     * Takes the same arguments as assignDriverRequest. The callback captures them, so both success
     * and failure hand every value back to the view unchanged.
     */
    fun assignDriverCheckRequest(driverLicense: String,
                                 registration: String?,
                                 driverPhone: String,
                                 orderId: String,
                                 carAxle: String? = null,
                                 carSpecification: String? = null,
                                 trailerAxle: String? = null,
                                 trailerSpecification: String? = null) {
        if (checkNull()) {
            return
        }

        view.showLoading()

        RequestFactory.assignDriverCheckRequest(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification, object : OkHttpFactory.JsonObjectCallback<AssignDriverCheckResponse>(AssignDriverCheckResponse::class.java) {
            override fun onError(call: Call, e: Exception, requestId: Int) {
                super.onError(call, e, requestId)
                if (checkNull()) {
                    return
                }

                view.hideLoading()
            }

            override fun onResponse(response: AssignDriverCheckResponse?, requestId: Int) {
                if (checkNull()) {
                    return
                }

                // Loading is hidden before any result check, so it is cleared even when the
                // response is null.
                view.hideLoading()

                if (response == null) {
                    return
                }

                // success is compared to true, so a null success takes the failure path below.
                if (response.success == true) {
                    view.assignDriverCheckSuccess(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification)
                    return
                }

                // Comments are joined with a newline between items and none after the last, so
                // ["a", "b"] gives "a\nb". A null or empty list gives an empty msg, and the
                // failure callback still fires.
                val comments = response.comments
                var msg = ""
                comments?.forEachIndexed { index, s ->
                    msg += s
                    if (index != comments.size - 1) {
                        msg += "\n"
                    }
                }
                view.assignDriverCheckFailure(msg, driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification)
            }
        })
    }

    /**
     * Any onResponse is treated as success, whatever the body: loading hides, a fixed message
     * shows and the view moves to the home screen.
     */
    fun submitHistoryDriverRequest(driverLicense: String,
                                   registration: String?,
                                   driverPhone: String) {
        view.showLoading()
        RequestFactory.submitHistoryDriverRequest(driverLicense, registration, driverPhone, object : OkHttpFactory.MyStringCallback() {
            override fun onError(call: Call, e: Exception, requestId: Int) {
                super.onError(call, e, requestId)
                if (checkNull()) {
                    return
                }

                view.hideLoading()
            }

            override fun onResponse(response: String?, requestId: Int) {
                if (checkNull()) {
                    return
                }

                view.hideLoading()
                view.showMessages("派车成功")
                view.toHomeActivity()
            }
        })
    }

}
