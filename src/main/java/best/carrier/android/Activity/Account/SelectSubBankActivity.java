/*
 * Shows a paged, server-searched list of branches for the bank and city ids the caller passes, and
 * returns the branch the user taps. loadSubBanks sends one page request. Its callback fills the
 * adapter, switches between the two message views and advances page, so pull-to-refresh restarts
 * at page 1 while load-more fetches the next page. Typing reloads page 1 after an 800 ms pause,
 * and requestSeq lets only the newest response change the screen. onDestroy drops pending
 * runnables and nulls the list and adapter, which the callbacks test for.
 */
package best.carrier.android.Activity.Account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.Activity.Account.Adapter.SubBankItemAdapter;
import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.SubBankList;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Logger;
import best.carrier.android.View.BasePullToRefreshListView;
import best.carrier.android.View.ConfirmDialog;
import best.carrier.android.View.ConfirmDialogBtn1Listener;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSubBankActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, BasePullToRefreshListView.OnPullDownListener
{
    TextView    tvNoSearchResult;
    TextView    tvNoList;
    ImageView ivSearch;
    EditText   etSearch;
    Button btnSearchRight;
    BasePullToRefreshListView lv;

    SubBankItemAdapter adapter = null;
    /**
     * -1 means the intent carried no id; loadSubBanks then shows a prompt and sends no request.
     */
    private           int    curBankId   = -1;       // 当前开户行
    private           int    curCityId   = -1;       // 当前城市

    /**
     * Page number for the next load: each loadSubBanks call sets it, and a response that is not
     * the last page raises it by one.
     */
    int page = 1;
    // Sequence number of the latest load; responses to older loads are ignored.
    private int requestSeq = 0;
    /**
     * Passed to the adapter in init; the pages that arrive go through adapter.addSubBanks, not
     * through this list.
     */
    List<SubBankList.SubBank> subBanks    = new ArrayList<SubBankList.SubBank>();

    public    Handler   handler   = new Handler();

    /**
     * Checks that both ids are set, then requests page number page with 20 rows, using the current
     * untrimmed search text or an empty string. For example, loadSubBanks(1) sets page to 1; if
     * that response is not the last page, page becomes 2 and load-more is enabled, so the next
     * onMore calls loadSubBanks(2) and appends its rows.
     */
    private void loadSubBanks( int page ) {
        this.page = page;
        if ( curBankId == -1 ) {
            AppInfo.showToast(this, "请选择开户银行");
        }else if ( curCityId == -1 ) {
            AppInfo.showToast(this, "请选择开户市");
        }else {
            String str = "";
            if (etSearch != null && !TextUtils.isEmpty(etSearch.getText())){
                str = etSearch.getText().toString();
            }


            Log.e("", "11str = " + str);

            showWaiting();

            // The number is taken before the request is sent; the callback compares it with
            // requestSeq so that only the latest load reaches the views.
            final int seq = ++requestSeq;
            final ApiObjectRequest<SubBankList> req = RequestFactory.getSubBankList(str, curBankId, curCityId, page, 20);
            req.setListener(new ApiRequest.ApiRequestListener() {

                public void handleSubBanks(SubBankList response) {
                    SelectSubBankActivity.this.hideWaiting();
                    // lv is null after onDestroy. Either check returns only after the waiting
                    // indicator has been hidden.
                    if (SelectSubBankActivity.this.lv == null || seq != requestSeq) {
                        return;
                    }
                    SelectSubBankActivity.this.lv.onRefreshComplete();

                    if (response != null) {
                        // An empty page behaves differently with and without search text. With
                        // text, the no-result message shows and a first page also empties the
                        // adapter. Without text, only the no-list message shows and rows already
                        // in the adapter stay.
                        if (response.records != null && response.records.size() == 0) {
                            if (SelectSubBankActivity.this.etSearch != null
                                    && !TextUtils.isEmpty(etSearch.getText())) {
                                tvNoSearchResult.setVisibility(View.VISIBLE);
                                tvNoList.setVisibility(View.GONE);
                                // page still holds this load's page number, because requestSeq has
                                // let no later load through.
                                if (SelectSubBankActivity.this.page == 1) {
                                    adapter.clear();
                                }
                            }else{
                                tvNoSearchResult.setVisibility(View.GONE);
                                tvNoList.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvNoList.setVisibility(View.GONE);
                            tvNoSearchResult.setVisibility(View.GONE);
                            // A first page replaces the rows; later pages are appended after them.
                            if (SelectSubBankActivity.this.page == 1) {
                                adapter.clear();
                            }
                            adapter.addSubBanks(response.records);
                            // Only a page that is not the last raises page and enables load-more.
                            // On the last page page stays the same and load-more is switched off.
                            if (!response.lastPageFlag) {
                                SelectSubBankActivity.this.page++;
                                lv.setRefreshAndMore(true);
                            } else {
                                lv.setRefreshAndMore(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        tvNoSearchResult.setVisibility(View.GONE);
                        tvNoList.setVisibility(View.VISIBLE);
                    }

                }

                /**
                 * 接口调用失败
                 */
                @Override
                public void onRequestError(BestError error) {
                    // On failure page is left unchanged, so a retry through onMore asks for the
                    // same page again.
                    SelectSubBankActivity.this.hideWaiting();
                    if (SelectSubBankActivity.this.lv == null) {
                        return;
                    }
                    SelectSubBankActivity.this.lv.onRefreshComplete();
                    AppInfo.showToast(SelectSubBankActivity.this, "网络请求失败");
                }

                /**
                 * 接口调用成功
                 */
                @Override
                public void onRequestSuccess(Object response) {
                    handleSubBanks((SubBankList) response);
                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(req);
        }
    } /* loadSubBanks() end */

    private void readIntent(){
        // A missing extra defaults to -1, the same sentinel that loadSubBanks refuses.
        this.curBankId = this.getIntent().getIntExtra("curBankId", -1);
        this.curCityId = this.getIntent().getIntExtra("curCityId", -1);
    }

    public void init() {
        readIntent();

        // The right-hand button is reused as a help entry. Its handler builds a ConfirmDialog
        // whose confirm action calls getContactUs with a text read from resources.
        btnSearchRight.setVisibility(View.VISIBLE);
        btnSearchRight.setText("帮助");
        btnSearchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(SelectSubBankActivity.this, getResources().getString(2131165219));

                confirmDialog.setTitle("");
                confirmDialog.setConfirmName("取消");
                confirmDialog.setConfirmName("拨打");

                confirmDialog.setListener(new ConfirmDialogBtn1Listener() {
                    @Override
                    public void onClickConfirm() {
                        getContactUs(getResources().getString(2131165215));
                    }
                });
            }
        });


        // The adapter is set up before loadSubBanks(1) so that the callback has rows to clear and
        // add to.
        adapter = new SubBankItemAdapter(this);
        lv.setAdapter(adapter);
        adapter.setSubBanks(subBanks);
        lv.setOnPullDownListener(this);
        lv.setOnItemClickListener(this);

        etSearch.addTextChangedListener(this);
        etSearch.setHint("搜索开户支行");

        this.loadSubBanks(1);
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

    protected void onSearch(){
        // Reloads using the page number left by the last load; the search text itself is read
        // inside loadSubBanks.
        this.loadSubBanks(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903106);
        ButterKnife.inject(this, view);
        hideTopBar();
        setLeftIvBak(R.drawable.icon_navibar_back);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed load so that none runs after the list and adapter are nulled
        // below.
        handler.removeCallbacksAndMessages(null);
        adapter = null;
        subBanks.clear();
        lv = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        //listView有刷新头视图
        if (position - 1 < 0) {
            return;
        }

        // Adapter rows are shifted by the header, so a tap at position 2 reads adapter row 1.
        SubBankList.SubBank currentSubBank = adapter.getSubBank(position - 1);
        if ( currentSubBank != null ) {
            adapter.setSelectedSubBankName(currentSubBank.subBankName);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("subBank_info", currentSubBank);
            intent.putExtras(bundle);
            // Result code 2, with the branch stored under "subBank_info". The activity finishes
            // even when no branch is found, with no result set in that case.
            this.setResult(2, intent);
        }
        finish();
    }

    @Override
    public void onMore() {
        // page was already raised by the last response that was not the last page, so this asks
        // for the following page.
        this.loadSubBanks(page);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("选择开户支行");
        MobclickAgent.a(this);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes a successful response replace the rows instead of adding to them.
        this.loadSubBanks(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("选择开户支行");
        MobclickAgent.b(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // 延迟0.8秒,判断是否正在输入
        handler.removeCallbacksAndMessages(null);
        // The call above removes any load that is still waiting, so a burst of changes within 800
        // ms ends in a single load of page 1. Clearing the text also triggers that load, with an
        // empty search term.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    SelectSubBankActivity.this.loadSubBanks(1);
                } catch (Exception e) {
                    Logger.error("SelectAccountCityActivity", e.getMessage());
                }
            }
        }, 800);
    }

}
