/*
 * Loads, searches by name and deletes entries of a driver history list through RequestFactory, and
 * pushes the results into DriverSearchView. Each public do*Task method checks checkNull() and
 * starts one asynchronous request. Its callback checks checkNull() again before it touches the
 * view. Only the unfiltered load passes the list to saveData; a name search only displays its
 * results. A null body or null list shows a retry message, and a transport error only hides
 * loading.
 */
package best.carrier.android.ui.order.presenter;

import best.carrier.android.R;
import best.carrier.android.data.beans.DriverList;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.order.view.DriverSearchView;

import okhttp3.Call;

public class DriverSearchPresenter extends BasePresenter<DriverSearchView> {

    private void deleteHistoryDriverRequest(String id) {
        // Deletion shows no loading indicator. Its onError passes nothing to the view beyond what
        // super.onError does.
        RequestFactory.deleteHistoryDriverRequest(id, new OkHttpFactory.MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) return;
            }

            @Override
            public void onResponse(String response, int id) {
                if (checkNull()) return;
                // deleteDriverSuccess runs before the confirmation text, so the view can update
                // its list before the message appears.
                view.deleteDriverSuccess();
                view.showMessages("司机删除成功");
            }
        });
    }

    private void driverInfoByNameRequest(String name) {
        RequestFactory.searchHistoryDriverRequest(name, new OkHttpFactory.JsonObjectCallback<DriverList>(DriverList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(DriverList response, int id) {
                if (checkNull()) return;
                view.hideLoading();
                // Both the body and its list must be non-null. An empty list counts as success:
                // showEmptyView gets true with txt_no_driver_info, and showView still receives the
                // empty list.
                if (response != null && response.list != null) {
                    view.showEmptyView(response.list.isEmpty(), R.string.txt_no_driver_info);
                    view.showView(response.list);
                } else {
                    // A reply that parsed to null, or has a null list, is reported as a failed
                    // request rather than as an empty result.
                    view.showMessages("请求失败，请重新尝试");
                }
            }
        });
    }

    private void driverInfoRequest() {
        RequestFactory.searchHistoryDriverRequest(new OkHttpFactory.JsonObjectCallback<DriverList>(DriverList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(DriverList response, int id) {
                if (checkNull()) return;
                view.hideLoading();
                if (response != null && response.list != null) {
                    view.showEmptyView(response.list.isEmpty(), R.string.txt_no_driver_info);
                    // saveData is called before showView only on this unfiltered path, so the
                    // saved data never comes from a name-filtered search.
                    view.saveData(response.list);
                    view.showView(response.list);
                } else {
                    view.showMessages("请求失败，请重新尝试");
                }
            }
        });
    }

    /**
     * The id is passed through unchanged; the callback's own id parameter is the okhttp request
     * id, not this driver id.
     */
    public void doDeleteDriverTask(String id) {
        if (checkNull()) return;
        deleteHistoryDriverRequest(id);
    }

    public void doGetDriverInfoByNameTask(String name) {
        if (checkNull()) return;
        driverInfoByNameRequest(name);
    }

    public void doGetDriverInfoTask() {
        if (checkNull()) return;
        driverInfoRequest();
    }
}
