/*
 * Carries a finish-time start and end, both Long, as one request value.
 */
package best.carrier.android.data.param

data class CanWithdrawListParam(
    val finishTimeStart:Long,
    val finishTimeEnd:Long
)
