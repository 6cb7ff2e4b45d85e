/*
 * Holds recognized vehicle fields such as plate number, VIN, engine number and dates as non-null
 * strings, in a Serializable value.
 */
package best.carrier.android.data.beans

import java.io.Serializable

data class OcrInfo(
        val address: String,
        val engineNo: String,
        val issueDate: String,
        val model: String,
        val owner: String,
        val plateNo: String,
        val regidterDate: String,
        val userCharacter: String,
        val vehicleType: String,
        val vin: String) : Serializable
