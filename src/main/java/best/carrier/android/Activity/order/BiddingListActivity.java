package best.carrier.android.Activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.ActivityCenter.ActivityCenterListActivity;
import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.FilterCityEvent;
import best.carrier.android.Activity.Event.FinishLogicActivityEvent;
import best.carrier.android.Activity.Event.OrderListStateEvent;
import best.carrier.android.Activity.Event.TabChangeEvent;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Activity.order.adapter.BiddingOrderItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.ActivityReadStatus;
import best.carrier.android.Beans.OrderListInfo;
import best.carrier.android.R;
import best.carrier.android.RequestFactory;
import best.carrier.android.View.BasePullToRefreshListView;
import best.carrier.android.View.FilterPopupWindow;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 竞价管理订单列表
 */
public class BiddingListActivity extends BaseActivity implements
        BasePullToRefreshListView.OnPullDownListener{


    RelativeLayout unbidTabLayout;
    TextView unbidTabText;
    RelativeLayout biddenTabLayout;
    TextView biddenTabText;
    RelativeLayout filterLayout;
    TextView filterText;
    TextView noResultText;
    TextView addRouteNoticeText;
    LinearLayout noListLayout;
    BasePullToRefreshListView unbidListView;
    BasePullToRefreshListView biddenListView;
    ImageView redDotImage;

    // 当前显示的选项卡
    private String currentTabType = "UNBID";
    // 筛选弹出框
    private FilterPopupWindow filterPopupWindow = null;

    BiddingOrderItemAdapter unbidAdapter;// 竞价中
    BiddingOrderItemAdapter biddenAdapter;// 已出价

    int unbidPageIndex = 1;
    int biddenPageIndex = 1;

    private String departureCity = ""; // 筛选出发城市
    private String arrivalCity = ""; // 筛选到达城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setView(R.layout.activity_bidding_list);
        // Binding happens after setView so that the inflated view exists, and before initViews,
        // which uses the bound fields.
        ButterKnife.inject(this, view);
        this.hideTopBar();
        initViews();
    }

    /**
     * 初始化views
     */
    private void initViews() {
        // Registered here and unregistered in onDestroy, so events are received for this
        // activity's whole lifetime.
        EventBus.getDefault().register(this);

        unbidListView.setOnPullDownListener(this);
        unbidAdapter = new BiddingOrderItemAdapter(this,"UNBID");
        unbidListView.setAdapter(unbidAdapter);
        unbidListView.setRefreshAndMore(true);
        unbidListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position,
                                    long id) {

                // 第一项为下拉刷新头部
                if (position >= 1 && position - 1 < unbidAdapter.getCount()) {
                    OrderListInfo.Records record = unbidAdapter.getRecord(position - 1);

                    Intent intent = new Intent(BiddingListActivity.this,
                            OrderDetailActivity.class);
                    intent.putExtra("orderId",
                            record.orderId);
                    intent.putExtra("orderListType",
                            "UNBID");
                    startActivity(intent);
                }
            }
        });
        biddenListView.setOnPullDownListener(this);
        biddenAdapter = new BiddingOrderItemAdapter(this,"BIDDEN");
        biddenListView.setAdapter(biddenAdapter);
        biddenListView.setRefreshAndMore(true);
        biddenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view,
                                    final int position, long id) {

                // 第一项为下拉刷新头部
                if (position < 1 || position - 1 >= biddenAdapter.getCount()) {
                    return;
                }
                OrderListInfo.Records record = biddenAdapter.getRecord(position - 1);

                Intent intent = new Intent(BiddingListActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", record.orderId);
                intent.putExtra("orderListType", "BIDDEN");
                startActivity(intent);
            }
        });

        // 设置高亮tab
        filterLayout.setVisibility(View.GONE);
        // This loads the first unbid page. The filter entry stays hidden until a response shows
        // the unbid list.
        switchTab("UNBID");

        // 筛选弹出控件
        filterPopupWindow = new FilterPopupWindow(filterLayout, this,
                1);
        filterPopupWindow.createPop();
        // 更新筛选显示
        updateFilterText();
    }

    /**
     * 打开筛选弹出控件
     */
    private void showFilterPopup() {
        if (filterPopupWindow != null) {
            // The stored cities are passed in so the popup opens showing the filter that is
            // currently set.
            filterPopupWindow.showPop(UserInfoManager.getInstance().getFilterFromCity(), UserInfoManager.getInstance().getFilterToCity());
        }
    }

    protected void openUnbidAllList() {
        MobclickAgent.a(this, "all_unbid_list");
        Intent intent = new Intent(this, UnBidListActivity.class);
        startActivity(intent);
    }

    protected void openActivityCenter() {
        // Repeated quick taps are ignored, so only one activity center screen is opened.
        if (!isFastDoubleClick()) {
            MobclickAgent.a(this, "activity_center_click");
            Intent intent = new Intent(this, ActivityCenterListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 选项卡的单机事件
     */
    protected void onUnbidTabClick() {
        // Fast double clicks are ignored so that one tap does not start two page-1 loads.
        if (!isFastDoubleClick()) {
            switchTab("UNBID");
        }
    }

    protected void onBiddenTabClick() {
        if (!isFastDoubleClick()) {
            switchTab("BIDDEN");
        }
    }

    protected void onFilterClick() {
        // This recreates the popup if it has been released, so clicking filter still works.
        if (filterPopupWindow == null) {
            filterPopupWindow = new FilterPopupWindow(filterLayout, this,
                    1);
        }
        showFilterPopup();
    }

    protected void onRefreshClick() {
        onRefresh();
    }

    @Override
    public void onBackPressed() {

        EventBus eventBus = EventBus.getDefault();
        FinishLogicActivityEvent finish = new FinishLogicActivityEvent();
        // The finish event is posted before super.onBackPressed() closes this activity.
        eventBus.post(finish);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (filterPopupWindow != null) {
            filterPopupWindow.dismiss();
            filterPopupWindow = null;
        }
        this.hideWaiting();
        // 清除筛选数据
        UserInfoManager.getInstance().setFilterFromCity("");
        UserInfoManager.getInstance().setFilterToCity("");
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(final FilterCityEvent event) {
        MobclickAgent.a(this, "unbid_filter");
        // 得到筛选数据填充view
        UserInfoManager.getInstance().setFilterFromCity(event.fromCity);
        UserInfoManager.getInstance().setFilterToCity(event.toCity);
        updateFilterText();
        switchTab("UNBID");
    }

    public void onEventMainThread(OrderListStateEvent event) {
        // The tab named in the event is loaded from its first page.
        currentTabType = event.state;
        switchTab(currentTabType);
    }

    public void onEventMainThread(UpdateVersionNoticeEvent event) {
        showUpdateVersionNoticeDialog(event.forceUpdate, event.notice);
    }

    @Override
    public void onMore() {
        if (currentTabType.equals("UNBID")) {
            // unbidPageIndex holds the next page to fetch, not the last one shown. For example,
            // switchTab loads page 1; if that page is not the last, the index becomes 2, so this
            // call fetches page 2 and then moves the index to 3.
            loadTabOrders(currentTabType, unbidPageIndex, 20);
        } else if (currentTabType.equals("BIDDEN")) {
            loadTabOrders(currentTabType, biddenPageIndex, 20);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("我的竞价");
        MobclickAgent.a(this);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the current tab from page 1.
        switchTab(currentTabType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot is hidden until the status request returns. If that request fails it stays
        // hidden.
        redDotImage.setVisibility(View.GONE);
        loadRedDotStatus();
        MobclickAgent.a("我的竞价");
        MobclickAgent.b(this);
    }

    /**
     * This resets the page index only for the tab being shown. Both lists are hidden until the
     * response decides which one to show.
     */
    private void switchTab(String state) {
        this.currentTabType = state;

        if (this.currentTabType.equals("UNBID")) {
            unbidPageIndex = 1;
        } else if (this.currentTabType.equals("BIDDEN")) {
            biddenPageIndex = 1;
        }
        updateTabColors(this.currentTabType);
        unbidListView.setVisibility(View.GONE);
        biddenListView.setVisibility(View.GONE);
        // The page number is always 1 here; onMore is the only caller that passes a later page.
        loadTabOrders(this.currentTabType, 1, 20);
    }

    /**
     * 加载数据,切换页面时使用
     */
    private void loadTabOrders(String state, int pageIndex, int pageSize) {

        this.currentTabType = state;

        if ("UNBID".equals(currentTabType)) {
            // 加载竞价中数据
            departureCity = UserInfoManager.getInstance().getFilterFromCity();
            arrivalCity = UserInfoManager.getInstance().getFilterToCity();
            loadOrders(pageIndex, pageSize);
        } else if ("BIDDEN".equals(currentTabType)
                || "WIN_BID".equals(currentTabType)) {
            // 加载已竞价及赢得的竞价数据
            departureCity = "";
            arrivalCity = "";
            loadBiddenOrders(pageIndex, pageSize);
        }

        this.showWaiting();
        // 加载前隐藏列表
        noResultText.setVisibility(View.GONE);
        noListLayout.setVisibility(View.GONE);
    }

    /**
     * 加载竞价中的订单
     */
    private void loadOrders(int pageIndex, int pageSize) {
        ApiObjectRequest<OrderListInfo> apiObjectRequest = RequestFactory.createUnbidOrderListRequest(
                departureCity, arrivalCity, pageIndex, pageSize);
        apiObjectRequest
                .setListener(new ApiRequest.ApiRequestListener<OrderListInfo>() {
                    @Override
                    public void onRequestSuccess(OrderListInfo response) {
                        handleUnbidResult(response);
                    }

                    @Override
                    public void onRequestError(BestError error) {
                        hideWaiting();
                        // 更新选项卡的事件控制
                        EventBus.getDefault().post(new TabChangeEvent(true));
                        if (error instanceof BestApiError) {
                            AppInfo.showToast(BiddingListActivity.this,
                                    ((BestApiError) error).getErrorMessage());
                        }

                        unbidListView.onRefreshComplete();
                        biddenListView.onRefreshComplete();
                    }

                    public void handleUnbidResult(OrderListInfo response) {
                        hideWaiting();
                        // 更新选项卡的事件控制
                        EventBus.getDefault().post(new TabChangeEvent(true));
                        unbidListView.onRefreshComplete();
                        biddenListView.onRefreshComplete();

                        if (response != null) {
                            // Visibility follows the tab that is current when the response
                            // arrives, which is not always the tab that sent the request.
                            if ("UNBID".equals(currentTabType)) {
                                unbidListView.setVisibility(View.VISIBLE);
                                biddenListView.setVisibility(View.GONE);
                                // 筛选入口
                                filterLayout.setVisibility(View.VISIBLE);
                            } else if ("BIDDEN".equals(currentTabType)) {
                                unbidListView.setVisibility(View.GONE);
                                biddenListView.setVisibility(View.VISIBLE);
                                // 隐藏筛选、列表
                                filterLayout.setVisibility(View.GONE);
                            }

                            if (response.records == null
                                    || response.records.size() == 0) {
                                // 没有数据（records 缺失时同样处理）
                                if (TextUtils.isEmpty(departureCity)
                                        && TextUtils.isEmpty(arrivalCity)) { // 没有筛选条件
                                    filterLayout.setVisibility(View.GONE);
                                    noResultText.setVisibility(View.GONE);
                                    noListLayout.setVisibility(View.VISIBLE);
                                    addRouteNoticeText.setVisibility(View.VISIBLE);
                                } else {// 提示无结果
                                    noResultText.setVisibility(View.VISIBLE);
                                    noListLayout.setVisibility(View.GONE);
                                    // The adapter is cleared only for page 1, so later pages
                                    // append to what is already shown.
                                    if (unbidPageIndex == 1) {
                                        unbidAdapter.clear();
                                    }
                                }
                            } else {
                                noListLayout.setVisibility(View.GONE);

                                // switchTab sets the index back to 1 before loading, so a refresh
                                // replaces the list, while load-more (index of 2 or more) appends
                                // to it.
                                if (unbidPageIndex == 1) {
                                    unbidAdapter.clear();
                                }
                                unbidAdapter.addRecords(response.records);
                                // The index only advances when the server says more pages exist.
                                // On the last page the footer notice is shown and load-more is
                                // turned off.
                                if (!response.lastPageFlag) {
                                    unbidPageIndex++;
                                    unbidListView.setRefreshAndMore(true);
                                } else {
                                    unbidListView.setNoMoerNoticeFooter(true);
                                    unbidListView.setRefreshAndMore(false);
                                }
                                unbidAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // 请求出错
                            noResultText.setVisibility(View.GONE);
                            noListLayout.setVisibility(View.VISIBLE);
                            // 显示添加路线提示
                            addRouteNoticeText.setVisibility(View.VISIBLE);
                        }
                    }
                });

        AppProxyFactory.getProxy().getNetworkManager()
                .enqueueRequest(apiObjectRequest);
    }

    /**
     * 加载已竞价的订单
     */
    private void loadBiddenOrders(int pageIndex, int pageSize) {
        // departureCity and arrivalCity are always empty here, because loadTabOrders clears them
        // before calling this.
        ApiObjectRequest<OrderListInfo> apiObjectRequest = RequestFactory.createOrderListRequest(
                "BIDDEN", departureCity, arrivalCity, pageIndex, pageSize);
        apiObjectRequest
                .setListener(new ApiRequest.ApiRequestListener<OrderListInfo>() {
                    @Override
                    public void onRequestSuccess(OrderListInfo response) {
                        handleBiddenResult(response);
                    }

                    @Override
                    public void onRequestError(BestError error) {
                        hideWaiting();
                        // 更新选项卡的事件控制
                        EventBus.getDefault().post(new TabChangeEvent(true));
                        if (error instanceof BestApiError) {
                            AppInfo.showToast(BiddingListActivity.this,
                                    ((BestApiError) error).getErrorMessage());
                        }
                        // Only the bidden list's refresh is completed here, while the success path
                        // completes both lists.
                        biddenListView.onRefreshComplete();
                    }

                    public void handleBiddenResult(OrderListInfo response) {
                        hideWaiting();
                        // 更新选项卡的事件控制
                        EventBus.getDefault().post(new TabChangeEvent(true));
                        unbidListView.onRefreshComplete();
                        biddenListView.onRefreshComplete();
                        if (response != null) {
                            if ("UNBID".equals(currentTabType)) {
                                unbidListView.setVisibility(View.VISIBLE);
                                biddenListView.setVisibility(View.GONE);
                                // 筛选入口
                                filterLayout.setVisibility(View.VISIBLE);
                            } else if ("BIDDEN".equals(currentTabType)) {
                                unbidListView.setVisibility(View.GONE);
                                biddenListView.setVisibility(View.VISIBLE);
                                // 隐藏筛选、列表
                                filterLayout.setVisibility(View.GONE);
                            }

                            if (response.records == null
                                    || response.records.size() == 0) {
                                // 没有数据（records 缺失时同样处理）
                                filterLayout.setVisibility(View.GONE);
                                noResultText.setVisibility(View.GONE);
                                noListLayout.setVisibility(View.VISIBLE);
                                //竞价、已出价的页面没有引导文字，显示无
                                addRouteNoticeText.setVisibility(View.GONE);
                            } else {
                                noListLayout.setVisibility(View.GONE);

                                // As with the unbid list, only page 1 replaces the list; later
                                // pages append to it.
                                if (biddenPageIndex == 1) {
                                    biddenAdapter.clear();
                                }

                                biddenAdapter.addRecords(response.records);
                                if (!response.lastPageFlag) {
                                    biddenPageIndex++;
                                    biddenListView.setRefreshAndMore(true);
                                } else {
                                    // Unlike the unbid list, no "no more" footer is set when the
                                    // last page arrives.
                                    biddenListView.setRefreshAndMore(false);
                                }
                                biddenAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // 请求出错
                            noResultText.setVisibility(View.GONE);
                            noListLayout.setVisibility(View.VISIBLE);
                            //竞价、已出价的页面没有引导文字，显示无
                            addRouteNoticeText.setVisibility(View.GONE);
                        }
                    }
                });

        AppProxyFactory.getProxy().getNetworkManager()
                .enqueueRequest(apiObjectRequest);
    }

    /**
     * 修改tab的颜色
     */
    private void updateTabColors(String state) {
        if ("UNBID".equals(state)) {
            unbidTabText.setTextColor(Color.WHITE);
            // 0x80ffffff is white with alpha 0x80 (128 of 255, about half opacity), used for the
            // tab that is not selected. Any other state leaves both colors unchanged.
            biddenTabText.setTextColor(0x80ffffff);
        } else if ("BIDDEN".equals(state)) {
            unbidTabText.setTextColor(0x80ffffff);
            biddenTabText.setTextColor(Color.WHITE);
        }
    }

    /**
     * 更新筛选条件的显示文字
     */
    private void updateFilterText() {
        // This default is kept when neither city is set.
        String fs = this.getResources().getString(R.string.filter_my_route);
        // The four branches cover every combination of empty and non-empty cities. For example,
        // with only a departure city X set, the text reads "出发城市：X".
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getFilterFromCity())
                && TextUtils.isEmpty(UserInfoManager.getInstance().getFilterToCity())) {
            fs = this.getResources().getString(R.string.filter_my_route);
        } else if (TextUtils.isEmpty(UserInfoManager.getInstance().getFilterFromCity())
                && !TextUtils.isEmpty(UserInfoManager.getInstance().getFilterToCity())) {
            fs = "途经/到达城市：" + UserInfoManager.getInstance().getFilterToCity();
        } else if (!TextUtils.isEmpty(UserInfoManager.getInstance().getFilterFromCity())
                && TextUtils.isEmpty(UserInfoManager.getInstance().getFilterToCity())) {
            fs = "出发城市：" + UserInfoManager.getInstance().getFilterFromCity();
        } else if (!TextUtils.isEmpty(UserInfoManager.getInstance().getFilterFromCity())
                && !TextUtils.isEmpty(UserInfoManager.getInstance().getFilterToCity())) {
            fs = UserInfoManager.getInstance().getFilterFromCity() + " → " + UserInfoManager.getInstance().getFilterToCity();
        }
        filterText.setText(fs);
    }

    /**
     * 获取活动信息
     */
    private void loadRedDotStatus() {
        ApiObjectRequest<ActivityReadStatus> obtainActivityStatus = RequestFactory.createActivityReadStatusRequest();
        obtainActivityStatus.setListener(new ApiRequest.ApiRequestListener<ActivityReadStatus>() {
            @Override
            public void onRequestSuccess(ActivityReadStatus response) {
                handleReadStatus(response);
            }

            @Override
            public void onRequestError(BestError error) {
                if (error instanceof BestApiError) {
                    AppInfo.showToast(BiddingListActivity.this, ((BestApiError) error).getErrorMessage());
                }
            }

            private void handleReadStatus(ActivityReadStatus response) {
                // A null response is treated the same as unread items, so the dot is shown.
                if (response != null && response.unread == 0) {
                    redDotImage.setVisibility(View.GONE);
                } else {
                    redDotImage.setVisibility(View.VISIBLE);
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(obtainActivityStatus);
    }
}
