/*
 * Loads the activity list for the view. doGetActivityTask checks checkNull() before it starts the
 * request, and the callback checks it again when the response comes back, before it touches the
 * view.
 */
package best.carrier.android.ui.activitycenter.main

import best.carrier.android.app.AppManager
import best.carrier.android.data.BaseResponse
import best.carrier.android.data.beans.ActivityEntityList
import best.carrier.android.data.network.HttpApi
import best.carrier.android.ui.base.mvp.BasePresenter

class ActivityCenterPresenter : BasePresenter<ActivityCenterView>() {

    private fun activityRequest() {
        AppManager.getInstance().carrierApi.getActivityList().enqueue(object : HttpApi.HttpCallback<BaseResponse<ActivityEntityList>> {
            override fun onHttpCallback(response: BaseResponse<ActivityEntityList>?) {
                if (checkNull()) return
                // Loading is hidden for every response, even a null or unsuccessful one. Only a
                // response with success true and non-null data reaches setData.
                view.hideLoading()
                response?.run {
                    data?.run {
                        if (response.success == true) {
                            view.setData(list)
                        }
                    }
                }

            }
        })
    }

    fun doGetActivityTask() {
        if (checkNull())  return

        activityRequest()
    }

}
