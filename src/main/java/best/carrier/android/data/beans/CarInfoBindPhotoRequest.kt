/*
 * Serializable request pairing a phone number and vehicle id with one group photo.
 */
package best.carrier.android.data.beans

import java.io.Serializable

data class CarInfoBindPhotoRequest(
    val phoneNum : String? = null,
    val vehicleId: String? = null,
    val groupPhoto: ImageInfo? = null
) : Serializable
