/*
 * Lets the user pick an origin province, leaving out provinces that are already the origin of one
 * of their routes. It reads the current selection and the route list from the intent. It then
 * loads the provinces on a worker thread, filters them and stores the result in province. The
 * handler then calls showProvinces, which builds a RouteItemAdapter with the selection and the
 * filtered list. The adapter handles the pick, publishes it and finishes this activity.
 */
package best.carrier.android.Activity.Route;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Route.Adapter.RouteItemAdapter;
import best.carrier.android.Beans.Province;
import best.carrier.android.Beans.RouteList;
import best.carrier.android.manager.ProvinceManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRouteActivity extends BaseActivity {

    ListView routeListView;
    RouteItemAdapter adapter = null;
    List<Province.ProvinceItem> provinces = new ArrayList<Province.ProvinceItem>();

    private ArrayList<RouteList.Records> selectedRoutes = new ArrayList<RouteList.Records>();

    private Province province = null;

    /**
     * May become null when the intent lacks the extra; setSelectedProvince turns that into the
     * empty string.
     */
    private String currentRoute = "";

    /**
     * Built when the activity is constructed, so handleMessage runs on the thread that created it;
     * any message, whatever its what value, shows the provinces.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showProvinces();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903082);
        ButterKnife.inject(this, view);

        setTopTopic("选择始发省");

        setLeftIvBak(R.drawable.icon_navibar_back);

        readIntentExtras();

        // Load provinces off the main thread, then show them via the handler.
        new Thread(){
            @Override
            public void run() {
                Province p = ProvinceManager.getProvince(SelectRouteActivity.this);
                // province is written here on the worker thread and read by showProvinces only
                // after the message below is delivered.
                province = filterProvinces(p);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    private void readIntentExtras(){
        if(getIntent() != null) {
            currentRoute = getIntent().getStringExtra("curSelectedRoute");

            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.getSerializable("myRouteList") != null) {
                if (this.selectedRoutes != null) {
                    this.selectedRoutes.clear();

                    // Replaces any earlier contents with the serialized list passed as
                    // "myRouteList".
                    this.selectedRoutes.addAll((ArrayList<RouteList.Records>) bundle.getSerializable("myRouteList"));
                }
            }
        }
    }

    // Removes the provinces that already appear as an origin in the user's routes.
    public Province filterProvinces(Province p){
        // Collects every province whose address equals some route's originProv, then removes them
        // all. For example, with routes from two listed provinces, a list of 30 shrinks to 28.
        if(p != null && p.result != null && this.selectedRoutes != null){
            List<Province.ProvinceItem> provinces = new ArrayList<Province.ProvinceItem>();
            for(int i= 0; i < selectedRoutes.size(); i++){
                for(int j = 0; j < p.result.size(); j++){
                    if(selectedRoutes.get(i) != null && p.result.get(j) != null &&
                        selectedRoutes.get(i).originProv.equals(p.result.get(j).address)){
                        provinces.add(p.result.get(j));
                    }
                }
            }

            // Changes p.result in place, so the returned object is the same Province that was
            // passed in.
            p.result.removeAll(provinces);
        }

        return p;
    }

    public void showProvinces() {

        // When loading gave null, no adapter is set and the list stays empty.
        if(province != null) {
            adapter = new RouteItemAdapter(this);
            adapter.setSelectedProvince(this.currentRoute);
            this.provinces = province.result;
            adapter.setProvinces(this.provinces);
            routeListView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        adapter = null;
        // After showProvinces this list is province.result itself, so that list is emptied too.
        provinces.clear();
        selectedRoutes.clear();
        province = null;
        currentRoute = null;
    }

    @Override
    public void onPause() {
        super.onPause();
            MobclickAgent.onPageEnd("选择始发省份");
            MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();

            MobclickAgent.onPageStart("选择始发省份");
            MobclickAgent.onResume(this);
    }
}
