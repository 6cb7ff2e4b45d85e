/*
 * Screen callbacks CarrierTypePresenter uses to show and hide loading and to display fetched
 * carrier types.
 */
package best.carrier.android.ui.register.view;

import best.carrier.android.data.beans.CarrierTypeList;
import best.carrier.android.ui.base.mvp.BaseView;

public interface CarrierTypeView extends BaseView {

    void showMsgLoading(String msg);

    void hideLoading();

    void showData(CarrierTypeList list);
}
