/*
 * Loads the national goods listing page by page and pushes the results into a GoodsView. The two
 * public entry points differ only in the isLoadMore flag. That flag decides whether a response
 * replaces the list and resets paging, or appends rows and advances the page counter kept in the
 * view. For an empty result, the message for the empty list is chosen first, from the active city
 * filters and the account role.
 */
package best.carrier.android.ui.goods;

import android.text.TextUtils;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.BiddingOrderInfo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;

import okhttp3.Call;

public class GoodsPresenter extends BasePresenter<GoodsView> {

    /**
     * The parameter named view is the response, while this.view is the presenter's GoodsView, so
     * keep the two apart when editing.
     */
    private void success(BiddingOrderInfo view, boolean isLoadMore) {
        if (checkNull()) {
            return;
        }
        if (isLoadMore) {
            successMorePage(view);
        } else {
            successFirstPage(view);
        }
    }


    /**
     * Appends a loaded page. The view's page counter moves only when the list is non-null, so a
     * null list leaves it unchanged and the next load-more asks for the same page again.
     */
    private void successMorePage(BiddingOrderInfo view) {
        this.view.hideLoadingMore();
        if (view.getList() != null) {
            this.view.incPage();
            // Once the loaded pages cover count, load-more is switched off in the view.
            if (this.view.isLastPage(view.getCount())) {
                this.view.finishLoadingMore();
            }
            this.view.showMoreView(view.getList());
        }
    }


    /**
     * Replaces the list after a refresh and sets the counter back to 1. Load-more is switched off
     * when one page covers count; otherwise it is re-enabled, which undoes a no-more-data state
     * left by an earlier query.
     */
    private void successFirstPage(BiddingOrderInfo view) {
        this.view.hideLoading();
        if (view.getList() != null) {
            this.view.restPage();
            if (this.view.isLastPage(view.getCount())) {
                this.view.finishLoadingMore();
            } else {
                this.view.resetLoadingMore();
            }
            this.view.showView(view.getList());
        }
    }

    /**
     * 全国货源
     */
    private void nationSupplyOfGoodsOrdersRequest(String srcCity, String dstCity, int page, boolean isLoadMore) {
        RequestFactory.createGetNationSupplyOfGoodsOrders(srcCity, dstCity, page, new OkHttpFactory.JsonObjectCallback<BiddingOrderInfo>(BiddingOrderInfo.class) {

            @Override
            public void onResponse(BiddingOrderInfo response, int id) {
                if (checkNull()) {
                    return;
                }
                if (response != null) {
                    // For an empty or null list, the message for the empty view is set before
                    // success() swaps in the list.
                    if (response.getList() == null || response.getList().isEmpty()) {
                        int resId;
                        // With no city filter the route notice is shown, using the sub variant
                        // when accountRoleType is MEMBER; with any filter set, no_search_result is
                        // shown.
                        if (TextUtils.isEmpty(srcCity) && TextUtils.isEmpty(dstCity)) {
                            resId = R.string.add_route_notice_main;
                            if ("MEMBER".equals(AppManager.getInstance().getCarrierInfo().accountRoleType)) {
                                resId = R.string.add_route_notice_sub;
                            }
                        } else {
                            resId = R.string.no_search_result;
                        }
                        view.showEmptyView(resId);
                    }
                    // Runs for an empty list too, so the spinner stops and the old rows are
                    // replaced.
                    success(response, isLoadMore);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) {
                    return;
                }
                // Only the spinner for the kind of request that failed is stopped; paging state
                // and the shown rows stay as they were.
                if (isLoadMore) {
                    view.hideLoadingMore();
                } else {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * 下拉刷新全国货源
     */
    public void doNationalGoodsTask(String srcCity, String dstCity, int page) {
        if (checkNull()) {
            return;
        }
        // Loads the first page; the activity's refresh listener always passes page 1.
        nationSupplyOfGoodsOrdersRequest(srcCity, dstCity, page, false);
    }

    /**
     * 加载更多全国货源
     */
    public void doNationalGoodsMoreTask(String srcCity, String dstCity, int page) {
        if (checkNull()) {
            return;
        }
        nationSupplyOfGoodsOrdersRequest(srcCity, dstCity, page, true);
    }


}
