/*
 * Declares the view callbacks the route list screen needs: filling it with a RouteList, clearing
 * it, toggling loading and removing one row.
 */
package best.carrier.android.ui.route.view;

import best.carrier.android.data.beans.RouteList;
import best.carrier.android.ui.base.mvp.BaseView;

public interface RouteMainView extends BaseView {
    void setData(RouteList data);

    void hideLoading();

    void clearData(); // 清空数据

    void showLoading();

    void removeItem(int position);


}
