/*
 * Lets the user pick a city from a list loaded from the server, keeping only entries whose level
 * field equals 2, and returns the choice to the caller. It follows the same hooks as the bank
 * picker. SearchBaseActivity calls initAdapter, getDataInfo, getDataInfoByName, setNullData and
 * setDataList. mList holds the level-filtered load that the name search reads.
 */
package best.carrier.android.ui.bankaccount.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.AccountCityInfoList;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.bankaccount.adapter.CityItemAdapter;
import best.carrier.android.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchCityActivity extends SearchBaseActivity {

    /**
     * Holds only the level-2 entries of the last load, so local name searches never see entries of
     * other levels.
     */
    List<AccountCityInfoList.AccountCityInfo> mList = new ArrayList<>();
    private CityItemAdapter mAdapter;

    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter = new CityItemAdapter(this);
        // The base class gives adapter to the ListView right after this hook, so both fields must
        // be set here.
        adapter = mAdapter;
    }

    @Override
    protected String getSearchTitle() {
        return "开户市";
    }

    @Override
    protected void getDataInfo() {
        super.getDataInfo();
        RequestFactory.createGetAccountCityListRequest(new OkHttpFactory.JsonObjectCallback<AccountCityInfoList>(AccountCityInfoList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(AccountCityInfoList list, int id) {
                // The spinner is stopped before anything else, so it ends even when the response
                // is null and only a toast is shown.
                mRefreshLayout.finishRefresh();
                mList.clear();
                if (list != null) {
                    showEmptyView(list.list.isEmpty(), R.string.txt_no_search_driver);
                    // Only entries of level 2 are offered
                    List<AccountCityInfoList.AccountCityInfo> newList = new ArrayList<>();
                    for (AccountCityInfoList.AccountCityInfo info : list.list) {
                        if (info.level == 2) {
                            newList.add(info);
                        }
                    }
                    // This call, on the level-filtered list, sets the empty view's final state. A
                    // load with entries but none of level 2 still shows the empty text.
                    showEmptyView(newList.isEmpty(), R.string.txt_no_search_driver);
                    mList.addAll(newList);
                    mAdapter.setData(newList);
                    // The query is used untrimmed here, while the debounced search path trims it
                    // first.
                    if (!TextUtils.isEmpty(mEtSearch.getText())) {
                        getCityListByStr(mEtSearch.getText().toString());
                    } else {
                        mAdapter.setData(newList);
                    }
                } else {
                    AppInfo.showToastWithContext(SearchCityActivity.this, "请求失败请，重新尝试");
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        AccountCityInfoList.AccountCityInfo info = mAdapter.getItem(position);
        if (info != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("city_info", info);
            intent.putExtras(bundle);
            this.setResult(1, intent);
        }
        finish();
    }

    @Override
    protected void setNullData() {
        super.setNullData();
        // Search mode starts with an empty list until a query is typed.
        mAdapter.setData(new ArrayList<AccountCityInfoList.AccountCityInfo>());
    }

    @Override
    protected void setDataList() {
        super.setDataList();
        mAdapter.setData(mList);
    }

    /**
     * Same case-sensitive substring match as the bank search. With names Xa City and Ya Town, the
     * query City keeps only the first, and null or empty names are skipped.
     */
    private void getCityListByStr(String str) {
        List<AccountCityInfoList.AccountCityInfo> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (!TextUtils.isEmpty(mList.get(i).name) && mList.get(i).name.contains(str)) {
                list.add(mList.get(i));
            }
        }
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getDataInfoByName(String name) {
        super.getDataInfoByName(name);
        getCityListByStr(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which uses the same page label, so the two calls bracket the time
        // this page is visible.
        UmengUtils.onResumeWithPage(this, "选择开户市");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "选择开户市");
    }
}
