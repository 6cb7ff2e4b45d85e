/*
 * Lets the user pick a driver from their driver address book, either the full history list or a
 * keyword search, and hands the choice back as a DriverInfoEvent. onCreate injects the views and
 * calls initViews, which binds the adapter and starts the first history load. Later loads come
 * from the search icon, from pull-down refresh, or from text changes in the search box, which
 * handler delays by 800 ms. Every successful load replaces driverList and the adapter's contents
 * with the server's records. Tapping a row posts the event on the default EventBus and closes the
 * page.
 */
package best.carrier.android.Activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.DriverInfoEvent;
import best.carrier.android.Activity.order.adapter.DriverInfoItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.DriverList;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Logger;
import best.carrier.android.View.BasePullToRefreshGridView;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加历史司机
 **/
public class FindDriverActivity extends BaseActivity implements TextWatcher,
                                                                     AdapterView.OnItemClickListener, BasePullToRefreshGridView.OnPullDownListener {
    /**
     * Filled by FindDriverActivity$$ViewInjector during ButterKnife.inject in onCreate. They are
     * null before that, so initViews must run after injection.
     */
    ImageView ivSearch;
    EditText etSearch;
    BasePullToRefreshGridView gvDriverInfo;
    /**
     * Created in initViews before any load is queued. Both request listeners write into it, so it
     * must exist by the time a response arrives.
     */
    private DriverInfoItemAdapter adapter = null;

    /**
     * Starts empty and is handed to the adapter in initViews. Each successful load replaces the
     * reference with the server's record list rather than adding to it.
     */
    List<DriverList.DriverInfo> driverList=new ArrayList<>();

    /**
     * Runs when the search icon is tapped, and returns early when isFastDoubleClick reports a
     * repeat tap. Emptiness is checked on the untrimmed text but the query is trimmed. So '  abc '
     * searches for 'abc', while a box holding only spaces searches with an empty key instead of
     * reloading the history.
     */
    protected void search() {
        if(isFastDoubleClick())
            return;
        if (etSearch!=null && !TextUtils.isEmpty(etSearch.getText().toString())){
            searchDrivers(etSearch.getText().toString().trim());
        }else{
            loadHistoryDrivers();
        }
    }

    protected void goBack() {
        finish();
    }

    /**
     * Queues a search of the address book by key. The result arrives later in the listener below,
     * which replaces the grid's rows.
     */
    private void searchDrivers(String key) {
        final ApiObjectRequest<DriverList> request = RequestFactory.searchDriverAddressBook(key);
        request.setListener(new ApiRequest.ApiRequestListener() {

            @Override
            public void onRequestSuccess(Object result) {
                onDriversLoaded((DriverList) result);
            }

            @Override
            public void onRequestError(BestError error) {
                // Only a BestApiError carries a message to show; any other BestError is ignored
                // here.
                if (error instanceof BestApiError) {
                    AppInfo.showToast(FindDriverActivity.this, ((BestApiError) error).getErrorMessage());
                }
            }

            public void onDriversLoaded(DriverList driverList) {
                gvDriverInfo.onRefreshComplete();
                // A null records list shows a retry toast and leaves the grid's old rows in place.
                // An empty list shows a no-match toast and still replaces the rows, so the grid
                // ends up empty.
                if (driverList.records!=null){
                    if (driverList.records.isEmpty()) {
                        AppInfo.showToast(FindDriverActivity.this,"暂无匹配的查询结果");
                    }
                    FindDriverActivity.this.driverList=driverList.records;
                    FindDriverActivity.this.adapter.setDriverInfos(driverList.records);
                    FindDriverActivity.this.adapter.notifyDataSetChanged();
                }else{
                    AppInfo.showToast(FindDriverActivity.this, "请求失败请，重新尝试");
                }
            }

        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Queues a request for the full address book. The listener matches the one in searchDrivers
     * except for the toast shown on an empty list.
     */
    private void loadHistoryDrivers() {
        final ApiObjectRequest<DriverList> request = RequestFactory.getAddressBook();
        request.setListener(new ApiRequest.ApiRequestListener() {

            @Override
            public void onRequestSuccess(Object result) {
                onDriversLoaded((DriverList) result);
            }

            @Override
            public void onRequestError(BestError error) {
                if (error instanceof BestApiError) {
                    AppInfo.showToast(FindDriverActivity.this, ((BestApiError) error).getErrorMessage());
                }
            }
            public void onDriversLoaded(DriverList driverList) {
                gvDriverInfo.onRefreshComplete();
                if (driverList.records!=null){
                    if (driverList.records.isEmpty()){
                        AppInfo.showToast(FindDriverActivity.this, "您还没有反馈过司机信息，暂无历史数据哦");
                    }
                    FindDriverActivity.this.driverList=driverList.records;
                    FindDriverActivity.this.adapter.setDriverInfos(driverList.records);
                    FindDriverActivity.this.adapter.notifyDataSetChanged();
                }else{
                    AppInfo.showToast(FindDriverActivity.this, "请求失败请，重新尝试");
                }
            }

        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Sets the adapter before registering the pull and item listeners, then starts the initial
     * history load. gvDriverInfo and etSearch must already be injected at this point.
     */
    public void initViews() {
        adapter = new DriverInfoItemAdapter(this);
        adapter.setDriverInfos(driverList);
        gvDriverInfo.setAdapter(adapter);
        gvDriverInfo.setOnPullDownListener(this);
        gvDriverInfo.setOnItemClickListener(this);
        etSearch.addTextChangedListener(this);
        loadHistoryDrivers();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903096);
        // The layout is set first because injection looks up the bound ids in view. Injection must
        // also come before initViews, which uses the injected fields.
        ButterKnife.inject(this, view);
        hideTopBar();
        setTopTopic("历史司机");
        setLeftIvBak(R.drawable.icon_navibar_back);
        initViews();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    /**
     * Constructed with the activity on the main thread, so the delayed runnables below run on the
     * main thread, where the views can be touched.
     */
    public Handler   handler = new Handler();
    @Override
    public void onTextChanged( final CharSequence sequence, int start, int before, int count) {
        // Every text change posts its own runnable 800 ms later, and none is removed, so typing
        // three characters queues three loads. A non-empty box searches by its trimmed text; an
        // empty box reloads the history list.
        if (!TextUtils.isEmpty(sequence.toString())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Exceptions thrown while building or queuing the request are logged here
                    // instead of escaping the Handler callback.
                    try {
                        searchDrivers(sequence.toString().trim());
                    } catch (Exception e) {
                        Logger.error("FindDriverActivity", e.getMessage());
                    }

                }
            }, 800);
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadHistoryDrivers();
                    } catch (Exception e) {
                        Logger.error("FindDriverActivity", e.getMessage());
                    }
                }
            }, 800);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // The position is used directly as the adapter index. The chosen driver's fields are
        // copied into a DriverInfoEvent and posted on the default EventBus for any registered
        // subscriber, and then the page finishes.
        if (adapter != null && adapter.getDriverInfo(position) != null) {

            DriverList.DriverInfo driver=adapter.getDriverInfo(position);

            DriverInfoEvent driverInfoEvent=new DriverInfoEvent();
            //####司机姓名
            driverInfoEvent.idCardNumber = driver.driverName;

            driverInfoEvent.plateNumber = driver.driverPhone;

            driverInfoEvent.driverAddress =driver.driverIdCard;

            driverInfoEvent.driverName =driver.driverLicense;
            driverInfoEvent.driverPhone=driver.driverLicense1;
            EventBus.getDefault().post(driverInfoEvent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Uses the same branching as search(), but without the double-click guard.
        if (etSearch!=null && !TextUtils.isEmpty(etSearch.getText().toString())){
            searchDrivers(etSearch.getText().toString().trim());
        }else{
            loadHistoryDrivers();
        }
    }

    @Override
    public void onMore() {

    }


    /**
     * Umeng page tracking: the onPageEnd and onPause calls here pair with the onPageStart and
     * onResume calls in onResume, under the same page name.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("历史司机");
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("历史司机");
        MobclickAgent.onResume(this);
    }
}
