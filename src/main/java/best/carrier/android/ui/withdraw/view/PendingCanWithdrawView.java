/*
 * Screen contract for the list of records that can be withdrawn: it receives the record list,
 * hides loading and turns view enabling on or off.
 */
package best.carrier.android.ui.withdraw.view;

import best.carrier.android.data.beans.CanWithdrawListInfo;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.List;

/**
 * Describe 可开票列表
 */
public interface PendingCanWithdrawView extends BaseView {
    void setData(List<CanWithdrawListInfo.Records> list);

    void hideLoading();

    void enableView(boolean show);
}
