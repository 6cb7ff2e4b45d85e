/*
 * Shows the activity center list. On every resume or pull-down refresh, the list is made visible
 * and a request for the activity list is enqueued. The success callback either shows the
 * empty-list layout or replaces the adapter's items and notifies the list. onCreate injects the
 * views before setupViews uses them. onDestroy nulls the views and adapter, so callbacks that
 * arrive later check each for null before touching it.
 */
package best.carrier.android.Activity.ActivityCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import best.carrier.android.Activity.ActivityCenter.Adapter.ActivityCenterItemAdapter;
import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.FinishLogicActivityEvent;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.ActivityCenterListInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.View.BasePullToRefreshListView;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiArrayRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 活动中心首页
 *
 */
public class ActivityCenterListActivity extends BaseActivity implements BasePullToRefreshListView.OnPullDownListener {

    /**
     * Set by the view injector in onCreate and cleared in onDestroy; request callbacks may run
     * after that, so they test these for null.
     */
    LinearLayout noListLayout;
    BasePullToRefreshListView pullRefreshList;

    ActivityCenterItemAdapter adapter;

    /**
     * Runs after injection, because pullRefreshList is used here without a null check.
     */
    private void setupViews() {
        pullRefreshList.setOnPullDownListener(this);
        adapter = new ActivityCenterItemAdapter(this);
        pullRefreshList.setAdapter(adapter);
        // Set to true here and switched to false after the first non-empty load in onListLoaded.
        pullRefreshList.setRefreshAndMore(true);

        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private void refreshData() {
        pullRefreshList.setVisibility(View.VISIBLE);
        requestActivityList();
    }

    /**
     * Both refresh and onMore come through here, and every successful non-empty load replaces the
     * list rather than appending to it.
     */
    private void requestActivityList() {
        showWaiting();
        if (null != noListLayout) {
            noListLayout.setVisibility(View.GONE);
        }
        ApiArrayRequest<ActivityCenterListInfo> request = RequestFactory.getActivityList();
        request.setListener(new ApiRequest.ApiRequestListener<ArrayList<ActivityCenterListInfo>>() {

            @Override
            public void onRequestSuccess(ArrayList<ActivityCenterListInfo> infoArrayList) {
                onListLoaded(infoArrayList);
            }

            // A null result shows the empty layout. An empty list shows it too but returns before
            // touching the adapter, so earlier rows stay. For example, 3 items clear the adapter,
            // add all 3 and notify the list.
            private void onListLoaded(ArrayList<ActivityCenterListInfo> infoArrayList) {
                hideWaiting();
                if (null != pullRefreshList) {
                    pullRefreshList.onRefreshComplete();
                }
                if (infoArrayList != null) {
                    if (null != infoArrayList && infoArrayList.size() == 0) {
                        if (null != noListLayout) {
                            noListLayout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (null != noListLayout) {
                        noListLayout.setVisibility(View.GONE);
                    }
                    // adapter is null once onDestroy has run, so a late response stops here.
                    if (null == adapter) {
                        return;
                    }
                    adapter.clear();
                    adapter.addItems(infoArrayList);
                    if (null != pullRefreshList) {
                        pullRefreshList.setRefreshAndMore(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (null != noListLayout) {
                        noListLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRequestError(BestError error) {
                // Only BestApiError carries a message for the toast; other errors just stop the
                // waiting and refresh indicators.
                hideWaiting();
                if (error instanceof BestApiError) {
                    AppInfo.showToast(ActivityCenterListActivity.this,((BestApiError) error).getErrorMessage());
                }
                // Null-checked like the success path.
                if (null != pullRefreshList) {
                    pullRefreshList.onRefreshComplete();
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Called by the click listener the view injector attaches to the retry view.
     */
    protected void retryLoad() {
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        EventBus eventBus=new EventBus();
        eventBus.post(new FinishLogicActivityEvent());
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection reads the inherited view field, so it must follow setView.
        setView(2130903064);
        ButterKnife.inject(this, view);

        setTopTopic("活动中心");
        setLeftIvBak(R.drawable.icon_navibar_back);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the waiting indicator in case a request is still pending when the screen closes;
        // the nulling below makes that request's callback skip all view updates.
        hideWaiting();
        noListLayout = null;
        pullRefreshList = null;
        adapter = null;
    }

    @Override
    public void onMore() {
        // Unlike onRefresh, this does not set the list visible; it reloads the same full list.
        requestActivityList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("活动");
        MobclickAgent.a(this);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the screen comes back to the foreground, including after the
        // detail screen closes.
        refreshData();
        MobclickAgent.a("活动");
        MobclickAgent.b(this);
    }
}
