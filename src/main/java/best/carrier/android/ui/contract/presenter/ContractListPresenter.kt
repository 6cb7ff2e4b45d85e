/*
 * Fetches the contract list for ContractListView and reports progress and results back to it.
 */
package best.carrier.android.ui.contract.presenter

import best.carrier.android.data.beans.contract.ContractListInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.contract.view.ContractListView
import okhttp3.Call

class ContractListPresenter : BasePresenter<ContractListView>() {

    fun loadData() {

        // checkNull is tested before each use of view, here and again inside the callbacks, which
        // run after the request returns.
        if (checkNull())
            return

        view.showLoading()
        RequestFactory.contractList(object : OkHttpFactory.JsonArrayCallback<ContractListInfo>(ContractListInfo::class.java) {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull())
                    return

                view.hideLoading()
            }

            override fun onResponse(list: List<ContractListInfo>?, id: Int) {
                if (checkNull())
                    return

                view.hideLoading()
                // A null or empty list ends the load without calling loadSuccess, so if the server
                // returns zero contracts the view keeps whatever rows it showed before.
                if (list == null || list.isEmpty())
                    return

                view.loadSuccess(list)
            }
        })
    }
}
