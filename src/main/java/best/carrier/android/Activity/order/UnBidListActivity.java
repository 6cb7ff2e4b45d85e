/*
 * Shows a paged, pull-to-refresh list of unbid orders ("UNBID"), optionally filtered by the
 * departure and destination cities stored as UserInfoManager's pending-third and pending-fourth
 * values. openFilter, clearFilter and AllBindFilterCityEvent change the filter, then
 * updateFilterText and reloadList refresh the bar text and restart paging from page 1. loadOrders
 * enqueues the request, and on success handleOrderList fills BiddingOrderItemAdapter and advances
 * pageIndex while more pages remain. onCreate must inject views before initView, and onDestroy
 * empties the stored filter and unregisters from EventBus.
 */
package best.carrier.android.Activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.AllBindFilterCityEvent;
import best.carrier.android.Activity.Event.FinishLogicActivityEvent;
import best.carrier.android.Activity.Event.TabChangeEvent;
import best.carrier.android.Activity.order.adapter.BiddingOrderItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.OrderListInfo;
import best.carrier.android.BestApp;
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
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UnBidListActivity extends BaseActivity implements BasePullToRefreshListView.OnPullDownListener {
    private static final int DEFAULT_PAGE_SIZE = 20;

    RelativeLayout filterLayout;

    TextView filterText;

    ImageView closeIcon;

    TextView noResultText;
    LinearLayout noListLayout;

    BasePullToRefreshListView listView;

    private FilterPopupWindow filterPopup = null;
    BiddingOrderItemAdapter adapter;
    /**
     * Next page to request, counted from 1. reloadList resets it to 1, and handleOrderList
     * increments it only after a page that is not the last, so onMore after a full first page asks
     * for page 2.
     */
    int pageIndex = 1;
    private static final String ORDER_TYPE = "UNBID";

    /**
     * Filter captured by loadOrders when each request starts; handleOrderList reads it to choose
     * between the no-orders view and the no-results text. An empty value means that city is not
     * filtered.
     */
    private String fromCity = "";
    private String toCity = "";

    private void loadOrders(int pageNo, int pageSize) {

        fromCity = UserInfoManager.getInstance().getPendingThird();
        toCity = UserInfoManager.getInstance().getPendingFourth();

        showWaiting();
        noResultText.setVisibility(View.GONE);
        noListLayout.setVisibility(View.GONE);

        ApiObjectRequest<OrderListInfo> request = RequestFactory.getOrderListRequest(ORDER_TYPE, fromCity, toCity, pageNo, pageSize);

        request.setListener(new ApiRequest.ApiRequestListener() {
            @Override
            public void onRequestSuccess(Object result) {
                handleOrderList((OrderListInfo) result);
            }

            @Override
            public void onRequestError(BestError error) {
                // On failure only API errors produce a toast; pageIndex is left unchanged, so the
                // next onMore asks for the same page again.
                hideWaiting();
                if (error instanceof BestApiError) {
                    AppInfo.showToast(UnBidListActivity.this, ((BestApiError) error).getErrorMessage());
                }
                listView.onRefreshComplete();
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * An empty page keeps the adapter's rows unless pageIndex is 1. A non-empty page is appended,
     * after a clear when pageIndex is 1. Example: the first load returns 20 records with
     * lastPageFlag false, so pageIndex becomes 2 and load-more stays on; a later page with
     * lastPageFlag true turns it off.
     */
    void handleOrderList(OrderListInfo orderListInfo) {
        hideWaiting();
        EventBus.getDefault().post(new TabChangeEvent(true));
        listView.onRefreshComplete();

        if (orderListInfo != null) {
            List<OrderListInfo.Records> orderList = orderListInfo.records;
            // With neither city set, an empty result means there are no orders at all, so the
            // filter bar is hidden and the no-list view shown; with a filter set, the no-result
            // text is shown instead.
            if (orderList != null && orderList.size() == 0) {
                if (TextUtils.isEmpty(fromCity) && TextUtils.isEmpty(toCity)) {
                    filterLayout.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                    noListLayout.setVisibility(View.VISIBLE);

                    if (pageIndex == 1) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    noResultText.setVisibility(View.VISIBLE);
                    noListLayout.setVisibility(View.GONE);

                    if (pageIndex == 1) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                noListLayout.setVisibility(View.GONE);
                // pageIndex is 1 only for the first page of a reload, so this clear drops the old
                // results but never rows appended by onMore.
                if (pageIndex == 1)
                    adapter.clear();
                adapter.addRecords(orderList);

                if (!orderListInfo.lastPageFlag) {
                    pageIndex++;
                    listView.setRefreshAndMore(true);
                } else {
                    listView.setRefreshAndMore(false);
                }

                adapter.notifyDataSetChanged();
            }
        } else {
            // A null response shows the no-list view and leaves the adapter and pageIndex as they
            // were.
            noResultText.setVisibility(View.GONE);
            noListLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        new EventBus().post(new FinishLogicActivityEvent());
        super.onBackPressed();
    }

    /**
     * 初始化元件
     */
    private void initView() {
        EventBus.getDefault().register(this);
        listView.setOnPullDownListener(this);
        adapter = new BiddingOrderItemAdapter(this, ORDER_TYPE);
        listView.setAdapter(adapter);
        listView.setRefreshAndMore(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (BestApp.getInstance().hasPermission("orderDetailFromNationalResource")) {
                    // Row positions are offset by one header row, so the record index is position
                    // minus 1. Position 0, and any position past the last record, opens nothing.
                    // Example: position 3 opens record 2.
                    int headerViewsCount = 1;
                    if (position > headerViewsCount || position == headerViewsCount) {
                        if (position - headerViewsCount < adapter.getCount()) {
                            OrderListInfo.Records order = adapter.getRecord(position - headerViewsCount);
                            Intent intent = new Intent(UnBidListActivity.this, OrderDetailActivity.class);
                            intent.putExtra("orderId", order.orderId);
                            intent.putExtra("orderListType", ORDER_TYPE);
                            startActivity(intent);
                        }
                    }
                } else {
                    showErrorNotice("只有 [我的竞价] 的订单可以查看订单详情");
                }
            }
        });

        // showListState, called from reloadList, makes the bar visible again before the first
        // request is sent.
        filterLayout.setVisibility(View.GONE);
        reloadList();


        filterPopup = new FilterPopupWindow(filterLayout, this, 0);
        filterPopup.createPop();
        updateFilterText();
    }

    /**
     * Every full reload goes through here: pageIndex returns to 1 so handleOrderList replaces rows
     * instead of appending them, and 20 rows are requested.
     */
    private void reloadList() {
        pageIndex = 1;
        showListState();
        loadOrders(1, DEFAULT_PAGE_SIZE);
    }

    private void showFilterPopup() {
        if (filterPopup != null) {
            filterPopup.showPop(UserInfoManager.getInstance().getPendingThird(), UserInfoManager.getInstance().getPendingFourth());
        }
    }

    /**
     * The text depends on which stored cities are set. With neither set, the close icon is hidden
     * and the resource string stays. With only the destination set, the text is '途经/到达城市：' plus
     * that city. With only the departure set, it is '出发城市：' plus that city. With both set it
     * becomes e.g. 'A → B'.
     */
    private void updateFilterText() {
        String text = this.getResources().getString(2131165212);
        closeIcon.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getPendingThird())
                && TextUtils.isEmpty(UserInfoManager.getInstance().getPendingFourth())) {
            closeIcon.setVisibility(View.GONE);
            text = this.getResources().getString(2131165212);
        } else if (TextUtils.isEmpty(UserInfoManager.getInstance().getPendingThird())
                && !TextUtils.isEmpty(UserInfoManager.getInstance().getPendingFourth())) {
            text = "途经/到达城市：" + UserInfoManager.getInstance().getPendingFourth();
        } else if (!TextUtils.isEmpty(UserInfoManager.getInstance().getPendingThird())
                && TextUtils.isEmpty(UserInfoManager.getInstance().getPendingFourth())) {
            text = "出发城市：" + UserInfoManager.getInstance().getPendingThird();
        } else if (!TextUtils.isEmpty(UserInfoManager.getInstance().getPendingThird())
                && !TextUtils.isEmpty(UserInfoManager.getInstance().getPendingFourth())) {
            text = UserInfoManager.getInstance().getPendingThird() + " → " + UserInfoManager.getInstance().getPendingFourth();
        }
        filterText.setText(text);
    }

    private void showListState() {
        filterLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903084);
        // Views must be injected before initView, which uses filterLayout, listView and the other
        // bound fields.
        ButterKnife.inject(this, view);
        setTopTopic("全国货源");
        setLeftIvBak(R.drawable.icon_navibar_back);
        initView();
    }

    protected void openFilter() {
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(filterLayout, this, 0);
        }
        showFilterPopup();
    }

    /**
     * The popup is dismissed only while the activity is not finishing. Both stored cities are then
     * emptied, so the bar falls back to the resource text and the list reloads without a filter.
     */
    protected void clearFilter() {
        if (filterPopup != null && !this.isFinishing()) {
            filterPopup.dismiss();
        }
        UserInfoManager.getInstance().setPendingThird("");
        UserInfoManager.getInstance().setPendingFourth("");
        updateFilterText();
        reloadList();
    }

    @Override
    public void onRefresh() {
        reloadList();
    }

    @Override
    public void onMore() {
        loadOrders(pageIndex, DEFAULT_PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        // The stored cities are emptied so this screen's filter is not left in UserInfoManager
        // after the activity is gone.
        super.onDestroy();
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
        hideWaiting();
        UserInfoManager.getInstance().setPendingThird("");
        UserInfoManager.getInstance().setPendingFourth("");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives each AllBindFilterCityEvent on the main thread while registered: stores its cities
     * as the new filter and restarts from page 1.
     */
    public void onEventMainThread(AllBindFilterCityEvent event) {
        UserInfoManager.getInstance().setPendingThird(event.fromCity);
        UserInfoManager.getInstance().setPendingFourth(event.toCity);
        updateFilterText();
        reloadList();
    }

    protected void onRefreshClick() {
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("全国货源");
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("全国货源");
        MobclickAgent.b(this);
    }
}
