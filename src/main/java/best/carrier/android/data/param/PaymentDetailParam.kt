/*
 * Wraps a single paymentId string as one parameter object for a request.
 */
package best.carrier.android.data.param

data class PaymentDetailParam(
    val paymentId:String
)
