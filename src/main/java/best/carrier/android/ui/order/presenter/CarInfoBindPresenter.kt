/*
 * Binds a car using a phone number, an id and optional image info in one request, and tells a
 * CarInfoBindView when it succeeds. doBindCar shows loading and starts the private request. The
 * callback hides loading on either outcome and calls bindSuccess on any response, including a null
 * body.
 */
package best.carrier.android.ui.order.presenter

import best.carrier.android.data.beans.ImageInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.order.view.CarInfoBindView

import okhttp3.Call

class CarInfoBindPresenter : BasePresenter<CarInfoBindView>() {

    /**
     * Private because only doBindCar starts it; doBindCar does the checkNull gate and shows
     * loading first.
     */
    private fun bindCarsPersonRequest(phone: String, id: String, info: ImageInfo?) {
        RequestFactory.bindCarsRequest(phone, id, info, object : OkHttpFactory.MyStringCallback() {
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

                view.bindSuccess()
            }
        })
    }

    /**
     * info may be null; it is passed to RequestFactory as-is.
     */
    fun doBindCar(phone: String, id: String, info: ImageInfo?) {
        if (checkNull()) {
            return
        }

        view.showLoading()

        bindCarsPersonRequest(phone, id, info)
    }

}
