/*
 * Loads the orders the carrier has already bid on and passes them to a BiddenOrdersView.
 * doBiddenOrdersTask checks checkNull() before sending, and the callback checks it again before
 * using the view.
 */
package best.carrier.android.ui.bid.presenter;

import best.carrier.android.app.AppManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.data.network.HttpApi;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.bid.view.BiddenOrdersView;

import java.util.List;

/**
 * Description：已投标页
 */
public class BiddenOrdersPresenter extends BasePresenter<BiddenOrdersView> {

    /**
     * 已投标订单请求
     */
    private void biddenOrdersRequest() {
        AppManager.getInstance().getCarrierApi().createGetBiddenOrders().enqueue(new HttpApi.HttpCallback<BaseResponse<List<BidOrderInfo>>>() {
            @Override
            public void onHttpCallback(BaseResponse<List<BidOrderInfo>> response) {
                if (checkNull()) {
                    return;
                }
                // Loading is hidden for every reply, including failed and null ones; only a
                // successful reply reaches showView, and its data may itself be null.
                view.hideLoading();
                if (response != null && response.getSuccess() == Boolean.TRUE) {
                    view.showView(response.getData());
                }
            }
        });
    }

    /**
     * 执行已投标订单
     */
    public void doBiddenOrdersTask() {
        if (checkNull()) {
            return;
        }
        biddenOrdersRequest();
    }
}
