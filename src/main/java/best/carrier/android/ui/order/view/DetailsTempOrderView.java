/*
 * View contract for a temporary order detail screen. It receives an OrderDetail through showView
 * and setData and exposes hooks for refreshing, clearing price state and showing a dialog from a
 * string resource.
 */
package best.carrier.android.ui.order.view;

import androidx.annotation.StringRes;

import best.carrier.android.data.beans.AssignDriverCheckResponse;
import best.carrier.android.data.beans.OrderDetail;
import best.carrier.android.ui.base.mvp.BaseView;

public interface DetailsTempOrderView extends BaseView{
    void showView(OrderDetail info);

    void setData(OrderDetail info);

    void enableView();

    void setType(String type);

    /**
     * Takes ten arguments in a fixed order. carType is an AssignDriverCheckResponse, while every
     * other argument is a String.
     */
    void needCheck(String orderId, String driverTel, String carNo, String driverName, String carColor, AssignDriverCheckResponse carType, String carLength, String driverAge, String trailerNo, String listStr);

    void showLoading();

    void hideLoading();

    void refreshView();

    void clearPrice();

    void clearModifyPriceStatus();

    void showMsgDialog(@StringRes int resId);
}
