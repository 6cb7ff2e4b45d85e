/*
 * View contract that receives a NeedCarPersonImg result and shows or hides a loading indicator.
 */
package best.carrier.android.ui.order.view;

import best.carrier.android.data.beans.NeedCarPersonImg;
import best.carrier.android.ui.base.mvp.BaseView;

public interface CarInfoImgCheckView extends BaseView {
    void needPersonCarImg(NeedCarPersonImg info);

    void showLoading();

    void hideLoading();
}
