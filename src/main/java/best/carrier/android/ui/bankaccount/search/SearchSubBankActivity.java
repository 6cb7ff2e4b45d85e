/*
 * Lets the user pick a bank sub-branch for a given bank and city and hands the chosen branch back
 * to the caller. It reads the bank name and city id from the launching Intent, then queries the
 * server one page at a time with the current search box text. getDataInfo and getDataInfoByName
 * reset to page 1 and reload, while onLoadMore requests the page stored in mPage, which each
 * successful response advances as long as more results remain. mPage, mRequestSeq and the adapter
 * are shared between these entry points and the network callbacks.
 */
package best.carrier.android.ui.bankaccount.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.SubBankList;
import best.carrier.android.data.constants.AppConstants;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.bankaccount.adapter.SubBankItemAdapter;
import best.carrier.android.utils.MaterialDialogUtils;
import best.carrier.android.utils.UmengUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchSubBankActivity extends SearchBaseActivity implements OnLoadMoreListener {

    public static final String BANK_NAME_KEY = "bankName";
    public static final String BANK_CITY_ID_KEY = "curCityId";

    /**
     * City id taken from the Intent; getSubBankList sends no request while it is null or empty.
     */
    private String                curCityId;

    /**
     * Only handed to the adapter by setDataList; fetched pages go straight into mAdapter instead.
     */
    List<SubBankList.SubBank> mList            = new ArrayList<SubBankList.SubBank>();
    /**
     * Page number of the next request to send, starting from 1; it moves forward only after a
     * successful response that reports more results.
     */
    private int                   mPage            = 1;
    // Sequence number of the latest request; responses to older requests are ignored.
    private int                   mRequestSeq      = 0;
    // bundle
    private String                curBankName      = "";

    private SubBankItemAdapter mAdapter;

    /**
     * Full reload: the page resets to 1 so the response clears the adapter before adding rows.
     */
    @Override
    protected void getDataInfo() {
        super.getDataInfo();
        resetPage();
        getSubBankList(mPage);
    }

    /**
     * A new search term also restarts at page 1, so results for the previous term are dropped.
     */
    @Override
    protected void getDataInfoByName(String name) {
        super.getDataInfoByName(name);
        resetPage();
        getSubBankList(mPage);
    }

    @Override
    protected String getSearchTitle() {
        return getString(R.string.txt_account_detail_sub_city);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter = new SubBankItemAdapter(this);
        // The same adapter instance is also stored in the base class field, so the base list and
        // this class share one data source.
        adapter = mAdapter;
    }

    @Override
    protected void onClickRightTitleBtn() {
        super.onClickRightTitleBtn();
        // The help dialog's confirm button dials the support number through
        // BaseActivity.getContactUs; the cancel button has no callback.
        MaterialDialogUtils.showConfirmDialog(this, getResources().getString(R.string.dialog_sub_bank_help), "拨打", "取消", new MaterialDialog
                .SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                getContactUs(getResources().getString(R.string.contact_us_phone));
            }
        }, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initBundle runs before super.onCreate, so curBankName and curCityId are already read
        // from the Intent when the base setup runs. getIntent is usable this early.
        initBundle();
        super.onCreate(savedInstanceState);

        // Shows the right title button (the help dialog) and turns on load-more, which the
        // response handler later switches off once every result is loaded.
        mRightTitleTv.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // The result is set only when the tapped row has an item; the activity finishes either
        // way, and without a result the caller gets no data.
        SubBankList.SubBank mSubBank = mAdapter.getItem(position);
        if (mSubBank != null) {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("subBank_info", mSubBank);
            data.putExtras(bundle);
            // The caller receives result code 2 with the branch stored as a Serializable under
            // "subBank_info".
            setResult(2, data);
        }
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page already stored in mPage, which the last successful response set to the
        // next unread page.
        getSubBankList(mPage);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "选择开户支行");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "选择开户支行");
    }

    @Override
    protected void setDataList() {
        super.setDataList();
        mAdapter.setData(mList);
    }

    @Override
    protected void setNullData() {
        super.setNullData();
        mAdapter.setData(new ArrayList<>());
    }

    private void getSubBankList(int page) {
        // Remembers the requested page so the response handler can tell page 1, which replaces the
        // rows, from later pages, which are appended.
        mPage = page;

        // 1. 验证开户行名称
        if (TextUtils.isEmpty(curBankName)) {
            AppInfo.showToastWithContext(this, "请选择开户银行");
            return;
        }

        // 2. 验证开户城市
        if (TextUtils.isEmpty(curCityId)) {
            AppInfo.showToastWithContext(this, "请选择开户市");
            return;
        }

        String editTextContent = "";
        // An empty or missing search box sends an empty keyword, so the query is filtered only by
        // bank and city.
        if (mEtSearch != null && !TextUtils.isEmpty(mEtSearch.getText())) {
            editTextContent = mEtSearch.getText().toString();
        }
        // Each call gets a new number. A response is applied only if no newer request has started
        // since, so a slow reply to an old keyword cannot overwrite newer results.
        final int seq = ++mRequestSeq;
        RequestFactory.createGetSubBankListRequest(editTextContent, curBankName, curCityId, page, AppConstants.PAGE_SIZE,
                new OkHttpFactory.JsonObjectCallback<SubBankList>(SubBankList.class) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(SubBankList object, int id) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (object != null) {
                            // The empty view shows only when the server returns a non-null,
                            // zero-length list.
                            showEmptyView(object.list != null && object.list.size() == 0, R.string.txt_no_search_driver);
                            if (SearchSubBankActivity.this.mPage == 1) {
                                mAdapter.cleanAllData();
                            }
                            mAdapter.addAllItem(object.list);

                            // Example: with count 45, page 1 gives 1*20=20<45, so mPage becomes 2
                            // and load-more stays on; page 3 gives 60<45, which is false, so
                            // load-more is disabled.
                            if (SearchSubBankActivity.this.mPage * 20 < object.count) {
                                SearchSubBankActivity.this.mPage++;
                                mRefreshLayout.setEnableLoadMore(true);
                            } else {
                                mRefreshLayout.setEnableLoadMore(false);
                            }

                            mAdapter.notifyDataSetChanged();

                        } else {
                            // A null parsed body leaves the list unchanged and only shows a retry
                            // toast.
                            AppInfo.showToastWithContext(SearchSubBankActivity.this, "请求失败请，重新尝试");
                        }
                    }
                });
    }

    private void initBundle() {
        curBankName = getIntent().getStringExtra(BANK_NAME_KEY);
        curCityId = getIntent().getStringExtra(BANK_CITY_ID_KEY);
    }

    private void resetPage() {
        mPage = 1;
    }
}
