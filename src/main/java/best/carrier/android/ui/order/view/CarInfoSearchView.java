/*
 * Combines the bind and assign view contracts, and adds a text hint and a Car setter.
 */
package best.carrier.android.ui.order.view;

import best.carrier.android.data.beans.Car;

public interface CarInfoSearchView extends CarInfoBindView, CarInfoAssignView {
    /**
     * 显示或更新提示
     */
    void showHint(String hint);

    void setData(Car car);
}
