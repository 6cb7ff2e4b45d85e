/*
 * Lists and deletes routes for a RouteMainView. doGetRouteTask and doDelRouteTask each show
 * loading and start one request. The callbacks re-run the checkNull() guard before touching the
 * view, since they run only once the reply arrives. A delete carries the list position along, so
 * the same row can be removed once the server confirms.
 */
package best.carrier.android.ui.route.presenter

import best.carrier.android.data.beans.RouteList
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.route.view.RouteMainView
import okhttp3.Call

class RouteMainPresenter : BasePresenter<RouteMainView>() {

    /**
     * pos is not looked up again. The row at that index is removed after success, so it must still
     * refer to the same record when the reply comes.
     */
    private fun routeDelRequest(records: RouteList.Records, pos: Int) {
        RequestFactory.createDeleteRoute(records.id, object : OkHttpFactory.MyStringCallback() {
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
                view.removeItem(pos)
            }
        })
    }

    private fun routeRequest() {
        RequestFactory.createGetRouteListRequest(object :
                OkHttpFactory.JsonObjectCallback<RouteList>(RouteList::class.java) {
            override fun onError(call: Call, e: Exception, code: Int) {
                super.onError(call, e, code)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }

            override fun onResponse(jsonObject: RouteList?, code: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                if (jsonObject != null) {
                    // An empty list, e.g. 0 records, clears the view. A list with records, or a
                    // null list, goes to setData with the whole object. A null jsonObject changes
                    // nothing beyond hiding loading.
                    if (jsonObject.list != null && jsonObject.list.isEmpty()) {
                        view.clearData()
                    } else {
                        view.setData(jsonObject)
                    }
                }
            }
        })
    }

    fun doDelRouteTask(records: RouteList.Records?, position: Int) {
        if (checkNull()) {
            return
        }
        // A null record is dropped silently, before any loading indicator is shown.
        if (records == null) {
            return
        }
        view.showLoading()
        routeDelRequest(records, position)
    }

    fun doGetRouteTask() {
        if (checkNull()) {
            return
        }
        view.showLoading()
        routeRequest()
    }

}
