/*
 * View contract fed by MyOrderPresenter: hideLoading follows each reply, and showView receives
 * only successful, non-null data.
 */
package best.carrier.android.ui.order.view;

import best.carrier.android.data.beans.MyOrdersInfo;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.List;

public interface MyOrderView extends BaseView{
    void showView(List<MyOrdersInfo> info);

    void hideLoading();
}
