/*
 * Carries a changed order quote: price and agent fee are required, all vehicle and trailer fields
 * are nullable.
 */
package best.carrier.android.data.event

data class OrderQuoteModifyEvent(
        val price:String,
        val freightAgentFee:String,
        val license:String?,
        val trailerInfo:String?,
        val carAxle:String?,
        val carSpecification:String?,
        val trailerAxle:String?,
        val trailerSpecification:String?,
)
