/*
 * Adds a route by name for a RouteAddView. doAddRouteTask shows loading and sends the request. On
 * success the callback hides loading, shows the reply text and closes the screen. On failure it
 * only hides loading and leaves the screen open.
 */
package best.carrier.android.ui.route.presenter

import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.route.view.RouteAddView
import okhttp3.Call

class RouteAddPresenter : BasePresenter<RouteAddView>() {

    private fun addRouteRequest(name: String) {
        RequestFactory.createAddRoute(name, object : OkHttpFactory.MyStringCallback() {
            override fun onError(call: Call, e: Exception, code: Int) {
                super.onError(call, e, code)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            override fun onResponse(response: String?, code: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                view.showMessages(response)
                // The home activity is started only when the screen was not opened from the main
                // route page. finishActivity runs in both cases, so the user returns either to the
                // page they came from or to home.
                if (!view.isPageFromMainRoute) {
                    view.toHomeActivityWithPage()
                }
                view.finishActivity()
            }
        })
    }

    fun doAddRouteTask(name: String) {
        if (checkNull()) {
            return
        }
        view.showLoading()
        addRouteRequest(name);
    }

}
