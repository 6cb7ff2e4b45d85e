/*
 * Passes Geetest verification on to an inner VerifyCodePresenter. attach and detach hand the same
 * view to both presenters, so the two share one view lifecycle. The register and validate calls
 * forward the phone and the validation info unchanged.
 */
package best.carrier.android.ui.accountmgr.add

import best.carrier.android.data.beans.GeetestValidateInfo
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.login.VerifyCodePresenter

class AccountManagerAddPresenter : BasePresenter<AccountManagerAddView>() {

    var presenter: VerifyCodePresenter = VerifyCodePresenter()

    override fun attach(view: AccountManagerAddView?) {
        super.attach(view)
        presenter.attach(view)
    }

    override fun detach() {
        super.detach()
        presenter.detach()
    }

    /**
     * 注册极验
     */
    fun doGeeTestRegisterTask(phone: String) {
        presenter.doGeeTestRegisterTask(phone)
    }

    fun doGeeTestValidateTask(info: GeetestValidateInfo, phone: String) {
        presenter.doGeeTestValidateTask(info, phone)
    }
}
