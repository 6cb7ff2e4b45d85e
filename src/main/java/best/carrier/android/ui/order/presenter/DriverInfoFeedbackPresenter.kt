/*
 * Looks up a driver by phone number and reports the outcome to the view. doSearchDriver shows
 * loading after checkNull(). The callbacks of searchDriverRequest call checkNull() first and then
 * hide loading, on both error and response.
 */
package best.carrier.android.ui.order.presenter

import best.carrier.android.data.beans.DriverInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.order.view.DriverInfoFeedbackView

import okhttp3.Call

class DriverInfoFeedbackPresenter : BasePresenter<DriverInfoFeedbackView>() {

    fun doSearchDriver(phone: String) {
        if (checkNull()) return
        view.showLoading()
        searchDriverRequest(phone)
    }

    private fun searchDriverRequest(phone: String?) {
        RequestFactory.searchDriversRequest(phone, object : OkHttpFactory.JsonObjectCallback<DriverInfo>(DriverInfo::class.java) {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) return
                view.hideLoading()
            }

            override fun onResponse(info: DriverInfo?, id: Int) {
                if (checkNull()) return
                view.hideLoading()
                // A driver whose data exists but fails isAuditSuccess() is reported as not found,
                // the same as a missing driver.
                if (info?.data != null && info.data.isAuditSuccess()) {
                    view.setData(info.data)
                } else {
                 view.driverNotFound()
                }
                // Prompts are checked separately, so a hint can come with either found data or the
                // not-found result.
                if (info?.prompts != null) {
                    view.showHint(info.prompts)
                }
            }
        })
    }
}
