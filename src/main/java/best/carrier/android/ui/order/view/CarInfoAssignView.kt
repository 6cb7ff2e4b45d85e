/*
 * Declares the callbacks a driver-assignment screen receives; the check success and failure
 * callbacks carry the same driver, vehicle and order fields, with the four axle and specification
 * fields optional.
 */
package best.carrier.android.ui.order.view

import best.carrier.android.ui.base.mvp.BaseView

interface CarInfoAssignView : BaseView {
    fun historyDriverSuccess()

    /**
     * Unlike the failure callback, success carries no message.
     */
    fun assignDriverCheckSuccess(driverLicense: String, registration: String?, driverPhone: String, orderId: String, carAxle: String? = null, carSpecification: String? = null, trailerAxle: String? = null, trailerSpecification: String? = null)

    /**
     * msg comes first, and the remaining parameters match assignDriverCheckSuccess.
     */
    fun assignDriverCheckFailure(msg: String, driverLicense: String, registration: String?, driverPhone: String, orderId: String, carAxle: String? = null, carSpecification: String? = null, trailerAxle: String? = null, trailerSpecification: String? = null)

    fun showLoading()

    fun hideLoading()

    fun toHomeActivity()
}
