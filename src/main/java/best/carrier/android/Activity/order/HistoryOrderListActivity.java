/*
 * Shows the carrier's past contract orders as a paged pull-to-refresh list, requesting 20 per page
 * through RequestFactory.getContractOrderList with its first argument true. pageIndex is the only
 * paging state: reloadFirstPage resets it to 1, each response that is not the last page advances
 * it, and onMore requests whatever value it holds. Responses clear the adapter on page 1, append
 * on later pages, and toggle the no-data layout. onDestroy nulls the views and adapter, so the
 * callbacks check them for null before use.
 */
package best.carrier.android.Activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.FinishLogicActivityEvent;
import best.carrier.android.Activity.order.adapter.HistoryOrderItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.ContractOrderListInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.View.BasePullToRefreshListView;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

public class HistoryOrderListActivity extends BaseActivity implements
        BasePullToRefreshListView.OnPullDownListener {
    LinearLayout noListLayout;
    BasePullToRefreshListView listView;

    HistoryOrderItemAdapter adapter;

    /**
     * The next page to request, starting at 1. Example: the first load returns lastPageFlag false,
     * so pageIndex becomes 2. A pull-up then requests page 2, and its records are appended because
     * pageIndex is no longer 1.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903078);
        ButterKnife.inject(this, view);
        setTopTopic("历史订单");
        setLeftIvBak(R.drawable.icon_navibar_back);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any waiting indicator still showing and drops the view and adapter references. A
        // response that arrives after this finds them null and skips its view updates.
        hideWaiting();
        noListLayout = null;
        listView = null;
        adapter = null;
    }

    private void loadOrders(int pageNumber, int pageSize) {
        // The no-data layout stays hidden while loading and is shown again only when the response
        // has no records.
        showWaiting();
        if (noListLayout != null) {
            noListLayout.setVisibility(View.GONE);
        }
        final ApiObjectRequest<ContractOrderListInfo> request = RequestFactory
                .getContractOrderList(true, pageNumber, pageSize);
        request.setListener(new ApiRequest.ApiRequestListener() {

            @Override
            public void onRequestSuccess(final Object result) {
                onOrdersLoaded((ContractOrderListInfo) result);
            }

            @Override
            public void onRequestError(final BestError error) {
                hideWaiting();
                if (error instanceof BestApiError) {
                    AppInfo.showToast(HistoryOrderListActivity.this,
                            ((BestApiError) error).getErrorMessage());
                }
                // Like the success path this null-checks listView, since an error may arrive after
                // onDestroy.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            public void onOrdersLoaded(final ContractOrderListInfo contractInfo) {
                hideWaiting();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                if (contractInfo != null) {
                    // An empty or missing list shows the no-data layout.
                    if (contractInfo.records == null
                            || contractInfo.records.size() == 0) {
                        if (noListLayout != null) {
                            noListLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (noListLayout != null) {
                            noListLayout.setVisibility(View.GONE);
                        }
                        // The adapter is null only after onDestroy, because loads start only from
                        // initViews after it is created. So a late response stops here without
                        // touching the list.
                        if (adapter == null) {
                            return;
                        }
                        // pageIndex is read when the response arrives. A value of 1 means this is
                        // a first-page load, so the old rows are cleared before the new ones are
                        // added.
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
                    if (noListLayout != null) {
                        noListLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Attaches this activity as the pull listener, sets the adapter and enables refresh plus
     * load-more. It then routes the top-left icon to onBack and starts the first page load.
     * listView must already be injected.
     */
    private void initViews() {
        listView.setOnPullDownListener(this);
        adapter = new HistoryOrderItemAdapter(this);
        listView.setAdapter(adapter);
        listView.setRefreshAndMore(true);
        getIvLeft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        reloadFirstPage();
    }

    /**
     * Shared by the initial load and by pull-down refresh. It resets paging so that the response
     * replaces the list instead of extending it.
     */
    private void reloadFirstPage() {
        listView.setVisibility(View.VISIBLE);
        pageIndex = 1;
        loadOrders(pageIndex, 20);
    }

    /**
     * Called by the injector when the refresh view is clicked.
     */
    protected void triggerRefresh() {
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("历史订单");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("历史订单");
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
        // Posts on a new private EventBus instance with no subscribers, not on the default bus, so
        // LogicActivity (the tabs under this page) stays open when this page is left.
        new EventBus().post(new FinishLogicActivityEvent());
        super.onBackPressed();
    }

}
