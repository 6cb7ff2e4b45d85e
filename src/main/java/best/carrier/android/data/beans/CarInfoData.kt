/*
 * Mutable serializable holder for a car's phone, license, id, type, length, three images and OCR
 * info.
 */
package best.carrier.android.data.beans

import java.io.Serializable

/**
 * All properties default to null, so it can start empty and be filled later.
 */
data class CarInfoData(var phone: String? = null,
                       var license: String? = null,
                       var carId: String? = null,
                       var carType: String? = null,
                       var carLength: String? = null,
                       var drivingImgInfo: ImageInfo? = null,
                       var driving1ImgInfo: ImageInfo? = null,
                       var operatingImgInfo: ImageInfo? = null,
                       var ocrImgInfo: OcrInfo? = null) : Serializable
