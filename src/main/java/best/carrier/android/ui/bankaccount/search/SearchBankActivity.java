/*
 * Lets the user pick a bank from a list loaded from the server and returns the chosen bank to the
 * caller. SearchBaseActivity drives it. It calls initAdapter once and getDataInfo to load. It
 * calls getDataInfoByName as the user types, and setNullData or setDataList when search mode is
 * entered or left. mList holds the full list that every local filter reads, so it is replaced on
 * each load and never narrowed in place.
 */
package best.carrier.android.ui.bankaccount.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.BankList;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.bankaccount.adapter.BankItemAdapter;
import best.carrier.android.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchBankActivity extends SearchBaseActivity {

    /**
     * Full, unfiltered result of the last successful load. Filters copy matching entries out of
     * it, and setDataList shows it again.
     */
    List<BankList.Bank> mList = new ArrayList<>();
    private BankItemAdapter mAdapter;

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The base class hands adapter to the ListView right after this hook, so both fields must
        // be set here.
        mAdapter = new BankItemAdapter(this);
        adapter = mAdapter;
    }

    @Override
    protected String getSearchTitle() {
        return getString(R.string.txt_account_detail_bank);
    }

    @Override
    protected void getDataInfo() {
        super.getDataInfo();
        RequestFactory.createGetAccountBankListRequest(new OkHttpFactory.JsonObjectCallback<BankList>(BankList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(BankList list, int id) {
                // The spinner is stopped before anything else, so it ends even when the response
                // is null and only a toast is shown.
                mRefreshLayout.finishRefresh();
                mList.clear();
                if (list != null) {
                    // The empty view follows the raw server list, before any typed query is
                    // applied.
                    showEmptyView(list.list.isEmpty(), R.string.txt_no_search_driver);
                    mList.addAll(list.list);
                    mAdapter.setData(list.list);
                    // If the user typed a query before the load finished, the new list is narrowed
                    // to it at once instead of shown whole.
                    if (!TextUtils.isEmpty(mEtSearch.getText())) {
                        getBankListByStr(mEtSearch.getText().toString());
                    } else {
                        mAdapter.setData(list.list);
                    }
                } else {
                    AppInfo.showToastWithContext(SearchBankActivity.this, "请求失败请，重新尝试");
                }
            }
        });
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The item comes from mAdapter, so position indexes whichever list is shown now, full or
        // filtered.
        BankList.Bank info = mAdapter.getItem(position);
        if (info != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the chosen bank back under the key bank_info, with result code 0.
            bundle.putSerializable("bank_info", info);
            intent.putExtras(bundle);
            this.setResult(0, intent);
        }
        finish();
    }

    @Override
    protected void setNullData() {
        super.setNullData();
        // Search mode starts with an empty list, and results appear only once a query is typed.
        mAdapter.setData(new ArrayList<BankList.Bank>());
    }

    @Override
    protected void setDataList() {
        super.setDataList();
        // Restores the full loaded list when search mode is left.
        mAdapter.setData(mList);
    }

    /**
     * Keeps the entries whose name contains str as a plain, case-sensitive substring, and entries
     * with a null or empty name never match. For example, with names A Bank, B Bank and C Trust,
     * the query Bank keeps the first two.
     */
    private void getBankListByStr(String str) {
        List<BankList.Bank> list = new ArrayList<>();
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
        getBankListByStr(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which uses the same page label, so the two calls bracket the time
        // this page is visible.
        UmengUtils.onResumeWithPage(this, "选择开户行");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "选择开户行");
    }
}
