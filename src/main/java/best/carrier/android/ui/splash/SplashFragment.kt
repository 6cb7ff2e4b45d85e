/*
 * Splash screen that gates first use behind two consent dialogs and then routes the user after a
 * delay. On a first launch, initView shows AuthorizationDialog and then
 * PrivacyAgreementSummaryDialog. Accepting both starts push, stores hasEverEntered and calls
 * changeView; declining either closes the screen. Later launches start push in onCreate and go
 * straight to changeView. changeView sends the user to login, to a registration or audit page
 * through auditFailed, or to the route-adding or home page through auditSuccess, and each of these
 * navigations finishes this screen.
 */
package best.carrier.android.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.app.manager.DriverPhotoManager
import best.carrier.android.app.manager.UserManager
import best.carrier.android.data.constants.CarrierType
import best.carrier.android.data.event.FromPageEvent
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity
import best.carrier.android.ui.home.HomeActivity
import best.carrier.android.ui.login.LoginActivity
import best.carrier.android.ui.login.dialog.MessageDialog
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity
import best.carrier.android.ui.register.activity.RegisterRoleTypeActivity
import best.carrier.android.ui.route.RouteAddActivity
import best.carrier.android.utils.EventBusUtils
import best.carrier.android.utils.UmengUtils
import best.carrier.android.utils.Utils
import best.carrier.android.widgets.AuthorizationDialog
import best.carrier.android.widgets.PrivacyAgreementSummaryDialog
import com.igexin.sdk.PushManager

class SplashFragment : ViewFragment() {

    /**
     * Preference key, set to true only once both consent dialogs are accepted. While it is false,
     * push is not started and the dialogs are shown again on every launch.
     */
    val hasEverEntered = "hasEverEntered"
    /**
     * Taken from the hosting activity's intent in initView and forwarded in FromPageEvent when
     * going home. It is null when the intent has no such extra.
     */
    private var fromPage: String? = null

    /**
     * 审核失败后的相关操作，并转页到相应页面
     */
    fun auditFailed() {
        val type = AppManager.getInstance().carrierInfo.type
        // An unbound DRAFT account goes to binding first. A bound DRAFT account picks a role type,
        // and any other unsuccessful status goes to the check page with the carrier type.
        if (!AppManager.getInstance().carrierInfo.bindUserFlag && "DRAFT" == AppManager.getInstance().carrierInfo.auditStatus) {
            UmengUtils.onEvent(context, "register_begin")
            DispatcherBindingActivity.start(activity, "HomeActivity")
            finish()
            return
        }
        if ("DRAFT" == AppManager.getInstance().carrierInfo.auditStatus) {
            RegisterRoleTypeActivity.startActivity(activity)
        } else {
            RegisterCarrierCheckActivity.startActivity(activity, type)
        }
        finish()
    }

    fun auditSuccess() {
        // Without a subscribed line and with addRouteFlag at 0, the user must add a route before
        // reaching home. The "SplashActivity" extra tells that screen where it was opened from.
        if (!AppManager.getInstance().carrierInfo.subscribeLineFlag && UserManager.getInstance().addRouteFlag == 0) {
            val intent = Intent(context, RouteAddActivity::class.java)
                    .apply {
                        putExtra("fromPage", "SplashActivity")
                    }
            startActivity(intent)
            finish()
            return
        }
        val intent = Intent(context, HomeActivity::class.java)
        // The event is posted before HomeActivity is started and carries fromPage, which may be
        // null.
        EventBusUtils.post(FromPageEvent(fromPage))
        startActivity(intent)
        finish()
    }

    fun changeView() {
        runOnUiThread({
            // Nothing is routed when the page was closed (e.g. back pressed) before the delay ran.
            if (!isAdded) {
                return@runOnUiThread
            }
            if (!UserManager.getInstance().isLogin) {
                toLogin()
                return@runOnUiThread
            }
            // Login is checked before audit status, so auditFailed and auditSuccess are reached
            // only for a logged-in user.
            if (!AppManager.getInstance().carrierInfo.isAuditSuccess) {
                auditFailed()
                return@runOnUiThread
            }
            if (CarrierType.isCompanyOrMotorcade(AppManager.getInstance().carrierInfo.type)) {
//                当前账户为公司或车队时，
                val dialog = MessageDialog()
                // Company or motorcade accounts see a message dialog first; auditSuccess runs
                // whatever result the dialog returns.
                dialog.setFragmentResult { result: Any? -> auditSuccess() }.showAsDialog(activity)
                return@runOnUiThread
            }
            auditSuccess()
        }, 1000)
    }


    fun toLogin(){
        startActivity(Intent(context, LoginActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        if (AppManager.getInstance().preferences.getBoolean(hasEverEntered, false)) {
            PushManager.getInstance().initialize(context)
        }
    }

    override fun initView() {
        super.initView()
        kit().view().fullscreen(activity)
        DriverPhotoManager.getInstance().clearPhotos()
        val textVersion = view!!.findViewById<View>(R.id.tvVersion) as TextView
        textVersion.text = "V" + Utils.getAppVersionName()

        fromPage = activity?.intent?.getStringExtra("fromPage")

        if (AppManager.getInstance().preferences.getBoolean(hasEverEntered, false)) {
            changeView()
        } else {
            val authorizationDialog = AuthorizationDialog()
            // Only a Boolean true counts as acceptance; null, false or any other result closes the
            // screen.
            authorizationDialog.setFragmentResult { result: Any? ->
                if (result is Boolean && result) {
                    PrivacyAgreementSummaryDialog().setFragmentResult { summaryResult: Any? ->
                        if (summaryResult is Boolean && summaryResult) {
                            // Push is initialised here, after consent; onCreate initialises it
                            // only on later launches.
                            PushManager.getInstance().initialize(context)
                            AppManager.getInstance().preferences.edit().putBoolean(hasEverEntered, true).apply()
                            changeView()
                        } else {
                            finish()
                        }
                    }.showAsDialog(activity)
                } else {
                    finish()
                }
            }.showAsDialog(activity)
        }


    }

}
