/*
 * Full-screen pager over a list of feedback picture ids, one FeedbackPhotoFragment per id, opened
 * at a given index. startActivity puts the list and index into the intent; init builds the
 * fragments and sets the starting page.
 */
package best.carrier.android.ui.feedback.activity

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.ui.base.BaseActivity
import best.carrier.android.utils.bindView
import best.carrier.android.widgets.MyPagerAdapter

/**
 * 显示单张或多张反馈上传的照片
 */
class FeedbackPhotoActivity : BaseActivity() {

    private val mViewPager: ViewPager by bindView(R.id.view_pager)

    private var mData: ArrayList<String>? = null

    private var position: Int = 0

    private fun init() {
        // A missing or mistyped extra gives null, and the null fragment list below is handed to
        // the adapter as is.
        mData = intent.getSerializableExtra(DATA) as? ArrayList<String>
        // No index in the intent starts at the first page.
        position = intent.getIntExtra(POSITION, 0)
        val fragmentList = mData?.map { FeedbackPhotoFragment.newInstance(it) }
        mViewPager.adapter = MyPagerAdapter(supportFragmentManager, fragmentList, null)
        // Set after the adapter, since the page index is resolved against the adapter's items;
        // ViewPager clamps an index past the end to the last page.
        mViewPager.currentItem = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Switches the window to fullscreen through the app kit before the layout is inflated.
        AppManager.getInstance().getBestKit().view().fullscreen(getActivity())
        setContentView(R.layout.activity_feedback_photo)
        init()
    }


    companion object {
        private const val DATA = "pic"
        private const val POSITION = "Position"

        @JvmStatic
        fun startActivity(act: BaseActivity, position: Int = 0, pictureList: ArrayList<String>? = null) {
            val intent = Intent(act, FeedbackPhotoActivity::class.java)
            // These literals must equal DATA and POSITION, which init uses to read them back.
            intent.putExtra("pic", pictureList)
            intent.putExtra("Position", position)
            act.startActivity(intent)
        }
    }

}
