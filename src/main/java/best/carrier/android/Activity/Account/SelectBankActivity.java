/*
 * Shows a searchable list of banks and returns the one the user taps to the calling activity. init
 * wires the list, adapter and text watcher, then starts loadBanks, whose network callback refills
 * the shared banks list. Search text, typed or submitted, narrows what the adapter shows through
 * filterBanks without changing banks. onDestroy nulls adapter and lvBankList, and the callbacks
 * and delayed runnables test for that before they touch the views.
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

import best.carrier.android.Activity.Account.Adapter.BankItemAdapter;
import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Beans.Bank;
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

public class SelectBankActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, BasePullToRefreshListView.OnPullDownListener
    {
        ImageView ivSearch;
        EditText etSearch;
        BasePullToRefreshListView lvBankList;

        BankItemAdapter adapter = null;
        /**
         * Full result of the last successful load. Filtering copies matches into a new list, so
         * this list stays complete and can be shown again when the search text is cleared.
         */
        List<Bank>      banks   = new ArrayList<Bank>();

        public Handler handler = new Handler();

        /**
         * Keeps banks whose bankName contains str anywhere, case-sensitive, and skips every row
         * with a null or empty name. For example, str "Nor" keeps "North Bank" but not "north
         * bank". An empty str keeps every named bank, which happens when onSearch trims text made
         * only of spaces.
         */
        private void filterBanks(String str) {
            List<Bank> result  = new ArrayList<Bank>();

            for ( int i=0; i < banks.size(); i++ ) {
                if (TextUtils.isEmpty(banks.get(i).bankName)) {
                    continue;
                }

                if (banks.get(i).bankName.contains(str)) {
                    result.add(banks.get(i));
                }
            }

            adapter.setBanks(result);
            adapter.notifyDataSetChanged();
        }

        private void loadBanks(){
            showWaiting();

            final ApiArrayRequest<Bank> req = RequestFactory.getBankList();
            req.setListener(new ApiRequest.ApiRequestListener() {

                /**
                 * 处理获取账户银行列表数据
                 */
                public void handleBanks( ArrayList<Bank> response ) {
                    SelectBankActivity.this.hideWaiting();
                    // onDestroy sets lvBankList to null, so a response that arrives after the
                    // activity is gone stops here, after the waiting indicator has been hidden.
                    if (SelectBankActivity.this.lvBankList == null) {
                        return;
                    }
                    SelectBankActivity.this.lvBankList.onRefreshComplete();

                    // banks is cleared even when response is null, so the list stays empty in that
                    // case.
                    SelectBankActivity.this.banks.clear();
                    if ( response != null ) {
                        // If the user typed while the load was running, the new data is filtered
                        // by the current untrimmed text instead of being shown in full.
                        if (SelectBankActivity.this.etSearch != null
                                && !TextUtils.isEmpty(etSearch.getText())) {
                            SelectBankActivity.this.banks.addAll(response);
                            SelectBankActivity.this.filterBanks(SelectBankActivity.this.etSearch.getText().toString());
                        }else{
                            SelectBankActivity.this.banks.addAll(response);
                            SelectBankActivity.this.adapter.setBanks(SelectBankActivity.this.banks);
                        }

                    }

                }

                /**
                 * 接口调用失败
                 */
                @Override
                public void onRequestError(BestError error) {
                    // Only the waiting indicator is hidden; banks keeps whatever the previous load
                    // put into it.
                    SelectBankActivity.this.hideWaiting();
                }

                /**
                 * 接口调用成功
                 */
                @Override
                public void onRequestSuccess(Object response) {
                    handleBanks((ArrayList<Bank>) response);
                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(req);
        }

        /**
         * Must run after injection, because it dereferences lvBankList and etSearch. The adapter
         * first shows the still-empty banks list, and loadBanks starts last so that its callback
         * finds the adapter already set.
         */
        public void init() {
            adapter = new BankItemAdapter(this);
            lvBankList.setAdapter(adapter);
            adapter.setBanks(banks);
            lvBankList.setOnPullDownListener(this);
            // false is the value SelectSubBankActivity passes once its last page has arrived; here
            // onMore does nothing, because banks come back as one list.
            lvBankList.setRefreshAndMore(false);
            lvBankList.setOnItemClickListener(this);

            etSearch.addTextChangedListener(this);
            etSearch.setHint("搜索开户银行");

            loadBanks();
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
         * The text is tested untrimmed but filtered trimmed. With no text the list is fetched
         * again from the network instead of being restored from banks.
         */
        protected void onSearch(){
            if (etSearch != null && !TextUtils.isEmpty(etSearch.getText().toString())){
                this.filterBanks(etSearch.getText().toString().trim());
            }else {
                loadBanks();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setView(2130903072);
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
            banks.clear();
            lvBankList = null;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            //listView有刷新头视图
            if (position - 1 < 0) {
                return;
            }

            // Adapter rows are shifted by the header, so a tap at position 3 reads adapter row 2.
            Bank currentBank = adapter.getBank(position - 1);
            if ( currentBank != null ) {
                adapter.setSelectedBankName(currentBank.bankName);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank_info", currentBank);
                intent.putExtras(bundle);
                // Result code 0, with the Bank stored under "bank_info". When no Bank is found the
                // activity still finishes, but no result is set here.
                this.setResult(0, intent);
            }
            finish();
        }

        @Override
        public void onMore() {

        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.b("选择开户行");
            MobclickAgent.a(this);
        }

        @Override
        public void onRefresh() {
            loadBanks();
        }

        @Override
        public void onResume() {
            super.onResume();
            MobclickAgent.a("选择开户行");
            MobclickAgent.b(this);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Each change posts its own runnable and earlier ones are not removed. Every runnable
            // reads etSearch when it runs, so each one filters by the text as it stands 800 ms
            // after its change.
            if (!TextUtils.isEmpty(s.toString())) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            SelectBankActivity.this
                                    .filterBanks(etSearch.getText().toString()
                                            .trim());

                        } catch (Exception e) {
                            // Once onDestroy has nulled adapter, filterBanks fails on it; the
                            // exception is caught here and only logged.
                            Logger.error("SelectAccountCityActivity",
                                    e.getMessage());
                        }
                    }
                }, 800); // 延迟0.8秒,判断是否正在输入
            } else {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Clearing the text brings back the complete banks list. The adapter check
                        // skips this work after onDestroy has run.
                        if (adapter != null) {
                            lvBankList.onRefreshComplete();
                            adapter.setBanks(banks);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 800); // 延迟0.8秒,判断是否正在输入
            }
        }

    }
