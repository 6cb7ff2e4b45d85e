/*
 * Submits carrier data for audit together with photos the caller supplies, in an individual
 * variant and a logistics company variant. Each public task checks checkNull, shows the loader and
 * delegates to a private method that builds the request with RequestFactory, attaches a listener
 * and enqueues it on the app network manager. The listener hides the loader, calls waitToAudit on
 * success and reports API errors through the view.
 */
package best.carrier.android.ui.register.presenter;

import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.base.ApiRequest;
import best.carrier.android.data.network.base.ApiStringRequest;
import best.carrier.android.data.network.base.BestApiError;
import best.carrier.android.data.network.base.BestError;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.register.view.CarrierPhotoView;

import java.util.List;

public class CarrierPhotoPresenter extends BasePresenter<CarrierPhotoView> {

    /**
     * If a personal carrier user edit page submit uploaded photos
     * @param carrierType
     * @param name
     * @param cardno
     * @param phone
     * @param address
     * @param kind
     * @param photos
     */
    public void doSubmitIndividualTask(String carrierType,String name,String cardno,String phone
            ,String address,int kind,List<Photo> photos){
        // If checkNull returns true, the method returns before the loader shows and no request is
        // sent.
        if(checkNull())return;
        view.showLoading();
        submitIndividualRequest(carrierType,name,cardno,phone,address,kind,photos);
    }

    private void submitIndividualRequest(String carrierType,String name,String cardno,String phone
            ,String address,int kind,List<Photo> photos){
        // The argument order matches the individual overload: phone, address, kind, then photos.
        ApiStringRequest request = RequestFactory.createCarrierSubmitToCheckRequest(carrierType,name,cardno
                ,phone,address,kind,photos);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestError(BestError e) {
                if(checkNull())return;
                view.hideLoading();
                // No code is checked here, so every API error is shown as plain text whatever its
                // code.
                if(e instanceof BestApiError){
                    view.showMessages(((BestApiError) e).getErrorMessage());
                }
            }

            @Override
            public void onRequestSuccess(String s) {
                if(checkNull())return;
                view.hideLoading();
                view.waitToAudit();
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }
    /**
     * If a LogisticsCompany carrier user edit page submit uploaded photos
     * @param carrierType
     * @param name
     * @param cardno
     * @param kind
     * @param photos
     * @param phone
     * @param address
     */
    public void doSubmitLogisticsCompanyTask(String carrierType,String name,String cardno,int kind,List<Photo> photos
            ,String phone,String address){
        if(checkNull())return;
        view.showLoading();
        // The photos list is forwarded without any check of its size or content.
        submitLogisticsCompanyRequest(carrierType,name,cardno,kind,photos,phone,address);
    }

    private void submitLogisticsCompanyRequest(String carrierType,String name,String cardno,int kind,List<Photo> photos,
                                               String phone, String address){
        // Kind and photos come before phone and address, which selects the logistics overload.
        ApiStringRequest request = RequestFactory.createCarrierSubmitToCheckRequest(carrierType,name,cardno,kind
                ,photos,phone,address);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestError(BestError e) {
                if(checkNull())return;
                view.hideLoading();
                if(!(e instanceof BestApiError))return;
                // Unlike CarrierEditPresenter, this path gives code 401 no dialog, so it falls
                // through to the plain message.
                if(405 == ((BestApiError)e).errorCode ){
                    // A 405 shows the server message in a contact dialog; all other API errors show a
                    // plain message.
                    view.showMsgContactDialog(((BestApiError)e).getErrorMessage());
                }else{
                    view.showMessages(((BestApiError) e).getErrorMessage());
                }
            }

            @Override
            public void onRequestSuccess(String s) {
                if(checkNull())return;
                view.hideLoading();
                // The string result is ignored; reaching this callback is itself the success
                // signal.
                view.waitToAudit();
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }
}
