/*
 * Holds a traceable flag together with a locate source and message text.
 */
package best.carrier.android.data.beans

data class AssignDriverResponse constructor(
    val traceable: Boolean,
    val locateSource: String,
    val locateMessage: String
)
