/*
 * Pairs a phone string with a securityCode string as one value object.
 */
package best.carrier.android.data.param

data class LoginParam(
    val phone:String,
    val securityCode:String
)
