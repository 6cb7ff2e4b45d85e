/*
 * Screen contract that adds loading toggles and a navigation step to the upload callbacks.
 */
package best.carrier.android.ui.auth;

import best.carrier.android.ui.base.mvp.BaseView;

public interface AuthView extends BaseView, UploadView {

    void toCarrierCheckActivity();

    void showLoading();

    void hideLoading();

}
