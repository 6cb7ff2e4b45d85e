/*
 * Fetches the list of carrier types and hands it both to the view and to CarrierPhotoManager.
 * doCarrierTypeTask shows a loading message and starts the request. Both callbacks hide the
 * loading message, and both skip all view work when checkNull() is true.
 */
package best.carrier.android.ui.register.presenter;

import best.carrier.android.app.manager.CarrierPhotoManager;
import best.carrier.android.data.beans.CarrierTypeList;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.register.view.CarrierTypeView;

import okhttp3.Call;

public class CarrierTypePresenter extends BasePresenter<CarrierTypeView> {

    /**
     * 获取司机类型
     */
    private void carrierTypeRequest() {
        RequestFactory.createGetCarrierTypeList(new OkHttpFactory.JsonObjectCallback<CarrierTypeList>(CarrierTypeList.class) {
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) {
                    return;
                }
                // On failure only the loading state is cleared; the view gets no data and no error
                // callback.
                view.hideLoading();
            }

            public void onResponse(final CarrierTypeList list, int id) {
                if (checkNull()) {
                    return;
                }
                view.hideLoading();
                view.showData(list);
                // The types are registered with the photo manager only after the view has been
                // given them.
                CarrierPhotoManager.getInstance().addCarrierTypes(list);
            }
        });
    }

    /**
     * 获取司机类型
     */
    public void doCarrierTypeTask() {
        if (checkNull()) {
            return;
        }
        view.showMsgLoading("正在加载");
        carrierTypeRequest();
    }
}
