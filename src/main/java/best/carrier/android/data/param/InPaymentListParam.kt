/*
 * Holds a payment status filter plus paging; pageSize defaults to 20 when omitted.
 */
package best.carrier.android.data.param

data class InPaymentListParam(
    val paymentStatus:String,
    val pageNum:Int,
    val pageSize:Int = 20
)
