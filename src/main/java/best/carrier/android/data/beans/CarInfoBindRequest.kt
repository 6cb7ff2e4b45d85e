package best.carrier.android.data.beans

import java.io.Serializable

/**
 * 车辆身份绑定
 */
data class CarInfoBindRequest(
    val phoneNum: String? = null,
    val carNum: String? = null,
    val vehicleID: String? = null,
    val carLength: String? = null,
    val carType: String? = null,
    //驾驶证
    val drivingLicense: ImageInfo? = null,
    val drivingLicenseInfo: OcrInfo? = null,
    val drLicOthSide: ImageInfo? = null,
    //车牌模式
    val licensePlate: ImageInfo? = null
):Serializable
