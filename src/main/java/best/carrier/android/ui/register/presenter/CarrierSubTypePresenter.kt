/*
 * Loads the carrier sub-type list for a CarrierTypeView. doCarrierTypeTask shows a loading message
 * and starts the request. The callback then hides it again and passes the parsed CarrierTypeList
 * to showData. Each callback repeats the checkNull() guard because the reply arrives
 * asynchronously, after the starting call has returned.
 */
package best.carrier.android.ui.register.presenter

import best.carrier.android.data.beans.CarrierTypeList
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.register.view.CarrierTypeView
import okhttp3.Call

class CarrierSubTypePresenter : BasePresenter<CarrierTypeView>() {

    private fun carrierTypeRequest() {
        RequestFactory.createGetCarrierSubType(object :
                OkHttpFactory.JsonObjectCallback<CarrierTypeList>(CarrierTypeList::class.java) {
            override fun onError(call: Call, e: Exception, code: Int) {
                super.onError(call, e, code)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            override fun onResponse(jsonObject: CarrierTypeList?, code: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                // A null result is passed on as is; no empty-state check is done here.
                view.showData(jsonObject)
            }
        })
    }

    fun doCarrierTypeTask() {
        if (checkNull()) {
            return
        }
        view.showMsgLoading("正在加载")
        carrierTypeRequest()
    }

}
