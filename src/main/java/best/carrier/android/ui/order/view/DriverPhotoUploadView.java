/*
 * View contract driven by DriverPhotoUploadPresenter: loading toggles, and finishActivity after a
 * successful upload.
 */
package best.carrier.android.ui.order.view;

import best.carrier.android.ui.base.mvp.BaseView;

public interface DriverPhotoUploadView extends BaseView {
    void showLoading();

    void hideLoading();

    void finishActivity();
}
