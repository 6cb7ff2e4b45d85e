/*
 * Loads pages of payment records of a given type, both for the first page and for load-more. The
 * isLoadMore flag is carried into the callbacks. It chooses which loading indicator is hidden and
 * whether success goes to successFirstPage or successMorePage. Page counting is kept by the view
 * through restPage, incPage and isLastPage, and the presenter only reports results to it.
 */
package best.carrier.android.ui.withdraw.presenter

import best.carrier.android.data.beans.InPaymentListInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.withdraw.view.PendingInPaymentListView

import okhttp3.Call

class PendingInPaymentListPresenter : BasePresenter<PendingInPaymentListView>() {


    private fun paymentListRequest(type: String, page: Int, isLoadMore: Boolean) {
        RequestFactory.createGetInPaymentAndCompletedList(type, page, object : OkHttpFactory.JsonObjectCallback<InPaymentListInfo>(InPaymentListInfo::class.java) {
            // On error the view's page is neither reset nor incremented, so a retry asks for the
            // same page.
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                if (isLoadMore) {
                    view.hideLoadingMore()
                } else {
                    view.hideLoading()
                }
            }

            override fun onResponse(response: InPaymentListInfo?, id: Int) {
                success(response, isLoadMore)
            }
        })

    }

    private fun success(response: InPaymentListInfo?, isLoadMore: Boolean) {
        if (checkNull()) {
            return
        }
        if (isLoadMore) {
            successMorePage(response)
        } else {
            successFirstPage(response)
        }
    }

    /**
     * A first-page result resets the view's page before showing the list. A null list shows an
     * empty list without resetting the page.
     */
    private fun successFirstPage(response: InPaymentListInfo?) {
        view.hideLoading()
        if (response?.list != null) {
            view.restPage()
            view.showView(response.list!!)
        } else {
            view.showView(arrayListOf())
        }
    }

    /**
     * For load-more, a null list only hides the indicator and leaves the page and the shown rows
     * unchanged.
     */
    private fun successMorePage(response: InPaymentListInfo?) {
        view.hideLoadingMore()
        if (response?.list != null) {
            // The view decides from response.count whether this was the last page. If it was,
            // load-more is finished; otherwise the page is incremented. Either way the rows are
            // then appended.
            if (view.isLastPage(response.count)) {
                view.finishLoadingMore()
            } else {
                view.incPage()
            }
            view.showMoreView(response.list!!)
        }
    }


    /**
     * page is forwarded as given, and the presenter does not compute or check it.
     */
    fun doGetPaymentListTask(type: String, page: Int, isLoadMore: Boolean) {
        if (checkNull()) {
            return
        }
        paymentListRequest(type, page, isLoadMore)
    }
}
