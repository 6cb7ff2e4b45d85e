/*
 * Loads the signed-in carrier's info for a check screen and turns its audit status into a success
 * or error call on the view. doCarrierInfoTask shows a loading message and fires the request. The
 * response callback hides the loading message, caches the info in AppManager and
 * CarrierPhotoManager, refreshes the view, then reports the audit result. Each callback, and the
 * starting method, returns before touching the view when checkNull() is true.
 */
package best.carrier.android.ui.register.presenter;

import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.CarrierPhotoManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.register.view.CarrierCheckView;

import okhttp3.Call;

public class CarrierCheckPresenter extends BasePresenter<CarrierCheckView> {

    /**
     * 获取用户信息
     */
    private void carrierInfoRequest() {
        RequestFactory.createGetCarrierInfo(new OkHttpFactory.JsonObjectCallback<CarrierInfo>(CarrierInfo.class) {
            // A failed request reaches the view the same way as an unapproved audit, through
            // auditError.
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) {
                    return;
                }
                view.hideLoading();
                view.auditError();
            }

            public void onResponse(final CarrierInfo info, int id) {
                if (checkNull()) {
                    return;
                }
                view.hideLoading();
                // The photo manager's cached data for this carrier type is updated in this order,
                // current type then photos, before the view refreshes, so the view reads the new photos.
                AppManager.getInstance().saveCarrierInfo(info);
                CarrierPhotoManager.getInstance().setCurrentTypeName(view.getCarrierType());
                CarrierPhotoManager.getInstance().putPhotos(view.getCarrierType(), info.photos);
                view.refreshCarrierInfo(info);
                // Only the exact status AUDIT_SUCCESS counts as passed; a null or any other
                // status, such as IN_AUDIT, goes to auditError.
                if ("AUDIT_SUCCESS".equals(info.auditStatus)) {
                    view.auditSuccess();
                } else {
                    view.auditError();
                }
            }
        });
    }

    /**
     * 加载用户信息并检查审核状态
     */
    public void doCarrierInfoTask() {
        if (checkNull()) {
            return;
        }
        view.showMsgLoading("正在加载");
        carrierInfoRequest();
    }
}
