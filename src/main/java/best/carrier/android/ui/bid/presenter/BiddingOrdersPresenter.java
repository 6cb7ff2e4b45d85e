/*
 * Loads one page of open orders, optionally filtered by origin and destination city, into a
 * BiddingOrdersView that owns the page counter and the list. A request is either a first page,
 * which resets the counter and replaces the list, or a load-more, which increments the counter and
 * appends. isLoadMore picks the path on success and also picks which loading indicator is hidden
 * on error. An empty result also shows a hint chosen from the filters and the account role.
 */
package best.carrier.android.ui.bid.presenter;

import android.text.TextUtils;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.BiddingOrderInfo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.bid.view.BiddingOrdersView;

import okhttp3.Call;

/**
 * Description：可投标页
 */
public class BiddingOrdersPresenter extends BasePresenter<BiddingOrdersView> {

    /**
     * 可投标订单请求
     */
    private void biddingOrdersRequest(String from, String to, int page, boolean isLoadMore) {
        RequestFactory.createGetBiddingOrders(from, to, page, new OkHttpFactory.JsonObjectCallback<BiddingOrderInfo>(BiddingOrderInfo.class) {
            @Override
            public void onResponse(BiddingOrderInfo response, int id) {
                if (checkNull()) {
                    return;
                }
                if (response != null) {
                    // An empty list still falls through to the page handlers below. A non-null
                    // empty list therefore also resets or increments the page after the empty view
                    // is shown.
                    if (response.getList() == null || response.getList().isEmpty()) {
                        int defaultHintRes;
                        // With no filter set, the hint asks the carrier to add routes, using a
                        // separate text for the MEMBER role; with any filter set, the search
                        // simply found nothing.
                        if (TextUtils.isEmpty(from) && TextUtils.isEmpty(to)) {
                            defaultHintRes = R.string.add_route_notice_main;
                            if ("MEMBER".equals(AppManager.getInstance().getCarrierInfo().accountRoleType)) {
                                defaultHintRes = R.string.add_route_notice_sub;
                            }
                        } else {
                            defaultHintRes = R.string.no_search_result;
                        }
                        view.showEmptyView(defaultHintRes);
                    }
                    if (isLoadMore) {
                        successMorePage(response);
                    } else {
                        successFirstPage(response);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) {
                    return;
                }
                // Only the indicator for the kind of request that failed is hidden, and the page
                // counter is left unchanged.
                if (isLoadMore) {
                    view.hideLoadingMore();
                } else {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * 获取第一页
     */
    private void successFirstPage(BiddingOrderInfo detail) {
        view.hideLoading();
        if (detail.getList() != null) {
            // The view's counter is reset before isLastPage runs, so the last-page test for a
            // first load is measured from the first page.
            view.restPage();
            // 可能总数只有一页
            if (view.isLastPage(detail.getCount())) {
                view.finishLoadingMore();
            } else {
                view.resetLoadingMore();
            }
            view.showView(detail.getList());
        }
    }

    /**
     * 获取更多页
     */
    private void successMorePage(BiddingOrderInfo detail) {
        view.hideLoadingMore();
        if (detail.getList() != null) {
            // The counter is advanced before isLastPage, so the test counts the page just
            // received. If that page is the last, load-more is finished; otherwise the
            // loading-more state is left as it is.
            view.incPage();
            if (view.isLastPage(detail.getCount())) {
                view.finishLoadingMore();
            }
            view.showMoreView(detail.getList());
        }
    }

    /**
     * 执行可投标订单
     *
     * @param from 发货城市
     * @param to   收货城市
     */
    public void doBiddingOrdersTask(String from, String to, int page, boolean isLoadMore) {
        if (checkNull()) {
            return;
        }
        biddingOrdersRequest(from, to, page, isLoadMore);
    }
}
