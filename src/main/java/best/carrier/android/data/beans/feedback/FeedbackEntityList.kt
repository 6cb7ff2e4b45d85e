/*
 * Models a list of feedback items with a count beside it, where each item pairs the user's own
 * feedback with an optional reply.
 */
package best.carrier.android.data.beans.feedback

import java.io.Serializable

data class FeedbackEntityList(
    var count: Int = 0,
    var list: List<FeedbackEntity>? = null,
) : Serializable {

    data class FeedbackEntity(
        var id: String? = null,
        var unread: Boolean? = null,
        var myFeedback: Info? = null,
        var repliedFeedback: Info? = null,
        var replied: Boolean? = null,
    ):Serializable

    /**
     * Shared shape for both the user's feedback and the reply.
     */
    data class Info(
        var content: String? = null,
        var createTime: Long? = null,
        var phone: String? = null,
        var pictureList:ArrayList<String>? = null,
    ):Serializable
}
