/*
 * Fetches the carrier's orders through the API object held by AppManager, and enqueue delivers the
 * reply asynchronously. Once the reply passes checkNull(), loading is always hidden first. The
 * data reaches showView only when the success flag is Boolean.TRUE and the data is non-null; any
 * other reply ends silently, with no message.
 */
package best.carrier.android.ui.order.presenter;

import best.carrier.android.app.AppManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.MyOrdersInfo;
import best.carrier.android.data.network.HttpApi;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.order.view.MyOrderView;

import java.util.List;

public class MyOrderPresenter extends BasePresenter<MyOrderView> {

    private void orderRequest(boolean isNewer) {
        AppManager.getInstance().getCarrierApi().createGetMyOrders(isNewer)
                .enqueue(new HttpApi.HttpCallback<BaseResponse<List<MyOrdersInfo>>>() {
                    @Override
                    public void onHttpCallback(BaseResponse<List<MyOrdersInfo>> response) {
                        if (checkNull()) return;
                        view.hideLoading();
                        // A success value that is false or null, or any value other than
                        // Boolean.TRUE, skips showView, so the view keeps its previous content.
                        if (response == null || response.getSuccess() != Boolean.TRUE || response.getData() == null)
                            return;
                        view.showView(response.getData());
                    }
                });
    }

    /**
     * isRefresh is forwarded as the API's isNewer flag.
     */
    public void doGetOrdersTask(boolean isRefresh) {
        if (checkNull()) return;
        orderRequest(isRefresh);
    }
}
