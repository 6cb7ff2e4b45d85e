/*
 * Shows one feedback picture, given by its id, in a zoomable PhotoView inside the photo pager.
 * newInstance stores the id in the arguments, onCreate copies it into mImgId, and onViewCreated
 * turns it into a file URL and loads it with Glide. Tapping outside the picture closes the host
 * activity.
 */
package best.carrier.android.ui.feedback.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import best.carrier.android.R
import best.carrier.android.ui.base.BaseFragment
import best.carrier.android.utils.StringUtils
import best.carrier.android.utils.bindView
import best.carrier.android.utils.image.GlideUtils
import com.github.chrisbanes.photoview.PhotoView

/**
 * 显示单张反馈上传的照片
 */
class FeedbackPhotoFragment : BaseFragment() {

    /**
     * Picture id from the arguments; null when the fragment was created without them.
     */
    private var mImgId: String? = null

    private val mPhotoImg: PhotoView by bindView(R.id.img_display)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments come from newInstance under the DATA key.
            mImgId = it.getString(DATA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feedback_photo, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty id skips loading and leaves the view blank instead of requesting a bad
        // URL.
        if (!mImgId.isNullOrEmpty()) {
            // The id is turned into a static file URL before Glide loads it into the PhotoView.
            GlideUtils.loadImage(getBaseActivity(), StringUtils.getStaticFileUrl(mImgId), mPhotoImg)
        }
        // A tap outside the picture finishes the whole activity, closing the viewer rather than
        // just this page.
        mPhotoImg.setOnOutsidePhotoTapListener {
            activity?.finish()
        }
    }

    companion object {
        private const val DATA = "PIC_ID"

        @JvmStatic
        fun newInstance(imgId: String): FeedbackPhotoFragment {
            val fragment = FeedbackPhotoFragment()
            val bundle = Bundle()
            // The literal must equal DATA, which onCreate uses to read the id back.
            bundle.putString("PIC_ID", imgId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
