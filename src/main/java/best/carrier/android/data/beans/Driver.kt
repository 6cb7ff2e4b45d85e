/*
 * Holds a driver's identity, registration time and optional car list as a Serializable value, and
 * decides from its two document audit states whether the driver has passed review.
 */
package best.carrier.android.data.beans

import best.carrier.android.data.enums.AuditStatus
import java.io.Serializable

data class Driver(val id: String,
                  val name: String,
                  val idCardNum: String,
                  val driverLicenseState: AuditStatus,//驾驶证审核状态
                  val idCardState: AuditStatus,//身份证审核状态
                  val registerTime: String,
                  val cars: ArrayList<Car>?) : Serializable {
    
    /**
     * Returns true only when both the license state and the ID card state are AUDIT_SUCCESS or
     * REVIEW_AUDIT_SUCCESS; any other state in either one gives false.
     */
    fun isAuditSuccess(): Boolean {
        if (driverLicenseState == AuditStatus.REVIEW_AUDIT_SUCCESS || driverLicenseState == AuditStatus.AUDIT_SUCCESS) {
            if (idCardState == AuditStatus.REVIEW_AUDIT_SUCCESS || idCardState == AuditStatus.AUDIT_SUCCESS) {
                return true
            }
        }
        return false
    }
}
