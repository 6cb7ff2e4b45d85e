/*
 * Sends a request to bind or rebind the carrier to a dispatcher by phone number, and handles the
 * reply that both requests share. Both public tasks disable the button and show loading before
 * they enqueue the request. createListener builds the one callback that undoes both steps. On
 * success the reply does one of two things: it refreshes carrier info from the server when the
 * screen was opened from the home page, or it marks the cached carrier as bound, saves it and
 * moves to the bound screen.
 */
package best.carrier.android.ui.dispatcher.binding;

import android.text.TextUtils;

import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.network.HttpApi;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;

import okhttp3.Call;

public class DispatcherBindingPresenter extends BasePresenter<DispatcherBindingView> {
    /**
     * Returns without touching the view or sending anything when checkNull reports no attached
     * view.
     */
    public void doBindingDispatcherTask(String phone) {
        if (checkNull()) return;
        view.enableBtn(false);
        view.showLoading();

        dispatcherBindRequest(phone);
    }

    public void doReBindingDispatcherTask(String phone) {
        if (checkNull()) return;
        view.enableBtn(false);
        view.showLoading();

        dispatcherRebindRequest(phone);
    }

    /**
     * Each call makes a new callback; it checks the view again because the reply can arrive after
     * the screen is gone.
     */
    private HttpApi.HttpCallback<BaseResponse<String>> createListener() {
        return new HttpApi.HttpCallback<BaseResponse<String>>() {
            @Override
            public void onHttpCallback(BaseResponse<String> response) {
                if (checkNull()) return;
                view.hideLoading();
                // A null response, or any success flag other than TRUE, goes to the failure
                // branch.
                if (null != response && response.getSuccess() == Boolean.TRUE) {
                    view.UmengBindEvent();
                    view.enableBtn(true);
                    view.showMessages(response.getData());

                    if (view.isFromHomePage()) {
                        carrierInfoRequest();

                    } else {
                        // Updates the cached carrier object in place, then saves that same object
                        // so the bound flag persists.
                        AppManager.getInstance().getCarrierInfo().bindUserFlag = true;
                        AppManager.getInstance().saveCarrierInfo(AppManager.getInstance().getCarrierInfo());
                        view.toDispatcherBoundActivity();
                    }

                } else {
                    // Other failures only re-enable the button; no message is shown here.
                    view.enableBtn(true);
                    // Only the exact already-bound error text sends the user to the carrier type
                    // screen with type 0.
                    if (response!=null&&"该承运商已经绑定调度".equals(response.getErrorMsg()))
                    {
                        view.toRegisterCarrierTypeActivity(0);
                    }
                }
            }
        };
    }

    /**
     * 绑定调度请求
     */

    private void dispatcherBindRequest(String dispatcherMobile) {
        AppManager.getInstance().getCarrierApi().bindDispatcher(dispatcherMobile).enqueue(createListener());
    }

    private void carrierInfoRequest() {
        // Skipped entirely when no token is stored, so nothing is fetched or saved.
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) return;
        RequestFactory.createGetCarrierInfo(new OkHttpFactory.JsonObjectCallback<CarrierInfo>(CarrierInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Default error handling runs first, then loading is hidden if the view is still
                // attached.
                super.onError(call, e, id);
                if (checkNull()) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(CarrierInfo response, int id) {
                if (checkNull()) return;
                view.hideLoading();

                // A null body leaves the saved carrier info unchanged.
                if (null != response) {
                    AppManager.getInstance().saveCarrierInfo(response);
                }
            }
        });
    }

    private void dispatcherRebindRequest(String dispatcherMobile) {
        AppManager.getInstance().getCarrierApi().rebindDispatcherRequest(dispatcherMobile).enqueue(createListener());
    }
}
