/*
 * Drives the carrier edit screen by forwarding ID card recognition to an inner
 * CarrierInfoPresenter and by submitting individual or logistics company carrier data for audit.
 * Each submit shows the loader, reads the photos CarrierPhotoManager holds for the carrier type,
 * builds a request through RequestFactory and enqueues it on the app network manager. Callbacks
 * run later, so each first checks checkNull, hides the loader, then calls waitToAudit on success
 * or shows a dialog or message on an API error.
 */
package best.carrier.android.ui.register.presenter;

import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.app.manager.CarrierPhotoManager;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.base.ApiRequest;
import best.carrier.android.data.network.base.ApiStringRequest;
import best.carrier.android.data.network.base.BestApiError;
import best.carrier.android.data.network.base.BestError;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.register.view.CarrierEditView;

import java.util.List;

public class CarrierEditPresenter extends BasePresenter<CarrierEditView>{

    /**
     * Shares this presenter's view; attach and detach keep both in step, so the inner presenter's
     * checkNull matches this one's.
     */
    private CarrierInfoPresenter infoPresenter = new CarrierInfoPresenter();

    @Override
    public void attach (CarrierEditView view){
        super.attach(view);
        // This works because CarrierEditView extends CarrierInfoView, so the same view object
        // serves both presenters.
        infoPresenter.attach(view);
    }

    @Override
    public void detach(){
        super.detach();
        // Detaching the inner presenter as well keeps its pending ID card callback's checkNull in
        // line with this presenter.
        infoPresenter.detach();
    }

    public void doIdCardInfoTask(String img,String type){
        // The loader and the confirm dialog are handled by CarrierInfoPresenter against the shared
        // view.
        infoPresenter.doIdCardInfoTask(img,type);
    }

    /**
     * If a personal carrier user edit page submit data
     *
     * @param carrierType
     * @param name
     * @param cardno
     * @param phone
     * @param address
     * @param kind
     */
    public void doSubmitIndividualTask(String carrierType,String name,String cardno,String phone
            ,String address,int kind){
        if(checkNull())return;
        view.showLoading();
        // Photos come from CarrierPhotoManager by carrier type rather than from the caller, unlike
        // CarrierPhotoPresenter.
        List<Photo> photos = CarrierPhotoManager.getInstance().getPhotos(carrierType);
        submitIndividualRequest(carrierType,name,cardno,phone,address,kind,photos);
    }

    private void submitIndividualRequest(String carrierType,String name,String cardno,String phone
            ,String address,int kind,List<Photo> photos){
        // This overload takes phone, address and kind before photos, while the logistics overload
        // takes kind and photos before phone and address; the position of the int argument picks
        // the method.
        ApiStringRequest request = RequestFactory.createCarrierSubmitToCheckRequest(carrierType,name,cardno
                ,phone,address,kind,photos);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestError(BestError e) {
                if(checkNull())return;
                view.hideLoading();
                // Only a BestApiError carries an error code and message; other BestError subtypes
                // just hide the loader.
                if (!(e instanceof BestApiError)) return;
                // Code 401 opens the view's message dialog, and every other API error shows the
                // server message as text.
                if ( 401 == ((BestApiError)e).errorCode ) {
                    view.showMsgDialog();
                }else{
                    view.showMessages(((BestApiError) e).getErrorMessage());
                }
            }

            @Override
            public void onRequestSuccess(String s) {
                if(checkNull())return;
                view.hideLoading();
                // The response body s is not read, so any success moves the view to the
                // waiting-for-audit state.
                view.waitToAudit();
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }
    /**
     * If a LogisticsCompany carrier user edit page submit data
     * @param carrierType
     * @param name
     * @param cardno
     * @param kind
     * @param phone
     * @param address
     */
    public void doSubmitLogisticsCompanyTask(String carrierType,String name,String cardno,int kind,String phone
            ,String address){
        if(checkNull())return;
        view.showLoading();
        List<Photo> photos = CarrierPhotoManager.getInstance().getPhotos(carrierType);
        // Photos go before phone and address here to match the logistics overload of the request
        // factory.
        submitLogisticsCompanyRequest(carrierType,name,cardno,kind,photos,phone,address);
    }

    private void submitLogisticsCompanyRequest(String carrierType,String name,String cardno,int kind,List<Photo> photos,
                                               String phone, String address){
        ApiStringRequest request = RequestFactory.createCarrierSubmitToCheckRequest(carrierType,name,cardno,kind
                ,photos,phone,address);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestError(BestError e) {
                if(checkNull())return;
                view.hideLoading();
                if (!(e instanceof BestApiError)) return;
                // Codes are checked in order: 401 opens the message dialog, 405 shows the server
                // message in a contact dialog, and anything else shows it as plain text. For
                // example, an error with code 405 and message m ends in showMsgContactDialog(m).
                if ( 401 == ((BestApiError)e).errorCode ) {
                    view.showMsgDialog();
                }else if(405 == ((BestApiError)e).errorCode ){
                    view.showMsgContactDialog(((BestApiError)e).getErrorMessage());
                }
                else{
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
}
