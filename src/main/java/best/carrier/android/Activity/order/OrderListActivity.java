/*
 * Shows the carrier's current contract orders as a paged pull-to-refresh list, fetched 20 at a
 * time through RequestFactory.getContractOrderList with its first argument false. Taps lead to an
 * order detail page, to driver assignment, or to the history page. The activity stays registered
 * on the default EventBus from onCreate to onDestroy: a ContractOrderListStateEvent reloads page
 * 1, and each finished request posts TabChangeEvent(true). Paging follows pageIndex:
 * reloadFirstPage resets it to 1, a non-final page advances it, and onMore requests its current
 * value.
 */
package best.carrier.android.Activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.ContractOrderListStateEvent;
import best.carrier.android.Activity.Event.FinishLogicActivityEvent;
import best.carrier.android.Activity.Event.TabChangeEvent;
import best.carrier.android.Activity.order.adapter.OrderItemAdapter;
import best.carrier.android.Beans.ContractOrderListInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.View.BasePullToRefreshListView;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 *  当前订单页面
 */
public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener,OrderItemAdapter.IChangeDriverlistener, OrderItemAdapter.ISubmitDriverlistener, BasePullToRefreshListView.OnPullDownListener  {

    BasePullToRefreshListView listView;
    LinearLayout              noListLayout;
    OrderItemAdapter                                                                    adapter;
    /**
     * The next page to request, read when a response arrives to decide between clearing and
     * appending. Example: after page 1 returns lastPageFlag false it is 2, so onMore fetches page
     * 2 and appends it.
     */
    int                                                                                 pageIndex = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setView(2130903077);
        ButterKnife.inject(this, view);
        // This registration must stay paired with the unregister in onDestroy. Otherwise the
        // default bus keeps delivering ContractOrderListStateEvent to a destroyed activity.
        EventBus.getDefault().register(this);
        setTopTopic("优货承运商");
        setRightIvBak(2130837611);
        initViews();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        hideWaiting();
        EventBus.getDefault().unregister(this);
    }

    protected void onclickRightIv() {
        openHistory();
    }

    private void loadOrders(int pageNumber, int pageSize) {

        showWaiting();
        noListLayout.setVisibility(View.GONE);
        final ApiObjectRequest<ContractOrderListInfo> request = RequestFactory.getContractOrderList(false,pageNumber, 20);
        request.setListener(new ApiRequest.ApiRequestListener() {

            @Override
            public void onRequestSuccess(Object result) {
                onOrdersLoaded((ContractOrderListInfo) result);
            }

            @Override
            public void onRequestError(BestError error) {

                hideWaiting();
                // TabChangeEvent(true) is posted on both this error path and the success path
                // below, so subscribers hear about every finished request.
                EventBus.getDefault().post(new TabChangeEvent(true));
                listView.onRefreshComplete();
            }

            public void onOrdersLoaded(ContractOrderListInfo contractInfo) {

                hideWaiting();
                EventBus.getDefault().post(new TabChangeEvent(true));
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                if (contractInfo != null) {
                    // Only a non-null, empty record list shows the no-data layout here. A null
                    // result also shows it, through the outer else.
                    if (contractInfo.records != null && contractInfo.records.size() == 0) {
                        noListLayout.setVisibility(View.VISIBLE);
                    } else {
                        noListLayout.setVisibility(View.GONE);
                        if (pageIndex == 1) {
                            adapter.clear();
                        }
                        adapter.addRecords(contractInfo.records);
                        if (listView != null) {
                            if (!contractInfo.lastPageFlag) {
                                pageIndex++;
                                listView.setRefreshAndMore(true);
                            } else {
                                listView.setRefreshAndMore(false);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                } else {

                    noListLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Desc :打开指派司机界面，按订单号或运单号传入，并带上 picType
     */
    private void openAssignDriver(int picType, int position) {

        // The position comes from the clicked button's tag. A non-empty orderId takes precedence
        // and is sent as curOrderId; otherwise a non-empty waybillId is sent as waybillId, with
        // picType sent either way. Example: a record with an empty orderId and a set waybillId
        // sends waybillId plus picType. If both ids are empty, no activity starts.
        ContractOrderListInfo.Records record = adapter.getRecord(position);
        if (record != null) {

            Intent intent = new Intent(OrderListActivity.this, AssignDriverInfoActivity.class);
            Bundle bdle = new Bundle();
            if (!TextUtils.isEmpty(record.orderId)) {
                bdle.putString("curOrderId", record.orderId);
                bdle.putInt("picType", picType);
                intent.putExtras(bdle);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(record.waybillId)) {
                bdle.putString("waybillId", record.waybillId);
                bdle.putInt("picType", picType);
                intent.putExtras(bdle);
                startActivity(intent);
            }
        }

    }

    private void uploadDriverPhoto(int picType, int position) {

    }

    /**
     * The adapter receives this activity for both its change-driver and submit-driver callbacks.
     * The first page loads only once everything is bound.
     */
    private void initViews() {

        listView.setOnPullDownListener(this);
        listView.setOnItemClickListener(this);
        adapter = new OrderItemAdapter(this, this, this);
        listView.setAdapter(adapter);
        listView.setRefreshAndMore(true);
        reloadFirstPage();
    }

    private void reloadFirstPage() {

        listView.setVisibility(View.VISIBLE);
        pageIndex = 1;
        loadOrders(pageIndex, 20);
    }

    protected void triggerRefresh() {

        onRefresh();

    }

    public void openHistory() {

     startActivity(new Intent(OrderListActivity.this, HistoryOrderListActivity.class));
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("当前订单");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("当前订单");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRefresh() {

        reloadFirstPage();
    }

    @Override
    public void onMore() {

        loadOrders(pageIndex, 20);
    }

    public void onBackPressed() {
        // Posts FinishLogicActivityEvent on the default bus, so registered subscribers receive it
        // before this activity closes.
        EventBus.getDefault().post(new FinishLogicActivityEvent());
        super.onBackPressed();
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so the
     * reload can touch views directly. The event's contents are not read.
     */
    public void onEventMainThread(final ContractOrderListStateEvent orderListStateEvent) {

        reloadFirstPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 has no record, so positions are shifted down by one to index the
        // adapter: tapping position 3 reads record 2. A non-empty orderId opens
        // OrderDetailActivity with orderListType WIN_BID; otherwise the record's waybillId opens
        // ContractOrderDetailActivity.
        if (position - 1 >= 0) {
            ContractOrderListInfo.Records record = adapter.getRecord(position - 1);
            if (!TextUtils.isEmpty(record.orderId)) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", record.orderId);
                intent.putExtra("orderListType", "WIN_BID");
                startActivity(intent);
            } else {
                Intent intent = new Intent(OrderListActivity.this, ContractOrderDetailActivity.class);
                intent.putExtra("waybillId", record.waybillId);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onSubmitDriverPhotoClick(View view) {

        uploadDriverPhoto(1,Integer.parseInt(view.getTag() + ""));
    }

    @Override
    public void onSubmitDriverInfoClick(View view) {

        // The clicked view's tag holds the row position. It is turned into a string and parsed, so
        // a non-numeric tag throws NumberFormatException. picType 0 is passed through to the
        // assignment page.
        openAssignDriver(0, Integer.parseInt(view.getTag() + ""));
    }

}
