/*
 * Screen contract for a paged list of in-payment records, with calls to show a list or more
 * records, reset or advance the page, test isLastPage against a total page count, and drive the
 * load-more states.
 */
package best.carrier.android.ui.withdraw.view;

import best.carrier.android.data.beans.InPaymentListInfo;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.List;

/**
 * Describe 正在开票列表
 */
public interface PendingInPaymentListView extends BaseView {
    void hideLoading();

    void showView(List<InPaymentListInfo.Records> list);

    void showMoreView(List<InPaymentListInfo.Records> list);

    void restPage();

    void incPage();

    boolean isLastPage(int totalPage);

    void resetLoadingMore();

    void finishLoadingMore();

    void hideLoadingMore();

}
