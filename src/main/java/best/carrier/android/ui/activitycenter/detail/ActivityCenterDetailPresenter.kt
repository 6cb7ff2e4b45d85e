/*
 * Reports a click on an activity by id. doCountTask stops when checkNull() is true; otherwise it
 * enqueues the click request with a null callback, so no response is handled here.
 */
package best.carrier.android.ui.activitycenter.detail

import best.carrier.android.app.AppManager
import best.carrier.android.ui.base.mvp.BasePresenter

class ActivityCenterDetailPresenter : BasePresenter<ActivityCenterDetailView>() {

    /**
     * 点击量统计
     */
    private fun countRequest(id: String) {
        AppManager.getInstance().carrierApi.activityClickRequest(id)
                .enqueue(null)
    }


    fun doCountTask(id: String) {
        if (checkNull()) return
        countRequest(id)
    }

}
