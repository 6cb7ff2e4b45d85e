/*
 * Shows the user's receiving bank account in a list and keeps it refreshed through a presenter. On
 * every resume the presenter fetches the account and reports back through the view callbacks:
 * loading on and off, messages as toasts, whether the add button shows, and the account itself.
 * setData always replaces the list with exactly one account. Tapping a row opens either the detail
 * screen or, for an account with any required field blank, the add screen, passing the account
 * along.
 */
package best.carrier.android.ui.bankaccount.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.Account;
import best.carrier.android.ui.bankaccount.adapter.BankAccountItemAdapter;
import best.carrier.android.ui.bankaccount.presenter.BankAccountPresenter;
import best.carrier.android.ui.bankaccount.view.BankAccountView;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 收款帐户
 *
 */
public class BankAccountActivity extends BaseMvpActivity<BankAccountPresenter> implements AdapterView.OnItemClickListener, BankAccountView {

    @BindView(R.id.lv_account_list)
    ListView mListView;

    @BindView(R.id.tv_no_account_list)
    TextView mTvNoAccount;

    @BindView(R.id.btn_add_account)
    TextView mAddAccountTv;

    /**
     * Created in init with an empty list. It is null before onCreate and after onDestroy, so the
     * callbacks check it before use.
     */
    private BankAccountItemAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected BankAccountPresenter initPresenter() {
        return new BankAccountPresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            // Positions at or past the adapter's count are ignored.
            if (position < mAdapter.getCount()) {
                Account pickedAccount = mAdapter.getItem(position);
                Intent intent = new Intent(BankAccountActivity.this, BankAccountDetailActivity.class);
                // An account missing any of these five fields counts as incomplete and goes to the
                // add screen instead of the detail screen. Both screens get it under the
                // "accountInfo" key, which BankAccountAddActivity.initBundle reads back.
                if (TextUtils.isEmpty(pickedAccount.creditCardNum) || TextUtils.isEmpty(pickedAccount.accountHolder)
                        || TextUtils.isEmpty(pickedAccount.bankName) || TextUtils.isEmpty(pickedAccount.accountBranch)
                        || TextUtils.isEmpty(pickedAccount.accountCity)) {
                    intent = new Intent(BankAccountActivity.this, BankAccountAddActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("accountInfo", pickedAccount);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    }

    @Override
    public void enableBtn(boolean enable) {
        // Disabling hides the add button completely (GONE), so it also takes no layout space.
        mAddAccountTv.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessages(String message) {
        AppInfo.showToastWithContext(this, message);
    }

    @Override
    public void setData(Account data) {
        if (mAdapter != null) {
            // The list never holds more than one account. The empty view only shows until the
            // first setData call arrives.
            mAdapter.replaceData(Collections.singletonList(data));
        }
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mListView = null;
        mTvNoAccount = null;
        mAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the account each time the user comes back
        // from the add or detail screen.
        presenter.doGetAccountTask();
        UmengUtils.onResumeWithPage(this, "收款账户");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "收款账户");
    }


    private void init() {
        // Starts hidden. From then on setEmptyView lets the ListView show it only while the
        // adapter is empty.
        mTvNoAccount.setVisibility(View.GONE);
        mAdapter = new BankAccountItemAdapter(new ArrayList<>(0));
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mTvNoAccount);
        mListView.setOnItemClickListener(this);
    }

    @OnClick
    protected void onClickAddAccount() {
        // No fromPage extra is sent, so the add screen's mFromPage ends up null.
        BankAccountAddActivity.startActivity(this);
    }

    @OnClick
    protected void onClickBackBtn() {
        onBack();
    }
}
