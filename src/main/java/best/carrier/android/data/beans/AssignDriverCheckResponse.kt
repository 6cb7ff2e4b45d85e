/*
 * Result of a check with a nullable success flag and comment strings.
 */
package best.carrier.android.data.beans

data class AssignDriverCheckResponse(
    val success: Boolean?,
    val comments: List<String>?
)
