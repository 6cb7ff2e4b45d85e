/*
 * Loads the dispatcher currently bound to the carrier and passes it to the view. Loading is shown
 * before the request, and it is hidden on any reply while the view is still attached. The view
 * gets data only when the reply succeeds and carries a non-null dispatcher; failures show nothing.
 */
package best.carrier.android.ui.dispatcher.bound;

import best.carrier.android.app.AppManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.Dispatcher;
import best.carrier.android.data.network.HttpApi;
import best.carrier.android.ui.base.mvp.BasePresenter;

public class DispatcherBoundPresenter extends BasePresenter<DispatcherBoundView> {
    public void doGetDispatcherInfoTask() {
        if (checkNull()) return;
        view.showLoading();

        dispatcherInfoRequest();
    }

    private void dispatcherInfoRequest() {
        AppManager.getInstance().getCarrierApi().bindInfo().enqueue(new HttpApi.HttpCallback<BaseResponse<Dispatcher>>() {
            @Override
            public void onHttpCallback(BaseResponse<Dispatcher> response) {
                // The reply can arrive after the screen is gone, so the view is checked again
                // here.
                if (checkNull()) return;
                view.hideLoading();

                // A null response, or any success flag other than TRUE, leaves the current display
                // as it is.
                if (null != response && response.getSuccess() == Boolean.TRUE) {
                    if (null != response.getData()) {
                        view.showDispatcherInfo(response.getData());
                    }
                }
            }
        });
    }
}
