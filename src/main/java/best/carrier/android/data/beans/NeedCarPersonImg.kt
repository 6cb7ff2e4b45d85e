/*
 * Every field defaults to null, so an instance can carry any subset of the photo URLs, vehicle id,
 * audit state and group-photo flag.
 */
package best.carrier.android.data.beans

import best.carrier.android.data.enums.AuditStatus

data class NeedCarPersonImg(
    val phone:        String?      = null,//手机拍照
    val license:      String?      = null,//车牌拍照
    val vehicleId:    String?      = null,//车辆Id
    val groupPhotoUrl: String?      = null,//车辆车主合照
    val state:        AuditStatus? = null,//审核状态
    val required:     Boolean?     = null//true代表需要车主合照  false代表不需要车主合照
)
