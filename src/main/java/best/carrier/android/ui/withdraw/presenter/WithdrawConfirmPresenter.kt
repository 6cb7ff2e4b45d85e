/*
 * Drives the withdraw confirmation screen in two steps. doGetAccountTask loads the saved account,
 * and doWithdrawTask submits an account together with the chosen income records. Each entry point
 * shows loading, and its callback checks the view with checkNull() and then hides loading on error
 * or response. The account response decides whether the view is enabled and whether saved details
 * are filled in. A successful withdraw opens the success screen and finishes this one.
 */
package best.carrier.android.ui.withdraw.presenter

import best.carrier.android.data.beans.Account
import best.carrier.android.data.beans.CanWithdrawListInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.withdraw.view.WithdrawConfirmView

import okhttp3.Call

class WithdrawConfirmPresenter : BasePresenter<WithdrawConfirmView>() {


    private fun accountListRequest() {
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
                // The initial true only matters when response is null. Otherwise both branches
                // below set enable explicitly.
                var enable = true
                if (response != null) {
                    // The view stays enabled only while no account field has been filled in
                    if (response.creditCardNum.isNullOrEmpty() && response.accountHolder.isNullOrEmpty() &&
                            response.bankName.isNullOrEmpty() && response.accountBranch.isNullOrEmpty() &&
                            response.accountCity.isNullOrEmpty()) {
                        enable = true

                    } else {
                        enable = false

                    }
                    // Example: only bankName is set. enable becomes false, the view is disabled,
                    // and setData fills in the saved account.
                    view.enableView(enable)

                    if (!enable) {
                        view.setData(response)
                    }
                } else {
                    // A null account leaves the view enabled and sets no data.
                    view.enableView(true)
                }
            }
        })

    }

    private fun withdrawRequest(data: Account, incomeRecords: List<CanWithdrawListInfo.Records>) {
        RequestFactory.withdrawRequest(data, incomeRecords, object : OkHttpFactory.MyStringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            // Any response counts as success, including a null one. The returned string is never
            // inspected.
            override fun onResponse(response: String?, id: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                view.toWithdrawSuccessActivity()
                view.finishActivity()

            }
        })
    }


    fun doGetAccountTask() {
        if (checkNull()) {
            return
        }
        view.showLoading()
        accountListRequest()
    }

    /**
     * data and records are passed to the request unchanged and are not validated here.
     */
    fun doWithdrawTask(data: Account, records: List<CanWithdrawListInfo.Records>) {
        if (checkNull()) {
            return
        }
        view.showLoading()
        withdrawRequest(data,records)
    }
}
