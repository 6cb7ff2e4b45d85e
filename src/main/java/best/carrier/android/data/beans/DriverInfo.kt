/*
 * Pairs an optional Driver with an optional list of prompt strings; either may be null.
 */
package best.carrier.android.data.beans

data class DriverInfo(
    val data: Driver?, val prompts: ArrayList<String>?
)
