/*
 * Shows the orders already bidden on in a pull-to-refresh list, as a child of a parent that
 * implements BidView. Each resume starts a refresh, whose listener asks the presenter to load
 * orders. showView replaces the adapter data, and hideLoading stops the refresh indicator. Tab,
 * activity and goods clicks are handed to the parent, and tapping an item opens its order details
 * in the "BIDDEN" mode.
 */
package best.carrier.android.ui.bid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.ui.base.mvp.BaseMvpFragment;
import best.carrier.android.ui.bid.adapter.BidOrdersAdapter;
import best.carrier.android.ui.bid.presenter.BiddenOrdersPresenter;
import best.carrier.android.ui.bid.view.BidView;
import best.carrier.android.ui.bid.view.BiddenOrdersView;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BiddenOrdersFragment extends BaseMvpFragment<BiddenOrdersPresenter> implements BiddenOrdersView {
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;
    /**
     * This is the parent fragment cast in onAttach and is used for every navigation click.
     */
    BidView mBidView;
    BidOrdersAdapter mAdapter;
    @BindView(R.id.red_dot_icon)
    ImageView mRedDotIcon;

    public static BiddenOrdersFragment newInstance() {
        return new BiddenOrdersFragment();
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.finishRefresh();
    }

    public void hideRedDot() {
        mRedDotIcon.setVisibility(View.GONE);
    }

    @Override
    protected BiddenOrdersPresenter initPresenter() {
        return new BiddenOrdersPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment() is null when this fragment is attached straight to an activity, so
        // that case also throws.
        if (!(getParentFragment() instanceof BidView)) {
            throw new RuntimeException("BidFragment must implements BidView");
        }
        mBidView = (BidView) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bidden_orders, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh triggers the OnRefreshListener set in onViewCreated, so the list reloads on
        // every resume, not only the first.
        mRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.bidding_tv})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.bidding_tv:
                mBidView.showBiddingPage();
                break;
        }
    }

    @OnClick({R.id.activity_tv, R.id.supply_of_goods_tv})
    public void onViewClicked(View view) {
        // Repeated fast taps are dropped here, on top of the debouncing the click listeners
        // already do.
        if (isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.supply_of_goods_tv:
                mBidView.startSupplyOfGoods();
                break;
            case R.id.activity_tv:
                mBidView.startActivityCenter();
                break;
            case R.id.bidding_tv:
                mBidView.showBiddingPage();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list starts empty and is filled later through showView. "BIDDEN" is the same mode
        // string passed to the detail screen below.
        mAdapter = new BidOrdersAdapter(new ArrayList<>(0), "BIDDEN");
        mAdapter.setOnItemListener(new BidOrdersAdapter.OnItemListener() {
            @Override
            public void onItemClick(BidOrderInfo order) {
                if (isFastDoubleClick()) {
                    return;
                }
                DetailsTemporaryOrderActivity.start(getActivity(), order.getOrderId(), "BIDDEN");
            }
        });

        // The ListView shows mEmptyView in its place whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        CommonHelper.addHeaderAndFooterPadding(mListView, R.dimen.margin_near_0);
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When checkNull() returns true, no request is made.
                if (checkNull()) {
                    return;
                }
                presenter.doBiddenOrdersTask();
            }
        });
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(getActivity(), msg);
    }

    public void showRedDot() {
        mRedDotIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showView(List<BidOrderInfo> list) {
        // The whole data set is replaced, not appended, so each refresh shows only the latest
        // result.
        mAdapter.replaceData(list);
    }
}
