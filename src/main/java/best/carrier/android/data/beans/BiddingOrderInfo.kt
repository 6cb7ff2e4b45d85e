/*
 * List of bid orders with a count, where both have defaults.
 */
package best.carrier.android.data.beans

import java.util.ArrayList

data class BiddingOrderInfo(
	val list: ArrayList<BidOrderInfo>? = null,
	val count: Int = 0
)
