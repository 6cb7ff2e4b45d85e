/*
 * Shows a searchable list of cities, marks the city the caller passed in, and returns the city the
 * user taps. init reads the intent, wires the adapter and text watcher, then starts loadCities,
 * whose callback refills the shared cities list. Typed or submitted search text narrows the
 * adapter's rows through filterCities and leaves cities complete. onDestroy nulls adapter and
 * lvCityList, and the callbacks and delayed runnables test for that before they touch the views.
 */
package best.carrier.android.Activity.Account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import best.carrier.android.Activity.Account.Adapter.CityItemAdapter;
import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Beans.AccountCityInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Logger;
import best.carrier.android.View.BasePullToRefreshListView;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiArrayRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, BasePullToRefreshListView.OnPullDownListener
    {
        ImageView ivSearch;
        EditText etSearch;
        BasePullToRefreshListView lvCityList;

        CityItemAdapter adapter = null;

        /**
         * Name of the city to mark in the list. It stays empty when the intent has no
         * "curSelectedCity" extra.
         */
        private String selectedCity = "";

        /**
         * Full result of the last successful load. Filtering builds a separate list, so this one
         * can be shown again when the search text is cleared.
         */
        List<AccountCityInfo> cities = new ArrayList<AccountCityInfo>();

        public Handler handler = new Handler();

        // 目前原样返回城市列表
        private List<AccountCityInfo> processCities(List<AccountCityInfo> data) {
            return data;
        }

        /**
         * Keeps cities whose name contains str anywhere, case-sensitive, and skips rows with a
         * null or empty name. For example, str "an" keeps "Lanford" and "Danby" but not "ANTON".
         * An empty str, which onSearch can pass after trimming text made only of spaces, keeps
         * every named city.
         */
        private void filterCities(String str) {
            List<AccountCityInfo> result  = new ArrayList<AccountCityInfo>();

            for ( int i=0; i < cities.size(); i++ ) {
                if (TextUtils.isEmpty(cities.get(i).name)) {
                    continue;
                }

                if (cities.get(i).name.contains(str)) {
                    result.add(cities.get(i));
                }
            }

            adapter.setCities(result);
            adapter.notifyDataSetChanged();
        }

        private void readIntent(){
            // A missing extra or a missing intent leaves selectedCity at its empty default.
            if (this.getIntent() != null && this.getIntent().getStringExtra("curSelectedCity") != null) {
                this.selectedCity = this.getIntent().getStringExtra("curSelectedCity");
            }
        }

        private void loadCities(){
            showWaiting();

            final ApiArrayRequest<AccountCityInfo> req = RequestFactory.getCantonCities();
            req.setListener(new ApiRequest.ApiRequestListener() {

                /**
                 * 处理获取账户城市列表数据
                 */
                public void handleCities( ArrayList<AccountCityInfo> response ) {
                    SelectCityActivity.this.hideWaiting();
                    // onDestroy sets lvCityList to null, so a response that arrives after the
                    // activity is gone stops here, once the waiting indicator is hidden.
                    if (SelectCityActivity.this.lvCityList == null) {
                        return;
                    }
                    SelectCityActivity.this.lvCityList.onRefreshComplete();

                    // cities is cleared even when response is null, so the list stays empty in
                    // that case.
                    SelectCityActivity.this.cities.clear();
                    if ( response != null ) {
                        // Both branches store the same data, because processCities returns its
                        // input. They differ only in whether text typed during the load filters
                        // what is shown.
                        if (SelectCityActivity.this.etSearch != null
                                && !TextUtils.isEmpty(etSearch.getText())) {
                            SelectCityActivity.this.cities.addAll(SelectCityActivity.this.processCities(response));
                            SelectCityActivity.this.filterCities(SelectCityActivity.this.etSearch.getText().toString());
                        }else{
                            SelectCityActivity.this.cities.addAll(SelectCityActivity.this.processCities(response));
                            SelectCityActivity.this.adapter.setCities(SelectCityActivity.this.cities);
                        }

                    }
                }

                /**
                 * 接口调用失败
                 */
                @Override
                public void onRequestError(BestError error) {
                    // Only the waiting indicator is hidden; cities keeps the previous load's
                    // contents.
                    SelectCityActivity.this.hideWaiting();
                }

                /**
                 * 接口调用成功
                 */
                @Override
                public void onRequestSuccess(Object response) {
                    handleCities((ArrayList<AccountCityInfo>) response);
                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(req);
        }

        /**
         * readIntent has to come first so that selectedCity is set before it is handed to the
         * adapter. Injected fields are dereferenced here, so this runs only after injection.
         * loadCities starts last, once the adapter is in place for its callback.
         */
        public void init() {
            readIntent();
            adapter = new CityItemAdapter(this);
            lvCityList.setAdapter(adapter);
            adapter.setCities(cities);
            adapter.setSelectedCityName(selectedCity);
            lvCityList.setOnPullDownListener(this);
            // false matches what SelectSubBankActivity sets after its last page; onMore here does
            // nothing, because all cities come back in one list.
            lvCityList.setRefreshAndMore(false);
            lvCityList.setOnItemClickListener(this);

            etSearch.addTextChangedListener(this);
            etSearch.setHint("搜索开户市");

            loadCities();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        protected void onBack(){
            this.finish();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * The text is tested untrimmed but filtered trimmed. With no text the cities are fetched
         * again instead of being restored from the cities list.
         */
        protected void onSearch(){
            if (etSearch != null && !TextUtils.isEmpty(etSearch.getText().toString())){
                this.filterCities(etSearch.getText().toString().trim());
            }else {
                loadCities();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setView(2130903062);
            // Has to come after setView and before init, which reads the injected fields.
            ButterKnife.inject(this, view);
            hideTopBar();
            setLeftIvBak(R.drawable.icon_navibar_back);
            init();
        }

        @Override
            protected void onDestroy() {
            super.onDestroy();
            adapter = null;
            cities.clear();
            lvCityList = null;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            //listView有刷新头视图
            if (position - 1 < 0) {
                return;
            }

            // Adapter rows are shifted by the header, so a tap at position 4 reads adapter row 3.
            AccountCityInfo currentCity = adapter.getCity(position - 1);
            if ( currentCity != null ) {
                adapter.setSelectedCityName(currentCity.name);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("city_info", currentCity);
                intent.putExtras(bundle);
                // Result code 1, with the city stored under "city_info". The activity finishes
                // even when no city is found, and no result is set in that case.
                this.setResult(1, intent);
            }
            finish();
        }

        @Override
        public void onMore() {

        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.b("选择开户市");
            MobclickAgent.a(this);
        }

        @Override
        public void onRefresh() {
            loadCities();
        }

        @Override
        public void onResume() {
            super.onResume();
            MobclickAgent.a("选择开户市");
            MobclickAgent.b(this);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Each change posts its own runnable and earlier ones stay queued. Each runnable reads
            // etSearch when it runs, so it filters by the text as it stands 800 ms after its
            // change.
            if (!TextUtils.isEmpty(s.toString())) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            SelectCityActivity.this
                                    .filterCities(etSearch.getText().toString()
                                            .trim());

                        } catch (Exception e) {
                            // Once onDestroy has nulled adapter, filterCities fails on it; the
                            // exception is caught and only logged.
                            Logger.error("SelectAccountCityActivity",
                                    e.getMessage());
                        }
                    }
                }, 800); // 延迟0.8秒,判断是否正在输入
            } else {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Empty text brings back the complete cities list. The adapter check skips
                        // this after onDestroy.
                        if (adapter != null) {
                            lvCityList.onRefreshComplete();
                            adapter.setCities(cities);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 800); // 延迟0.8秒,判断是否正在输入
            }
        }

    }
