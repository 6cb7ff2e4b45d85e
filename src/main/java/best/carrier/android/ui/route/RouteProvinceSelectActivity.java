/*
 * Lists the provinces a user can pick as a route's starting point, leaving out provinces already
 * used by routes passed in through the intent. onCreate first reads the extras. It then loads the
 * province data on a background thread, filters it with getProvince and stores it in mProvince.
 * Next it posts a message to a main-thread handler, whose handleMessage calls init to fill the
 * adapter and attach it to the list. Picking a row is handled inside RouteProvinceItemAdapter; the
 * activity only seeds it with the current selection.
 */
package best.carrier.android.ui.route;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import best.carrier.android.R;
import best.carrier.android.app.manager.ProvinceManager;
import best.carrier.android.data.beans.Province;
import best.carrier.android.data.beans.RouteList;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.route.adapter.RouteProvinceItemAdapter;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteProvinceSelectActivity extends BaseActivity {
    @BindView(R.id.lv_carrier_route_list)
    ListView mLvRouteList;
    RouteProvinceItemAdapter mAdapter = null;
    List<Province.ProvinceItem> mItems = new ArrayList<>();
    /**
     * Routes already held, copied from the "myRouteList" extra. Their prov values decide which
     * provinces are dropped.
     */
    private ArrayList<RouteList.Records> myRouteList = new ArrayList<>();
    private Province mProvince = null;
    /**
     * The current starting province from the "curSelectedRoute" extra, passed to the adapter to
     * mark its row. It is null when the extra is missing.
     */
    String curSelectedRoute = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            init();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_route_list);
        ButterKnife.bind(this);
        // Must run before the thread starts, because getProvince reads myRouteList.
        initBundle();
        new Thread() {
            @Override
            public void run() {
                // Loading and filtering run off the UI thread. The result is handed over through
                // mProvince, followed by the message.
                mProvince = getProvince(ProvinceManager.loadProvince(RouteProvinceSelectActivity.this));
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    private void initBundle() {
        if (getIntent() == null) return;
        curSelectedRoute = getIntent().getStringExtra("curSelectedRoute");
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || myRouteList == null) {
            return;
        }
        Serializable data = bundle.getSerializable("myRouteList");
        // Only RouteList.Records elements are copied. A non-ArrayList extra leaves myRouteList
        // empty, so nothing is excluded.
        if (data instanceof ArrayList) {
            List list = (ArrayList) data;
            myRouteList.clear();
            for (Object o : list) {
                if (o instanceof RouteList.Records) {
                    myRouteList.add((RouteList.Records) o);
                }
            }
        }
    }

    /**
     * 排除已有的路线
     */
    public Province getProvince(Province province) {
        if (province == null || province.result == null || myRouteList == null) {
            return province;
        }
        List<Province.ProvinceItem> needRemoves = new ArrayList<>();
        for (int i = 0; i < myRouteList.size(); i++) {
            for (int j = 0; j < province.result.size(); j++) {
                // A route matches a province when its prov equals the province's address. For
                // example, routes with prov A and provinces [A, B, C] collect A, leaving [B, C].
                // Null entries on either side are skipped.
                if ((myRouteList.get(i) != null && province.result.get(j) != null) && (myRouteList.get(i).prov.equals(province.result.get(j).address))) {
                    needRemoves.add(province.result.get(j));
                }
            }
        }
        // Removal happens after both loops so the list is not changed while being indexed. The
        // passed Province is changed in place and returned.
        province.result.removeAll(needRemoves);
        return province;
    }

    public void init() {
        // With no loaded data, no adapter is set and the list stays blank.
        if (mProvince == null) {
            return;
        }
        mAdapter = new RouteProvinceItemAdapter(new ArrayList<>(0));
        mAdapter.setSelected(curSelectedRoute);
        // mItems refers to the same list as mProvince.result, so clearing mItems in onDestroy
        // empties that list as well.
        mItems = mProvince.result;
        mAdapter.replaceData(mItems);
        mLvRouteList.setAdapter(mAdapter);
    }

    @OnClick(R.id.btn_back)
    protected void onClickBackBtn() {
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        mItems.clear();
        myRouteList.clear();
        mProvince = null;
        curSelectedRoute = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResumeWithPage under the same page name, so Umeng analytics can measure
        // time spent on this screen.
        UmengUtils.onPauseWithPage(RouteProvinceSelectActivity.this, "选择始发省份");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(RouteProvinceSelectActivity.this, "选择始发省份");
    }
}
