/*
 * Submits the driver photos held by the DriverPhotoManager singleton for either a temporary or a
 * contract order. doSubmitPhotoInfoTask chooses the request: a non-empty temp id takes priority
 * over the contract id, and a temp id is sent only when orderType is 1. Both requests use a
 * callback from getListener. That callback hides loading on error, and on a response it also posts
 * RefreshOrdersEvent and finishes the view's activity.
 */
package best.carrier.android.ui.order.presenter;

import android.text.TextUtils;

import best.carrier.android.app.manager.DriverPhotoManager;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.event.RefreshOrdersEvent;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.order.view.DriverPhotoUploadView;
import best.carrier.android.utils.EventBusUtils;

import java.util.List;

import okhttp3.Call;

public class DriverPhotoUploadPresenter extends BasePresenter<DriverPhotoUploadView> {

    private void contractOrderPhotoRequest(String orderId, List<Photo> photos) {
        RequestFactory.feedbackDriverPhoto(orderId, photos, getListener());
    }

    /**
     * A new callback is built for each request, and each callback checks checkNull() again because
     * its reply arrives later. onError hides loading but does not call finishActivity, so the
     * screen stays open.
     */
    private OkHttpFactory.MyStringCallback getListener() {
        return new OkHttpFactory.MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                if (checkNull()) return;
                view.hideLoading();
                // The refresh event is posted before finishActivity, so subscribers to
                // RefreshOrdersEvent hear of the upload while the screen is still closing.
                EventBusUtils.post(new RefreshOrdersEvent());
                view.finishActivity();
            }
        };
    }

    private void tempOrderPhotoRequest(String orderId, List<Photo> photos) {
        RequestFactory.createGetDriverPhoto(orderId, photos, getListener());
    }

    /**
     * Example: tempOrderId "T1", contractOrderId "C1" and orderType 1 send T1 through
     * createGetDriverPhoto, and the contract id is ignored. An empty temp id with "C1" sends C1
     * through feedbackDriverPhoto, and orderType is not consulted.
     */
    public void doSubmitPhotoInfoTask(String tempOrderId, String contractOrderId, int orderType) {

        if (checkNull()) return;

        view.showLoading();

        // A temp id with orderType other than 1 sends nothing, so the loading indicator shown
        // above is hidden again right away; otherwise only the callbacks hide it.
        if (!TextUtils.isEmpty(tempOrderId)) {
            // The photo list is read from the singleton at call time, so it holds whatever
            // DriverPhotoManager holds when the user submits.
            List<Photo> list = DriverPhotoManager.getInstance().getPhotos();
            // 1: temporary order
            if (orderType == 1)
                tempOrderPhotoRequest(tempOrderId, list);
            else
                view.hideLoading();
        } else if (!TextUtils.isEmpty(contractOrderId)) {
            contractOrderPhotoRequest(contractOrderId, DriverPhotoManager.getInstance().getPhotos());
        }
    }
}
