/*
 * Screen that lists national goods orders with pull-to-refresh, automatic load-more and an
 * optional source/destination city filter. The refresh and load-more listeners hand the current
 * filter and a page number to GoodsPresenter. The presenter then calls back into the GoodsView
 * methods here to stop spinners, move mCurrentPage, and replace or append adapter rows. Applying
 * or clearing the filter stores the cities, updates the title label and calls autoRefresh, so
 * every filter change reloads from page 1.
 */
package best.carrier.android.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.bid.adapter.BidOrdersAdapter;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NationalSupplyOfGoodsActivity extends BaseMvpActivity<GoodsPresenter> implements GoodsView {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.title_bar_panel)
    View mTitleBarPanel;
    @BindView(R.id.filter_order_tv)
    TextView mFilterOrderTv;
    @BindView(R.id.clear_filter_icon)
    ImageView mClearFilterIcon;
    @BindView(R.id.filter_order_panel)
    View mFilterOrderPanel;
    @BindView(R.id.src_city_et)
    EditText mSrcCityEt;
    @BindView(R.id.dst_city_et)
    EditText mDstCityEt;

    /**
     * Holds the shown orders; showView replaces its data and showMoreView appends to it.
     */
    BidOrdersAdapter mAdapter;
    /**
     * Applied filter values. Empty means no filter, which makes the presenter show the route
     * notice when the result is empty.
     */
    String mSrcCity = "";
    String mDstCity = "";

    public static void start(Activity act) {
        act.startActivity(new Intent(act, NationalSupplyOfGoodsActivity.class));
    }

    @Override
    protected GoodsPresenter initPresenter() {
        return new GoodsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_national_supply_of_goods);
        // Binding must come before setupView, which uses the bound views.
        ButterKnife.bind(this);
        setupView();
        // autoRefresh fires the refresh listener registered in setupView, so the first page loads
        // with the empty filter.
        mRefreshLayout.autoRefresh();

        getPageControl();
    }

    // 当按下另外的界面时进行UmengSdk统计
    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed in onResume so the pause and resume calls pair
        // up.
        UmengUtils.onPauseWithPage(this, "全国货源");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当按下另外的界面时进行UmengSdk统计
        UmengUtils.onResumeWithPage(this, "全国货源");
    }

    private void setupView() {
        // Starts with no rows; rows arrive through showView.
        mAdapter = new BidOrdersAdapter(new ArrayList<>(0), "UNBID");
        mAdapter.setOnItemListener(new BidOrdersAdapter.OnItemListener() {
            @Override
            public void onItemClick(BidOrderInfo info) {
                // Ignores a quick repeat tap so the details screen is not opened twice.
                if (isFastDoubleClick()) {
                    return;
                }
                // Details open only when the app reports the orderDetailFromNationalResource page
                // as visible. Otherwise a notice says that only orders under My Bids can be
                // viewed.
                if(BestApp.getInstance().isPageVisible("orderDetailFromNationalResource")){
                    DetailsTemporaryOrderActivity.start(getActivity(), info.getOrderId(), "UNBID");
                }else{
                    showErrorNotice("只有 [我的竞价] 的订单可以查看订单详情");
                }
            }
        });
        // The ListView shows mEmptyView while the adapter is empty; its text is set by
        // showEmptyView.
        mListView.setEmptyView(mEmptyView);
        CommonHelper.addHeaderAndFooterPadding(mListView, R.dimen.margin_near_0);
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.doNationalGoodsTask(mSrcCity, mDstCity, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last loaded one. mCurrentPage moves only on a
                // successful response, so a failed load retries the same page.
                presenter.doNationalGoodsMoreTask(mSrcCity, mDstCity, mCurrentPage + 1);
            }
        });
    }

    @OnClick({R.id.clear_filter_icon, R.id.arrow_icon, R.id.complete_btn})
    public void onTabClicked(View view) {
        // Unlike onViewClicked, these taps have no isFastDoubleClick guard.
        switch (view.getId()) {
            case R.id.arrow_icon:
                closeFilterOrderPanel();
                break;
            case R.id.complete_btn:
                doFilter();
                break;
            case R.id.clear_filter_icon:
                clearFilter();
                break;
        }
    }

    /**
     * Closes the panel, returns the label to its centered default, hides the clear icon and
     * reloads without a filter.
     */
    private void clearFilter() {
        closeFilterOrderPanel();
        mFilterOrderTv.setText(R.string.filter_order);
        // The cast needs mFilterOrderTv to sit in a FrameLayout; any other parent type throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFilterOrderTv.getLayoutParams();
        params.gravity = Gravity.CENTER;
        mFilterOrderTv.setLayoutParams(params);
        mClearFilterIcon.setVisibility(View.GONE);
        mSrcCity = "";
        mDstCity = "";
        mRefreshLayout.autoRefresh();
    }

    private void doFilter() {
        UmengUtils.onEvent(getActivity(),"unbid_filter");
        // Trimmed, so input made only of spaces counts as empty.
        mSrcCity = mSrcCityEt.getText().toString().trim();
        mDstCity = mDstCityEt.getText().toString().trim();
        // Two empty fields act the same as clearing the filter.
        if (TextUtils.isEmpty(mSrcCity) && TextUtils.isEmpty(mDstCity)) {
            clearFilter();
            return;
        }
        String filterText;
        // The label depends on which cities are set: only a destination gives the passing/arrival
        // prefix, only a source gives the departure prefix, and both X and Y give "X - Y".
        if (TextUtils.isEmpty(mSrcCity)) {
            filterText = "途经/到达城市：" + mDstCity;
        } else if (TextUtils.isEmpty(mDstCity)) {
            filterText = "出发城市：" + mSrcCity;
        } else {
            filterText = mSrcCity + " - " + mDstCity;
        }
        mFilterOrderTv.setText(filterText);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFilterOrderTv.getLayoutParams();
        // Left-aligned while a filter is shown; clearFilter centers it again.
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mFilterOrderTv.setLayoutParams(params);
        mClearFilterIcon.setVisibility(View.VISIBLE);
        closeFilterOrderPanel();
        // 下拉刷新
        mRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.back_iv, R.id.filter_order_layout})
    public void onViewClicked(View view) {
        if (isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.filter_order_layout:
                showFilterOrderPanel();
                break;
            default:
                break;
        }
    }

    private void showFilterOrderPanel() {
        mTitleBarPanel.setVisibility(View.GONE);
        mFilterOrderPanel.setVisibility(View.VISIBLE);
        // The fields are refilled from the applied filter, so edits abandoned through the arrow
        // icon are discarded.
        mSrcCityEt.setText(mSrcCity);
        mDstCityEt.setText(mDstCity);
        mSrcCityEt.requestFocus();
        AppManager.getInstance().getBestKit().view().showSoftKeybord(mSrcCityEt);
    }

    private void closeFilterOrderPanel() {
        mTitleBarPanel.setVisibility(View.VISIBLE);
        mFilterOrderPanel.setVisibility(View.GONE);
        AppManager.getInstance().getBestKit().view().hideSoftKeybord(mSrcCityEt);
    }

    @Override
    public void finishLoadingMore() {
        // Stops load-more until resetLoadingMore runs after a fresh first page.
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void hideLoadingMore() {
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Pages loaded so far: 0 before the first response, set to 1 by restPage and raised by
     * incPage.
     */
    int mCurrentPage = 0;

    @Override
    public void incPage() {
        mCurrentPage++;
    }

    @Override
    public void resetLoadingMore() {
        mRefreshLayout.resetNoMoreData();
    }

    @Override
    public void restPage() {
        mCurrentPage = 1;
    }

    @Override
    public boolean isLastPage(int count) {
        // Assumes twenty items per page. With count 45, page 2 gives 40 < 45 (more to load) and
        // page 3 gives 60 >= 45 (last page).
        return mCurrentPage * 20 >= count;
    }

    @Override
    public void showEmptyView(int resId) {
        mEmptyView.setText(resId);
    }

    @Override
    public void showMessages(String message) {
        AppInfo.showToastWithContext(getActivity(), message);
    }

    @Override
    public void showMoreView(List<BidOrderInfo> view) {
        // Load-more results go after the existing rows, while refresh results replace them in
        // showView.
        mAdapter.appendData(view);
    }

    @Override
    public void showView(List<BidOrderInfo> view) {
        mAdapter.replaceData(view);
    }
}
