/*
 * View contract that receives name hints as an ArrayList, a Driver through setData and a not-found
 * signal, and toggles loading.
 */
package best.carrier.android.ui.order.view;

import best.carrier.android.data.beans.Driver;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.ArrayList;

public interface DriverInfoFeedbackView extends BaseView {
    void showHint(ArrayList<String> names);

    void showLoading();

    void hideLoading();

    void setData(Driver driver);

    /**
     * 没有查到司机信息
     */
    void driverNotFound();
}
