/*
 * City picker built on a search base class. The full city list is fetched from the network, kept
 * in mList, and filtered locally by the search text. The base class drives the hooks: initAdapter,
 * getDataInfo, getDataInfoByName, setDataList and setNullData. Tapping a row returns the chosen
 * CityInfo as the "city_info" extra with RESULT_OK.
 */
package best.carrier.android.ui.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.data.beans.CityInfoList.CityInfo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.base.ApiArrayRequest;
import best.carrier.android.data.network.base.ApiRequest;
import best.carrier.android.data.network.base.BestApiError;
import best.carrier.android.data.network.base.BestError;
import best.carrier.android.ui.bankaccount.search.SearchBaseActivity;
import best.carrier.android.ui.register.adapter.CityItemAdapter;
import best.carrier.android.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市查询选择
 */
public class RegisterSelectCityActivity extends SearchBaseActivity {
    public final static int REQUEST_CITY = 1024;
    CityItemAdapter mAdapter = null;
    /**
     * Holds the unfiltered server result; the adapter shows either all of it or a filtered copy.
     */
    List<CityInfo> mList = new ArrayList<>();

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Starts empty until the request returns, and is also assigned to the base class's adapter
        // field so both refer to one adapter.
        mAdapter = new CityItemAdapter(new ArrayList<CityInfo>(0));
        adapter = mAdapter;
    }

    @Override
    protected void getDataInfo() {
        super.getDataInfo();
        ApiArrayRequest<CityInfo> request = RequestFactory.createGetCitiesRequest();
        request.setListener(new ApiRequest.ApiRequestListener<ArrayList<CityInfo>>() {
            @Override
            public void onRequestError(BestError error) {
                // The refresh is ended on every error. Only BestApiError carries a message to
                // show; other errors close silently.
                mRefreshLayout.finishRefresh();
                if (error instanceof BestApiError) {
                    String message = ((BestApiError) error).getErrorMessage();
                    AppInfo.showToastWithContext(RegisterSelectCityActivity.this, message);
                }
            }

            @Override
            public void onRequestSuccess(ArrayList<CityInfo> result) {
                mRefreshLayout.finishRefresh();
                // The list is cleared before addAll so that a second refresh does not duplicate
                // cities.
                mList.clear();
                if (result != null) {
                    showEmptyView(result.isEmpty(), R.string.txt_no_search_driver);
                    mList.addAll(result);

                    mAdapter.replaceData(mList);
                    // If text was typed before the response arrived, the filter is applied again
                    // to the new list, overriding the full list set just above.
                    if (!TextUtils.isEmpty(mEtSearch.getText())) {
                        getCityListByStr(mEtSearch.getText().toString());
                    } else {
                        mAdapter.replaceData(result);
                    }
                } else {
                    // With a null result, mList stays empty, but the adapter keeps whatever it
                    // showed before.
                    AppInfo.showToastWithContext(RegisterSelectCityActivity.this, "请求失败请，重新尝试");
                }
            }
        });

        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    @Override
    protected void setDataList() {
        super.setDataList();

        mAdapter.replaceData(mList);
    }

    @Override
    protected void setNullData() {
        super.setNullData();

        mAdapter.replaceData(new ArrayList<CityInfo>(0));
    }

    @Override
    protected String getSearchTitle() {
        return "城市选择";
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "选择所属城市");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "选择所属城市");
    }

    @Override
    protected void getDataInfoByName(String str) {
        super.getDataInfoByName(str);
        getCityListByStr(str);
    }

    /**
     * 根据搜索内容，筛选城市列表
     */
    private void getCityListByStr(String str) {
        // The match is a plain substring test; names that are null or empty are skipped. An empty
        // search string matches every named city, because contains("") is true.
        ArrayList<CityInfo> tempList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (!TextUtils.isEmpty(mList.get(i).name)) {
                if (mList.get(i).name.contains(str)) {
                    tempList.add(mList.get(i));
                }
            }
        }
        mAdapter.replaceData(tempList);
    }

    @Override
    public void onItemClick(int position) {
        // When getItem returns null, the screen still finishes without setResult, so the caller
        // receives Android's default RESULT_CANCELED.
        CityInfo cityInfo = mAdapter.getItem(position);
        if (cityInfo != null) {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("city_info", cityInfo);
            data.putExtras(bundle);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }
}
