/*
 * Looks up cars by number and shows the result. Binding and driver assignment are delegated to an
 * owned CarInfoBindPresenter and CarInfoAssignPresenter, which share this presenter's view.
 * doSearchCar shows loading and fires the search. The callback hides loading, passes info.data to
 * the view, and shows at most one prompt as a hint.
 */
package best.carrier.android.ui.order.presenter

import best.carrier.android.data.beans.CarInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.order.view.CarInfoSearchView

import okhttp3.Call

class CarInfoSearchPresenter : BasePresenter<CarInfoSearchView>() {

    /**
     * Both children get the same view in attach and are detached along with this presenter.
     */
    private val bindPresenter: CarInfoBindPresenter = CarInfoBindPresenter()
    private val assignPresenter: CarInfoAssignPresenter = CarInfoAssignPresenter()

    override fun attach(view: CarInfoSearchView) {
        super.attach(view)
        bindPresenter.attach(view)
        assignPresenter.attach(view)
    }

    override fun detach() {
        super.detach()
        bindPresenter.detach()
        assignPresenter.detach()
    }

    private fun searchCarsRequest(carNum: String) {
        RequestFactory.searchCarsRequest(carNum, object : OkHttpFactory.JsonObjectCallback<CarInfo>(CarInfo::class.java) {
            override fun onError(call: Call, e: Exception, requestId: Int) {
                super.onError(call, e, requestId)
                if (checkNull()) {
                    return
                }

                view.hideLoading()
            }

            override fun onResponse(info: CarInfo?, requestId: Int) {
                if (checkNull()) {
                    return
                }

                view.hideLoading()

                // A null info sets no data, and through the safe call below it shows no hint
                // either.
                if (info != null) {
                    view.setData(info.data)
                }

                // Only the first prompt is shown. If the list is non-null but empty, no hint
                // is shown.
                info?.prompts?.let {
                    if (it.isNotEmpty()) {
                        view.showHint(it.first())
                    }
                }
            }
        })
    }

    fun doAssignDriver(driverLicense: String,
                       registration: String?,
                       driverPhone: String,
                       orderId: String,
                       carAxle: String? = null,
                       carSpecification: String? = null,
                       trailerAxle: String? = null,
                       trailerSpecification: String? = null) {
        assignPresenter.assignDriverRequest(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification)
    }

    /**
     * Only the four core fields are passed, so the vehicle fields take their null defaults in
     * assignDriverCheckRequest.
     */
    fun doAssignDriverCheck(driverLicense: String,
                            registration: String?,
                            driverPhone: String,
                            orderId: String) {
        assignPresenter.assignDriverCheckRequest(driverLicense, registration, driverPhone, orderId)
    }

    fun doSubmitHistoryDriver(driverLicense: String,
                              registration: String?,
                              driverPhone: String) {
        assignPresenter.submitHistoryDriverRequest(driverLicense, registration, driverPhone)
    }

    /**
     * Binding from a search sends no image info; the bind presenter shows loading itself.
     */
    fun doBindCar(phone: String, id: String) {
        bindPresenter.doBindCar(phone, id, null)
    }

    /**
     * When checkNull() returns true, there is no loading and no request.
     */
    fun doSearchCar(carNum: String) {
        if (checkNull()) {
            return
        }

        view.showLoading()

        searchCarsRequest(carNum)
    }

}
