/*
 * Shows one feedback entry's detail: the user's own feedback (description, time, contact, photos)
 * and, if present, the reply (description, time, photos). The entry arrives as a serializable
 * intent extra put there by startActivity, and init reads it once after the layout is set. Opening
 * an unread entry that has an id asks the presenter to run its count task. Tapping a photo in
 * either grid opens FeedbackPhotoActivity at that index with the same picture list.
 */
package best.carrier.android.ui.feedback.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.data.beans.feedback.FeedbackEntityList.FeedbackEntity
import best.carrier.android.ui.base.BaseActivity
import best.carrier.android.ui.base.mvp.BaseMvpActivity
import best.carrier.android.ui.feedback.adapter.FeedbackHistoryAdapter
import best.carrier.android.ui.feedback.presenter.FeedbackHistoryPresenter
import best.carrier.android.ui.feedback.view.FeedbackHistoryView
import best.carrier.android.utils.TimeUtil
import best.carrier.android.utils.bindView
import best.carrier.android.widgets.PhotoGridView

/**
 * 反馈历史列表点击看详情
 */
class FeedbackHistoryActivity : BaseMvpActivity<FeedbackHistoryPresenter>(),
        FeedbackHistoryView {

    private val mBackMenuBtn: ImageView by bindView(R.id.btn_back)

    private val mFeedbackLayout: LinearLayout by bindView(R.id.ll_mine_feedback)

    private val mFeedbackDescriptionTv: TextView by bindView(R.id.tv_feedback_description)

    private val mFeedbackGv: PhotoGridView by bindView(R.id.gv_feedback_photo)

    private val mFeedbackDate: TextView by bindView(R.id.tv_feedback_date)

    private val mFeedbackContact: TextView by bindView(R.id.tv_feedback_contact)

    private val mReplyLayout: LinearLayout by bindView(R.id.ll_reply)

    private val mReplyDescriptionTv: TextView by bindView(R.id.tv_reply_description)

    private val mReplyGv: PhotoGridView by bindView(R.id.gv_reply_photo)

    private val mReplyDate: TextView by bindView(R.id.tv_reply_date)

    private val mFeedbackEmptyView: TextView by bindView(R.id.tv_feedback_empty_hint)

    private val mReplyEmptyView: TextView by bindView(R.id.tv_reply_empty_hint)

    /**
     * Entry read from the intent; stays null when startActivity was called without data.
     */
    private var mData: FeedbackEntity? = null

    @SuppressLint("SetTextI18n")
    private fun init() {
        mBackMenuBtn.setOnClickListener {
            onBack()
        }
        // A missing extra or one of another type gives null here, and the whole block below is
        // skipped, so no section is filled and no count task runs.
        mData = intent.getSerializableExtra(DATA) as? FeedbackEntity
        mData?.let { data ->
            if (data.id != null && data.unread == true) {
                presenter.doCountTask(data.id!!)
            }

            // The feedback section is hidden when the entry carries no own feedback, so an empty
            // card is never shown.
            mFeedbackLayout.visibility = if (data.myFeedback == null) View.GONE else View.VISIBLE
            data.myFeedback?.let {
                mFeedbackDescriptionTv.text = "描述：${it.content}"
                // A null createTime shows the literal UNKNOWN instead of a formatted date.
                mFeedbackDate.text = "时间：${if (it.createTime == null) "UNKNOWN" else TimeUtil.formatDateTime(it.createTime!!)}"
                mFeedbackContact.text = "联系方式：${it.phone}"
                mFeedbackGv.apply {
                    setRemeasure(false)
                    adapter = FeedbackHistoryAdapter(it.pictureList)
                    // The grid's empty view is shown in place of the grid when the picture list
                    // gives the adapter no items.
                    emptyView = mFeedbackEmptyView
                    // The tapped index and the same list go to the photo viewer, so it opens on
                    // that picture and can page through the rest.
                    setOnItemClickListener { _, _, position, _ ->
                        FeedbackPhotoActivity.startActivity(this@FeedbackHistoryActivity, position, it.pictureList)
                    }
                }
            }

            // The reply section follows the same show-or-hide rule; unlike the feedback section it
            // has no contact line.
            mReplyLayout.visibility = if (data.repliedFeedback == null) View.GONE else View.VISIBLE
            data.repliedFeedback?.let {
                mReplyDescriptionTv.text = "描述：${it.content}"
                mReplyDate.text = "时间：${if (it.createTime == null) "UNKNOWN" else TimeUtil.formatDateTime(it.createTime!!)}"
                mReplyGv.apply {
                    setRemeasure(false)
                    adapter = FeedbackHistoryAdapter(it.pictureList)
                    emptyView = mReplyEmptyView
                    setOnItemClickListener { _, _, position, _ ->
                        FeedbackPhotoActivity.startActivity(this@FeedbackHistoryActivity, position, it.pictureList)
                    }
                }
            }
        }
    }

    override fun initPresenter(): FeedbackHistoryPresenter = FeedbackHistoryPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init reads the bound views, so the layout has to be set before it runs.
        setContentView(R.layout.activity_feedback_history)
        init()
    }

    override fun showMessages(message: String?) {
        AppInfo.showToast(message)
    }

    companion object {
        /**
         * Intent key for the entry; startActivity writes the same literal, and init reads it back
         * through this constant.
         */
        private const val DATA = "History"

        /**
         * With the default null data the opened screen shows no section filled in.
         */
        @JvmStatic
        fun startActivity(act: BaseActivity, data: FeedbackEntity? = null) {
            val intent = Intent(act, FeedbackHistoryActivity::class.java)
            intent.putExtra("History", data)
            act.startActivity(intent)
        }
    }
}
