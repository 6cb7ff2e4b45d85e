/*
 * Fetches the list of withdrawable income for a time range through the carrier API and hands it to
 * the view. doGetCanWithdrawTask checks the view and calls canWithdrawRequest. It never calls
 * showLoading itself, yet the callback calls hideLoading. A response carrying data enables the
 * view and passes the list on, while a missing response or missing data disables the view.
 */
package best.carrier.android.ui.withdraw.presenter

import best.carrier.android.app.AppManager
import best.carrier.android.data.BaseResponse
import best.carrier.android.data.beans.CanWithdrawListInfo
import best.carrier.android.data.network.HttpApi
import best.carrier.android.data.param.CanWithdrawListParam
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.withdraw.view.PendingCanWithdrawView

class PendingCanWithdrawPresenter : BasePresenter<PendingCanWithdrawView>() {


    private fun canWithdrawRequest(startTime: Long, endTime: Long) {

        AppManager.getInstance().carrierApi.createGetWithdrawListRequest(CanWithdrawListParam(startTime, endTime))
                .enqueue(object : HttpApi.HttpCallback<BaseResponse<CanWithdrawListInfo>> {
                            override fun onHttpCallback(response: BaseResponse<CanWithdrawListInfo>?) {
                                if (checkNull()) {
                                    return
                                }
                                view.hideLoading()
                                // Example: data is present but its list is null. enableView(true)
                                // runs, the list is replaced by an empty ArrayList, and setData
                                // receives an empty list instead of the view being disabled.
                                if (response?.data != null) {
                                    view.enableView(true)
                                    if (response.data?.list == null) {
                                        // Writing the empty list back into response.data lets the
                                        // !! below succeed.
                                        response.data?.list = arrayListOf()
                                    }
                                    view.setData(response.data?.list!!)
                                } else {
                                    // Covers both a null response and a response whose data is
                                    // null.
                                    view.enableView(false)
                                }
                            }

                        })


    }

    /**
     * startTime and endTime go into CanWithdrawListParam unchanged.
     */
    fun doGetCanWithdrawTask(startTime: Long, endTime: Long) {

        if (checkNull()) {
            return
        }

        canWithdrawRequest(startTime, endTime)
    }
}
