/*
 * View contract for a contract order detail screen: showView and setData each take a
 * ContractOrderDetail, and it adds enableView and loading toggles.
 */
package best.carrier.android.ui.order.view;

import best.carrier.android.data.beans.ContractOrderDetail;
import best.carrier.android.ui.base.mvp.BaseView;

public interface DetailsContractOrderView extends BaseView {
    void showView(ContractOrderDetail info);

    void setData(ContractOrderDetail info);

    void enableView();

    void showLoading();

    void hideLoading();
}
