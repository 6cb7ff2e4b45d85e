/*
 * Asks the server to read an ID card image and, when both a name and a card number come back, asks
 * the view to confirm them. doIdCardInfoTask shows the loader and enqueues the request, and the
 * callback hides the loader before any other check.
 */
package best.carrier.android.ui.register.presenter;

import android.text.TextUtils;

import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.data.beans.IdCardInfo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.base.ApiObjectRequest;
import best.carrier.android.data.network.base.ApiRequest;
import best.carrier.android.data.network.base.BestApiError;
import best.carrier.android.data.network.base.BestError;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.register.view.CarrierInfoView;

public class CarrierInfoPresenter extends BasePresenter<CarrierInfoView> {

    private void idCardInfoRequest(String img,String type){
        // The first argument joins the literal "img" with type, so type "A" gives "imgA"; img is
        // passed on unchanged.
        ApiObjectRequest<IdCardInfo> request = RequestFactory.createIdCardInfoRequest("img"+type,img);
        request.setListener(new ApiRequest.ApiRequestListener<IdCardInfo>() {
            @Override
            public void onRequestError(BestError e) {
                if(checkNull())return;
                view.hideLoading();
                // Errors that are not API errors end silently once the loader is hidden.
                if(e instanceof BestApiError){
                    view.showMessages(((BestApiError) e).getErrorMessage());
                }
            }

            @Override
            public void onRequestSuccess(IdCardInfo data) {
                if(checkNull())return;
                view.hideLoading();
                if(null == data)return;
                // A null result, or one with an empty or null name or card number, shows nothing
                // beyond hiding the loader.
                if(!TextUtils.isEmpty(data.name) && !TextUtils.isEmpty(data.cardno)){
                    view.showConfirmDialog(data.name,data.cardno);
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    public void doIdCardInfoTask(String img,String type){
        if(checkNull()) return;
        view.showLoading();
        idCardInfoRequest(img,type);
    }
}
