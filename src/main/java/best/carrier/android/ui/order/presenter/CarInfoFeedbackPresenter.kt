/*
 * Serves the feedback screen as a pure forwarder. It owns one CarInfoAssignPresenter and one
 * DriverInfoFeedbackPresenter and passes each do-method on to one of them with no logic of its
 * own. attach and detach pass the same view to both children, so CarInfoFeedbackView must be
 * usable as each child's view type. Results come back to the view from the children's callbacks,
 * not from this class.
 */
package best.carrier.android.ui.order.presenter

import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.order.view.CarInfoFeedbackView

class CarInfoFeedbackPresenter : BasePresenter<CarInfoFeedbackView>() {

    /**
     * Created with this presenter and never replaced, so the same children serve every
     * attach/detach cycle.
     */
    private val assignPresenter: CarInfoAssignPresenter = CarInfoAssignPresenter()
    private val driverPresenter: DriverInfoFeedbackPresenter = DriverInfoFeedbackPresenter()

    /**
     * The children must be attached here, because their callbacks talk to the view they were
     * given.
     */
    override fun attach(view: CarInfoFeedbackView) {
        super.attach(view)
        assignPresenter.attach(view)
        driverPresenter.attach(view)
    }

    /**
     * The children are detached together with this presenter, so all three stay in the same state.
     */
    override fun detach() {
        super.detach()
        assignPresenter.detach()
        driverPresenter.detach()
    }

    fun doSubmitHistoryDriver(driverLicense: String,
                              registration: String?,
                              driverPhone: String) {
        assignPresenter.submitHistoryDriverRequest(driverLicense, registration, driverPhone)
    }

    /**
     * The vehicle parameters default to null and are forwarded in the same order.
     */
    fun doAssignDriverCheck(driverLicense: String,
                            registration: String?,
                            driverPhone: String,
                            orderId: String,
                            carAxle: String? = null,
                            carSpecification: String? = null,
                            trailerAxle: String? = null,
                            trailerSpecification: String? = null) {
        assignPresenter.assignDriverCheckRequest(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification)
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
     * Searching for a driver is handled entirely by driverPresenter.
     */
    fun doSearchDriver(phone: String) {
        driverPresenter.doSearchDriver(phone)
    }

}
