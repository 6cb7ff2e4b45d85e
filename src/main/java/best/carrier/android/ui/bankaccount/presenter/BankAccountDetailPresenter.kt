/*
 * Presenter for adding a bank account: it validates the user's card and branch choices, sends the
 * create-account request, and looks up the bank for a card number. doAddAccountTask reports the
 * first failed field through showMessages. Otherwise it shows loading and calls addAccountRequest,
 * whose success route depends on view.page. doFillBankNameTask likewise rejects a null or empty
 * card number, then hands the recognized bank to view.setData.
 */
package best.carrier.android.ui.bankaccount.presenter

import android.text.TextUtils
import best.carrier.android.data.beans.AccountCityInfoList
import best.carrier.android.data.beans.BankList
import best.carrier.android.data.beans.SubBankList
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.bankaccount.view.BankAccountDetailView
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.withdraw.WithdrawConfirmActivity
import okhttp3.Call

class BankAccountDetailPresenter : BasePresenter<BankAccountDetailView>() {

    /**
     * Unpacks the three selections into the request: the bank's name and bankId from cityInfo, the
     * city id from accountCityInfo, and the branch name, branchBdcCode and id from bankInfo.
     */
    private fun addAccountRequest(accountNumber: String, accountHolder: String, cityInfo: BankList.Bank,
                                  accountCityInfo: AccountCityInfoList.AccountCityInfo, bankInfo: SubBankList.SubBank) {
        RequestFactory.createAddAccount(accountNumber, accountHolder, bankInfo.name, bankInfo.branchBdcCode,
            cityInfo.name, accountCityInfo.id, cityInfo.bankId, bankInfo.id, object : OkHttpFactory.MyStringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    super.onError(call, e, id)
                    if (checkNull()) {
                        return
                    }
                    view.hideLoading()
                }

                override fun onResponse(response: String, id: Int) {
                    if (checkNull()) {
                        return
                    }
                    view.hideLoading()
                    // view.page is compared with the simple class name of WithdrawConfirmActivity.
                    // For example, "WithdrawConfirmActivity" leads to toWithdrawConfirmActivity(),
                    // while an empty or any other value goes to toBankAccountActivity().
                    when {
                        TextUtils.isEmpty(view.page) -> {
                            view.toBankAccountActivity()
                        }
                        view.page == WithdrawConfirmActivity::class.java.simpleName -> {
                            view.toWithdrawConfirmActivity()
                        }
                        else -> {
                            view.toBankAccountActivity()
                        }
                    }
                }
            })
    }

    fun doAddAccountTask(accountNumber: String?, accountHolder: String?, cityInfo: BankList.Bank?,
                         accountCityInfo: AccountCityInfoList.AccountCityInfo?, bankInfo: SubBankList.SubBank?) {
        if (checkNull()) {
            return
        }
        // 验证银行卡号，开户人
        var msg: String? = null
        // Checks run in this order and only the first failure sets msg. For account number and
        // holder only null is rejected, so an empty string passes this step.
        when {
            accountNumber == null -> {
                msg = "银行卡号不能为空"
            }
            accountHolder == null -> {
                msg = "开户人不能为空"
            }
            cityInfo == null || cityInfo.name.isNullOrEmpty() -> {
                msg = "请选择开户银行"
            }
            accountCityInfo == null || TextUtils.isEmpty(accountCityInfo.id) -> {
                msg = "请选择开户市"
            }
            bankInfo == null || bankInfo.branchBdcCode.isNullOrEmpty() -> {
                msg = "请选择开户支行"
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            view.showMessages(msg)
            return
        }
        view.showLoading()
        // The !! cannot throw here: reaching this line means every branch of the when was false,
        // so all five arguments are non-null.
        addAccountRequest(accountNumber!!, accountHolder!!, cityInfo!!, accountCityInfo!!, bankInfo!!)
    }

    private fun fillBankNameRequest(cardNumber: String) {
        RequestFactory.createRecognizeBankCardRequest(cardNumber, object : OkHttpFactory.JsonObjectCallback<BankList.Bank>(BankList.Bank::class.java) {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            override fun onResponse(bankInfo: BankList.Bank?, id: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                view.setData(bankInfo)
            }
        })
    }

    fun doFillBankNameTask(cardNumber: String?) {
        if (checkNull()) {
            return
        }
        // isNullOrEmpty lets Kotlin treat cardNumber as a non-null String after this check, which
        // is why it can be passed on without !!.
        if (cardNumber.isNullOrEmpty()) {
            view.showMessages("银行卡号不能为空！")
            return
        }
        view.showLoading()
        fillBankNameRequest(cardNumber)
    }
}
