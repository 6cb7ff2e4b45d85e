/*
 * Tracks one photo by path and id, with a state starting at State.IDLE and null progress.
 */
package best.carrier.android.data.beans.feedback

import java.io.Serializable

data class FeedbackPhotoBean(
     var path:String? = null,
     var id:String? = null,
     var state:State = State.IDLE,
     var progress: Float? = null,
):Serializable {
}
