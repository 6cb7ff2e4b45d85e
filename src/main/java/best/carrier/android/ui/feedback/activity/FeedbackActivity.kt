/*
 * Shows a paged list of feedback entries with pull-to-refresh and load-more, and hands fetching to
 * a presenter that reports back through the view methods. A refresh asks for page 1, and a
 * load-more asks for the page after mCurrentPage. The presenter then replaces or appends the
 * adapter's data and moves the counter through restPage and incPage. isLastPage lets it compare
 * the entries covered so far with a total before stopping further loads. Buttons open a call
 * confirmation or the edit screen, and tapping a row opens that entry's history.
 */
package best.carrier.android.ui.feedback.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.data.beans.feedback.FeedbackEntityList
import best.carrier.android.ui.base.mvp.BaseMvpActivity
import best.carrier.android.ui.feedback.adapter.FeedbackAdapter
import best.carrier.android.ui.feedback.presenter.FeedbackPresenter
import best.carrier.android.ui.feedback.view.FeedbackView
import best.carrier.android.utils.MaterialDialogUtils
import best.carrier.android.utils.bindView

import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>(), FeedbackView {


    private val mPhoneMenuBtn: TextView by bindView(R.id.btn_contact)
    private val mBackMenuBtn: ImageView by bindView(R.id.btn_back)
    private val mFeedbackEditBtn: Button by bindView(R.id.btn_submit)

    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refresh_layout)
    private val mListView: ListView by bindView(R.id.lv_feedback)
    private val mEmptyView: TextView by bindView(R.id.tv_empty_hint)

    /**
     * Last page loaded. This class only reads it, for load-more and isLastPage; the presenter
     * changes it through restPage and incPage.
     */
    private var mCurrentPage = 1
    private val mAdapter = FeedbackAdapter(ArrayList())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        init()
    }

    override fun onStart() {
        super.onStart()
        // Reloads the first page every time the activity becomes visible, including on return from
        // the screens it opens.
        mRefreshLayout.autoRefresh()
    }

    private fun init() {
        mBackMenuBtn.setOnClickListener {
            onBack()
        }

        mPhoneMenuBtn.setOnClickListener {
            // Confirming passes the same phone string to getContactUs; the second button gets no
            // callback.
            MaterialDialogUtils.showConfirmDialog(this, getString(R.string.activity_feedback_phone), "\u547c\u53eb", "\u53d6\u6d88",
                    MaterialDialog.SingleButtonCallback { _, _ -> getContactUs(getString(R.string.activity_feedback_phone)) }, null)
        }

        mFeedbackEditBtn.setOnClickListener {
            FeedbackEditActivity.startActivity(this)
        }

        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.doGetFeedbackList(1, false)
            }
        })

        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With page 2 loaded this requests page 3, while mCurrentPage itself moves only
                // when incPage is called back.
                presenter.doGetFeedbackList(mCurrentPage + 1, true)
            }
        })

        mListView.adapter = mAdapter
        // The ListView shows this hint in place of the list while the adapter has no items.
        mListView.emptyView = mEmptyView

        mListView.setOnItemClickListener { _, _, position, _ ->
            if (isFastDoubleClick()) {
                return@setOnItemClickListener
            }

            // The cast relies on the adapter holding only FeedbackEntity items.
            val item = mAdapter.getItem(position) as FeedbackEntityList.FeedbackEntity

            FeedbackHistoryActivity.startActivity(this, item)
        }


    }

    override fun showMessages(message: String) {
        AppInfo.showToastWithContext(getActivity(), message)
    }

    override fun showMoreView(list: List<FeedbackEntityList.FeedbackEntity>) {
        mAdapter.appendData(list)
    }

    override fun showView(list: List<FeedbackEntityList.FeedbackEntity>) {
        mAdapter.replaceData(list)
    }

    override fun hideLoading() {
        mRefreshLayout.finishRefresh()
    }

    override fun hideLoadingMore() {
        mRefreshLayout.finishLoadMore()
    }

    override fun finishLoadingMore() {
        mRefreshLayout.setNoMoreData(true)
    }

    override fun resetLoadingMore() {
        mRefreshLayout.resetNoMoreData()
    }

    override fun restPage() {
        mCurrentPage = 1
    }

    override fun incPage() {
        mCurrentPage++
    }

    // pages hold 20 entries each
    override fun isLastPage(total: Int): Boolean {
        // On page 3 with a total of 55, 60 >= 55, so this is the last page; with a total of 61 it
        // is not.
        return mCurrentPage * 20 >= total
    }

    override fun initPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }
}
