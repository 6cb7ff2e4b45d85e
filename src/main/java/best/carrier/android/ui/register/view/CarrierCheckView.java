/*
 * Screen callbacks CarrierCheckPresenter uses: loading message, the carrier type keying cached
 * photos, info refresh and audit verdict.
 */
package best.carrier.android.ui.register.view;

import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.ui.base.mvp.BaseView;

public interface CarrierCheckView extends BaseView {

    void showMsgLoading(String msg);

    void hideLoading();

    String getCarrierType();

    void refreshCarrierInfo(CarrierInfo data);

    void auditSuccess();

    void auditError();
}
