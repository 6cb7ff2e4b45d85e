/*
 * Loads the carrier's own profile for the "mine" view. doCarrierInfoTask shows a loading message
 * and then sends the GET request. The callback hides loading on both error and response, stores a
 * non-null result in AppManager and hands it to the view. Every step that touches the view first
 * calls checkNull and stops if it returns true.
 */
package best.carrier.android.ui.mine

import best.carrier.android.app.AppManager
import best.carrier.android.data.beans.CarrierInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import okhttp3.Call

class MinePresenter : BasePresenter<MineView>() {

    /**
     * 车主信息
     */
    private fun carrierInfoRequest() {
        RequestFactory.createGetCarrierInfo(object :
            OkHttpFactory.JsonObjectCallback<CarrierInfo>(CarrierInfo::class.java) {
            override fun onError(call: Call, e: Exception, id: Int) {
                // The base error handling runs before the view check, so it happens even when the
                // view step is skipped.
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            override fun onResponse(response: CarrierInfo?, id: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                // A null body only hides loading: nothing is cached and the view keeps its old
                // data.
                if (response != null) {
                    // The profile is cached before the view is given it.
                    AppManager.getInstance().saveCarrierInfo(response)
                    view.setData(response)
                }
            }
        })
    }

    /**
     * 获取车主信息
     */
    fun doCarrierInfoTask() {
        if (checkNull()) {
            return
        }
        view.showMsgLoading("正在加载")
        carrierInfoRequest()
    }

}
