/*
 * Carries one feedback submission; every field defaults to null, so callers set only the fields
 * they have.
 */
package best.carrier.android.data.beans.feedback

import java.io.Serializable

data class FeedbackEditRequest(
    val phone: String? = null,
    val phoneEncryptData: String? = null,
    val picList: List<String>? = null,
    val feedbackType : String? = null,
    val content: String? = null
):Serializable
