/*
 * Shows the bid-hall list of orders tagged "UNBID", with pull-to-refresh, automatic load-more and
 * a filter panel for departure and destination city keywords. Both refresh and load-more pass the
 * current keywords and a page number to the presenter, which reports back through the
 * BiddingOrdersView callbacks at the end of the file to set the page counter, fill the list and
 * stop the loading indicators. The page counter and the two keywords are the state shared between
 * these paths. The parent fragment must implement BidView; this fragment hands it navigation and
 * the guide overlay. `autoRefresh()` is called on resume, on filtering and on clearing, so each of
 * these reloads the list from page 1.
 */
package best.carrier.android.ui.bid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.ui.base.mvp.BaseMvpFragment;
import best.carrier.android.ui.bid.adapter.BidOrdersAdapter;
import best.carrier.android.ui.bid.presenter.BiddingOrdersPresenter;
import best.carrier.android.ui.bid.view.BidView;
import best.carrier.android.ui.bid.view.BiddingOrdersView;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.guide.GuideViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价大厅 -- 竞价
 */
public class BiddingOrdersFragment extends BaseMvpFragment<BiddingOrdersPresenter>
    implements BiddingOrdersView {

  @BindView(R.id.list_view) ListView mListView;
  @BindView(R.id.refresh_layout) SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.empty_view) TextView mEmptyView;
  @BindView(R.id.red_dot_icon) ImageView mRedDotIcon;
  @BindView(R.id.title_bar_panel) View mTitleBarPanel;
  @BindView(R.id.filter_order_tv) TextView mFilterOrderTv;
  @BindView(R.id.clear_filter_icon) ImageView mClearFilterIcon;
  @BindView(R.id.filter_order_panel) View mFilterOrderPanel;
  @BindView(R.id.src_city_et) EditText mSrcCityEt;
  @BindView(R.id.dst_city_et) EditText mDstCityEt;
  @BindView(R.id.bidding_tv) TextView mBiddingTv;
  @BindView(R.id.bidden_tv) TextView mBiddenTv;
  @BindView(R.id.activity_layout) FrameLayout mActivityLayout;

  BidOrdersAdapter mAdapter; // 竞价调度订单列表适配器
  BidView mBidView; // 竞价大厅页面view接口
  private Unbinder bind;

  /**
   * Empty string means no filter on that side; `doFilter` stores only trimmed text here, and every
   * request sends both values.
   */
  String mSrcCity = "", // 出发城市搜索关键字
      mDstCity = ""; // 终点城市搜索关键字
  /**
   * Starts at 0 and changes only through `restPage` and `incPage`, which the presenter reaches
   * through the view interface; load-more asks for one page past it.
   */
  private int mPage = 0; // 当前页码

  // 创建实例
  public static BiddingOrdersFragment newInstance() {
    return new BiddingOrdersFragment();
  }

  @Override protected BiddingOrdersPresenter initPresenter() {
    return new BiddingOrdersPresenter();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // 拿到父Fragment 竞价大厅的view实现
    if (!(getParentFragment() instanceof BidView)) {
      throw new RuntimeException("BidFragment must implements BidView");
    }
    mBidView = (BidView) getParentFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bidding_orders, container, false);
    // The Unbinder is kept so `onDestroyView` can release the bound views and click listeners.
    bind = ButterKnife.bind(this, view);
    return view;
  }

  /* 点击事件 */

  // 标签及筛选面板点击
  @OnClick({ R.id.clear_filter_icon, R.id.bidden_tv, R.id.arrow_icon, R.id.complete_btn })
  public void onTabClicked(View view) {
    // Unlike `onViewClicked`, these clicks skip the `isFastDoubleClick` check.
    switch (view.getId()) {
      case R.id.clear_filter_icon:
        clearFilter();  // 取消筛选
        break;
      case R.id.bidden_tv:  // 竞价已中标
        mBidView.showBiddenPage();
        break;
      case R.id.arrow_icon: // 收起筛选
        closeFilterOrderPanel();
        break;
      case R.id.complete_btn: // 筛选确认
        doFilter();
        break;
    }
  }

  /* 界面view*/

  // 竞价页面
  @OnClick({
      R.id.filter_order_layout, R.id.supply_of_goods_tv, R.id.activity_tv
  }) public void onViewClicked(View view) {
    // Drops a tap that `isFastDoubleClick` reports as too soon after the last one, so a double tap
    // does not open a page twice.
    if (isFastDoubleClick()) return;
    switch (view.getId()) {
      case R.id.filter_order_layout:  // 筛选面板
        showFilterOrderPanel();
        break;
      case R.id.supply_of_goods_tv: // 供求信息页面
        mBidView.startSupplyOfGoods();
        break;
      case R.id.activity_tv:  // 活动中心页面
        mBidView.startActivityCenter();
        break;
    }
  }

  // 初始化竞价调度列表点击事件和下拉列表刷新
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 竞价大厅中相关 竞价调度listAdapter
    mAdapter = new BidOrdersAdapter(new ArrayList<>(0), "UNBID");
    // 点击列表项进入订单详情
    mAdapter.setOnItemListener(new BidOrdersAdapter.OnItemListener() {
      @Override public void onItemClick(BidOrderInfo orderInfo) {
        if (isFastDoubleClick()) return;
        DetailsTemporaryOrderActivity.start(getActivity(), orderInfo.getOrderId(), "UNBID");
      }
    });
    // The empty view shows whenever the adapter has no rows; its text is set by `showEmptyView`.
    mListView.setEmptyView(mEmptyView);
    /** 修正第一个item首部到分界线的距离 */
    CommonHelper.addHeaderAndFooterPadding(mListView, R.dimen.margin_near_0);
    mListView.setAdapter(mAdapter);
    mRefreshLayout.setEnableLoadMore(true);
    // Load-more fires by itself when the list is scrolled to the bottom, not only on an upward
    // pull.
    mRefreshLayout.setEnableAutoLoadMore(true);

    // 刷新
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        // No request is sent when `checkNull` returns true.
        if (checkNull()) return;
        // A refresh always asks for page 1 with the append flag false, so the result replaces the
        // list.
        presenter.doBiddingOrdersTask(mSrcCity, mDstCity, 1, false);
      }
    });
    // 加载
    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (checkNull()) return;
        // Asks for the page after the current one with the append flag true; after a refresh has
        // reset the counter to 1, this requests page 2.
        presenter.doBiddingOrdersTask(mSrcCity, mDstCity, mPage + 1, true);
      }
    });

    GuideViewUtils.showBidGuideView(getBaseActivity(), mAdapter, mListView, mBiddingTv,mBidView, mBiddenTv, mActivityLayout);
  }

  // 按出发/到达城市筛选
  private void doFilter() {
    UmengUtils.onEvent(getActivity(), "unbid_filter");
    mSrcCity = mSrcCityEt.getText().toString().trim();
    mDstCity = mDstCityEt.getText().toString().trim();

    // Confirming with both fields blank counts as clearing the filter, so the label and clear icon
    // go back to their default state.
    if (TextUtils.isEmpty(mSrcCity) && TextUtils.isEmpty(mDstCity)) {
      clearFilter();
      return;
    }

    String filterOrderTip;
    // Label choice, e.g. departure "Hangzhou" and destination blank gives "出发城市：Hangzhou"; both
    // filled gives "Hangzhou - Ningbo".
    if (TextUtils.isEmpty(mSrcCity)) { // 起始为空
      filterOrderTip = "途经/到达城市：" + mDstCity;
    } else {
      if (TextUtils.isEmpty(mDstCity)) { // 终点为空
        filterOrderTip = "出发城市：" + mSrcCity;
      } else {
        filterOrderTip = mSrcCity + " - " + mDstCity;
      }
    }
    mFilterOrderTv.setText(filterOrderTip);
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) mFilterOrderTv.getLayoutParams();
    // A filter label is left-aligned to make room for the clear icon shown next; `clearFilter`
    // centers it again.
    layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    mFilterOrderTv.setLayoutParams(layoutParams);
    mClearFilterIcon.setVisibility(View.VISIBLE);
    closeFilterOrderPanel();
    // 筛选内容不为空时，刷新列表
    mRefreshLayout.autoRefresh();
  }

  // 呈现筛选面板
  private void showFilterOrderPanel() {
    mTitleBarPanel.setVisibility(View.GONE);
    mFilterOrderPanel.setVisibility(View.VISIBLE);
    // Refills the inputs with the applied keywords, so text typed earlier and not confirmed is
    // discarded.
    mSrcCityEt.setText(mSrcCity);
    mDstCityEt.setText(mDstCity);
    mSrcCityEt.requestFocus();
    AppManager.getInstance().getBestKit().view().showSoftKeybord(mSrcCityEt);
  }

  // 没值  取消筛选刷新列表
  private void clearFilter() {
    closeFilterOrderPanel();
    mFilterOrderTv.setText(R.string.filter_order);
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) mFilterOrderTv.getLayoutParams();
    layoutParams.gravity = Gravity.CENTER;
    mFilterOrderTv.setLayoutParams(layoutParams);
    mClearFilterIcon.setVisibility(View.GONE);
    // Keywords are reset after the label, and before `autoRefresh`, so the reload sends no filter.
    mSrcCity = "";
    mDstCity = "";
    // 取消筛选刷新列表
    mRefreshLayout.autoRefresh();
  }

  // 关闭筛选面板
  private void closeFilterOrderPanel() {
    mTitleBarPanel.setVisibility(View.VISIBLE); // 显示标题栏
    // 隐藏筛选面板
    mFilterOrderPanel.setVisibility(View.GONE);
    // 关闭软件盘
    AppManager.getInstance().getBestKit().view().hideSoftKeybord(mSrcCityEt);
  }

  @Override public void onResume() {
    super.onResume();
    // 刷新列表
    mRefreshLayout.autoRefresh();
  }

  // 关于红点
  public void showRedDot() {
    mRedDotIcon.setVisibility(View.VISIBLE);
  }

  public void hideRedDot() {
    mRedDotIcon.setVisibility(View.GONE);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // 销毁引导视图
    GuideViewUtils.destroy(getBaseActivity());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After this the bound view fields are null, so no code may touch them until the view is
    // created again.
    bind.unbind();
  }

  /* 界面view接口内容 */
  @Override public void restPage() {
    // Sets the counter to 1, not 0, matching the page number that a refresh requests.
    mPage = 1;
  }

  @Override public void incPage() {
    ++mPage;
  }

  // 页面刷新完成
  @Override public void hideLoading() {   mRefreshLayout.finishRefresh();  }

  @Override public void hideLoadingMore() { mRefreshLayout.finishLoadMore();  }

  /**
   * Stops further load-more triggers until `resetLoadingMore` is called.
   */
  @Override public void finishLoadingMore() {  mRefreshLayout.setNoMoreData(true);  }

  @Override public void resetLoadingMore() {  mRefreshLayout.resetNoMoreData();  }

  // 判断是否最后一页
  @Override public boolean isLastPage(int count) { return mPage * 20 >= count; }

  // 页面内容是空文本展示
  @Override public void showEmptyView(int resId) {   mEmptyView.setText(resId);  }

  @Override public void showMessages(String msg) {  AppInfo.showToastWithContext(getActivity(), msg);  }

  // 下拉刷新list
  @Override public void showView(List<BidOrderInfo> data) { mAdapter.replaceData(data);  }

  // 上拉加载更多
  @Override public void showMoreView(List<BidOrderInfo> data) {
    mAdapter.appendData(data);
  }
}
