/*
 * A photo slot that lets the user pick an image, uploads it, and then shows the uploaded image
 * with a delete action. setActivity must be called before any tap, because the click handlers and
 * refreshState read the lateinit activity and Photo it stores. Tapping the tip opens
 * ImagePickFragment as a dialog and uploads the chosen path through carrierApi. On success the
 * view stores the local path and writes the returned id into the Photo's fileId, so callers read
 * the result from their own Photo object. Delete clears both and restores the placeholder.
 */
package best.carrier.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.data.beans.Photo
import best.carrier.android.ui.capture.ImagePickFragment
import best.carrier.android.utils.StringUtils
import best.carrier.android.utils.image.GlideUtils
import com.ixvoro.android.kit.view.BestFragment

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by setActivity; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: FragmentActivity
    private lateinit var mPhoto: Photo
    /**
     * Called with the local file path, and only after an upload succeeds.
     */
    private var listener: ((String) -> Unit)? = null
    /**
     * Local path of the last successful upload; cleared by delete, and setPath can change it
     * without changing the display.
     */
    private var path: String? = null
    companion object {
        const val STATE_NORMAL = 1
        const val STATE_UPLOADED = 2
    }

    init {
        View.inflate(context, R.layout.photo_view, this)
        findViewById<TextView>(R.id.tvTipPhoto).setOnClickListener {
            ImagePickFragment().setPictureCallback(object : BestFragment.ViewCallback<String> {
                override fun onViewCallback(path: String) {
                    AppManager.getInstance().showLoading(
                        mActivity,
                        AppManager.getInstance().getString(R.string.text_loading),
                        true
                    )
                    // The loading dialog is hidden for every result, but state changes only on
                    // success with non-null data, so a failed upload leaves the view as it was.
                    AppManager.getInstance().carrierApi.upload(
                        path
                    ).asyncResult().observe(mActivity, Observer { result ->
                        AppManager.getInstance().hideLoading()
                        if (result?.success == true && result?.data != null) {
                            listener?.invoke(path)
                            this@PhotoView.path = path
                            // This mutates the caller's Photo in place; the server id becomes its
                            // fileId.
                            mPhoto.fileId = result.data
                            refreshState(STATE_UPLOADED)
                        }
                    })
                }
            }).showAsDialog(mActivity)
        }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            refreshState(STATE_NORMAL)
        }
    }

    /**
     * Any value other than the two states does nothing.
     */
    private fun refreshState(state: Int) {
        when (state) {
            STATE_NORMAL -> {
                findViewById<ImageView>(R.id.ivPhoto).setImageResource(R.drawable.ic_photo)
                findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
                findViewById<TextView>(R.id.tvTipPhoto).visibility = View.VISIBLE
                this.path = null
                // Clearing fileId on the shared Photo is how a delete reaches the caller.
                mPhoto.fileId = null
            }
            STATE_UPLOADED -> {
                // The image URL is built from fileId, so fileId must be set before this state is
                // shown.
                GlideUtils.loadImageCached(
                    mActivity,
                    StringUtils.getStaticFileUrl(mPhoto.fileId),
                    findViewById(R.id.ivPhoto)
                )
                findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTipPhoto).visibility = View.GONE
            }
        }
    }

    fun getPath(): String? {
        return path
    }

    /**
     * If the Photo already has a fileId, the uploaded state is shown at once; otherwise the
     * layout's default look stays.
     */
    fun setActivity(activity: FragmentActivity, photo: Photo) {
        this.mActivity = activity
        this.mPhoto = photo
        if (!photo.fileId.isNullOrEmpty()) {
            refreshState(STATE_UPLOADED)
        }
    }

    /**
     * Only stores the value; it does not change what is displayed.
     */
    fun setPath(path: String?) {
        this.path = path
    }

    fun setTipSize(sp: Float) {
        findViewById<TextView>(R.id.tvTipPhoto).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
    }

    fun setTitleText(text: String? = null) {
        findViewById<TextView>(R.id.tvTitlePhoto).text = text
    }

    fun setUploadListener(listener: (String) -> Unit) {
        this.listener = listener
    }
}
