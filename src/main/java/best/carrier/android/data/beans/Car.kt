/*
 * Serializable car record that carries audit states, license fields, phone number and photo URLs.
 * isSelected is the only mutable field and defaults to false, so selection can change on an
 * existing instance.
 */
package best.carrier.android.data.beans

import best.carrier.android.data.enums.AuditStatus
import java.io.Serializable

// carType: 车型名称
// carLength: 车长
// drivingLicenseUrl: 行驶证正面
data class Car constructor(
    val id: String,
    val bindState: AuditStatus,     //  绑定状态
    val license: String,            // 车牌号
    val drivingLicenseState: AuditStatus, // 行驶证审核状态
    val carType: String,
    val carLength: String,
    val drLicOthSideUrl: String,
    val drivingLicenseInfo: String,
    val drivingLicenseUrl: String,
    val licensePlateUrl: String,
    val phoneNum: String,
    val groupPhotoUrl: String,
    var isSelected: Boolean = false
) : Serializable {

    /**
     * Only these two states count as an approved driving license. Every other AuditStatus value
     * returns false.
     */
    fun isAuditSuccess(): Boolean {
        return drivingLicenseState == AuditStatus.REVIEW_AUDIT_SUCCESS ||
                drivingLicenseState == AuditStatus.AUDIT_SUCCESS
    }

}
