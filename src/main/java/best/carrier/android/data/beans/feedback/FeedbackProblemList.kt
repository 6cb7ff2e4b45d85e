/*
 * Holds a list of problem types, each with a description and a checked flag that starts false.
 */
package best.carrier.android.data.beans.feedback

import java.io.Serializable

data class FeedbackProblemList(
    val list: ArrayList<Problem>? = null
) : Serializable {
    data class Problem(
        var type: String? = null,
        var description: String? = null,
        var checked: Boolean = false
    ) : Serializable

}
