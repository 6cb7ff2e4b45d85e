/*
 * View contract fed by DriverSearchPresenter. saveData receives only the unfiltered history list,
 * while showView also receives name search results.
 */
package best.carrier.android.ui.order.view;

import androidx.annotation.StringRes;

import best.carrier.android.data.beans.DriverList;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.ArrayList;

public interface DriverSearchView extends BaseView {
    void showView(ArrayList<DriverList.DriverInfo> list);

    void saveData(ArrayList<DriverList.DriverInfo> list);

    /**
     * isEmpty is true for an empty but successful list, and resId names the text to show.
     */
    void showEmptyView(boolean isEmpty, @StringRes int resId);

    void deleteDriverSuccess();

    void hideLoading();
}
