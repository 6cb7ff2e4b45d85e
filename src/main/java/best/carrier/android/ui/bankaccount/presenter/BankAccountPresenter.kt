/*
 * Loads the user's existing account and tells the view whether adding one is allowed. Loading is
 * shown in doGetAccountTask and hidden in either callback.
 */
package best.carrier.android.ui.bankaccount.presenter

import best.carrier.android.data.beans.Account
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.bankaccount.view.BankAccountView
import best.carrier.android.ui.base.mvp.BasePresenter
import okhttp3.Call

class BankAccountPresenter : BasePresenter<BankAccountView>() {
    private fun accountRequest() {
        RequestFactory.createGetAccountRequest(object : OkHttpFactory.JsonObjectCallback<Account>(Account::class.java) {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            override fun onResponse(response: Account?, id: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                // This reads as (response non-null and holder set) or creditCardNum set. A null
                // response makes response?.creditCardNum null, so both sides fail and the button
                // is enabled. An account with either field filled disables the button and shows
                // its data.
                if (response != null && !response.accountHolder.isNullOrEmpty() || (!response?.creditCardNum.isNullOrEmpty())) {
                    view.enableBtn(false)
                    view.setData(response)
                } else {
                    view.enableBtn(true)
                }
            }
        })
    }

    fun doGetAccountTask() {
        if (checkNull()) {
            return
        }
        view.showLoading()
        accountRequest()
    }
}
