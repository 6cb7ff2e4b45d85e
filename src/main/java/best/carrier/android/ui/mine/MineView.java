/*
 * Callbacks the mine screen offers: receiving carrier data and showing or ending loading.
 */
package best.carrier.android.ui.mine;

import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.ui.base.mvp.BaseView;

public interface MineView extends BaseView {

    void setData(CarrierInfo carrierInfo);

    void hideLoading();

    void showMsgLoading(String msg);
}
