/*
 * Loads the paged feedback list and routes each response to a first-page handler, which resets
 * paging, or to a load-more handler, which advances it. The isLoadMore flag captured by the
 * callback decides which loading indicator is hidden on both success and failure.
 */
package best.carrier.android.ui.feedback.presenter

import best.carrier.android.data.beans.feedback.FeedbackEntityList
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.feedback.view.FeedbackView
import okhttp3.Call

class FeedbackPresenter : BasePresenter<FeedbackView>() {

    fun doGetFeedbackList(page: Int, isLoadMore: Boolean) {
        if (checkNull()) return
        feedbackListRequest(page, isLoadMore)
    }

    private fun feedbackListRequest(page: Int, isLoadMore: Boolean) {
        RequestFactory.feedbackListRequest(
            page, object : OkHttpFactory.JsonObjectCallback<FeedbackEntityList>(
                FeedbackEntityList::class.java
            ) {
                override fun onResponse(response: FeedbackEntityList?, id: Int) {
                    if (checkNull()) return
                    if (isLoadMore)
                        successMorePage(response)
                    else
                        successFirstPage(response)
                }

                // A failed load-more leaves the page number unchanged, so retrying requests the
                // same page again.
                override fun onError(call: Call, e: Exception, id: Int) {
                    super.onError(call, e, id)
                    if (checkNull()) return
                    if (isLoadMore)
                        view.hideLoadingMore()
                    else
                        view.hideLoading()
                }
            })
    }

    private fun successMorePage(response: FeedbackEntityList?) {
        view.hideLoadingMore()
        // With a null response or null list only the indicator is hidden; paging state and the
        // shown items stay as they were.
        if (response?.list != null) {
            // isLastPage receives the total count. When it holds, further loading is finished;
            // otherwise the page is incremented before the new items are appended.
            if (view.isLastPage(response.count))
                view.finishLoadingMore()
            else
                view.incPage()
            view.showMoreView(response.list)
        }
    }

    private fun successFirstPage(response: FeedbackEntityList?) {
        view.hideLoading()
        if (response?.list != null) {
            // A first-page result resets page state through restPage. It then reopens load-more
            // with resetLoadingMore, unless isLastPage already reports that the count is
            // exhausted.
            view.restPage()
            if (view.isLastPage(response.count))
                view.finishLoadingMore()
            else
                view.resetLoadingMore()
            view.showView(response.list)
        }
    }
}
