/*
 * Requests the unread feedback count for the given id. Unlike the other presenters it shows no
 * loading. The response callback leaves the result unused, and errors go only to the base onError
 * handling.
 */
package best.carrier.android.ui.feedback.presenter

import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.feedback.view.FeedbackHistoryView
import okhttp3.Call

class FeedbackHistoryPresenter:BasePresenter<FeedbackHistoryView>() {
    fun doCountTask(id:String){
        if(checkNull())
            return
        countRequest(id)
    }

    private fun countRequest(oid: String) {
        RequestFactory.feedbackUnreadCountRequest(oid,object : OkHttpFactory.MyStringCallback() {
            override fun onResponse(response: String?, id: Int) {
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
            }
        })
    }
}
