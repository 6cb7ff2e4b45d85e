package best.carrier.android.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.IntentDataManager;
import best.carrier.android.data.beans.Account;
import best.carrier.android.data.beans.CanWithdrawListInfo;
import best.carrier.android.ui.bankaccount.bank.BankAccountAddActivity;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.withdraw.adapter.WithdrawConfirmItemAdapter;
import best.carrier.android.ui.withdraw.presenter.WithdrawConfirmPresenter;
import best.carrier.android.ui.withdraw.view.WithdrawConfirmView;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请提现确认
 *
 * Shows the rows picked on the can-withdraw tab (handed over through IntentDataManager under
 * "withdrawList"), the sums passed as extras, and the payout account; confirming sends the
 * withdrawal and opens the success page. With no account yet, the user adds one first and comes
 * back here.
 */
public class WithdrawConfirmActivity extends BaseMvpActivity<WithdrawConfirmPresenter> implements WithdrawConfirmView {

    TextView mTvAccountHolder;
    TextView mTvAccountBank;
    TextView mTvAccountCardNum;
    View mAccountLayout;
    TextView mTvAddAccount;
    ListView mListView;
    TextView mTvSumTotal;
    TextView mTvSumServiceFee;
    TextView mTvSumActual;
    TextView mTvConfirm;

    private WithdrawConfirmItemAdapter mAdapter;

    /**
     * The records to withdraw; empty when the screen is opened without a list.
     */
    private List<CanWithdrawListInfo.Records> mRecords = new ArrayList<>();

    /**
     * Stays null until the server returns a filled account; confirming needs it.
     */
    private Account mAccount = null;

    /**
     * Display only: the withdrawal sent in onClickConfirm carries the account and records, not
     * these strings. Each is replaced in initBundle by its intent extra, which is null when that
     * extra is missing.
     */
    private String sumActualAmount = "";
    private String sumTotalAmount = "";
    private String sumServiceFeeAmount = "";

    @Override
    protected WithdrawConfirmPresenter initPresenter() {
        return new WithdrawConfirmPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_confirm);
        // Order matters. Views are bound before anything touches them. The records and sums are
        // read before init shows them. init hides the account area and disables confirm before the
        // account is requested, so only setData and enableView can reveal it.
        bindViews();
        initBundle();
        init();
        presenter.doGetAccountTask();
    }

    /**
     * Comes back here (single top) after an account was added from this screen, so the account is
     * loaded again while the withdrawal stays as it was.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the account is fetched again. getIntent() still returns the first intent, and the
        // records and sums read from it stay as they were.
        presenter.doGetAccountTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same page name as in onPause, so the visit ends under the name it was started with.
        UmengUtils.onResumeWithPage(this, "申请提现确认");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "申请提现确认");
    }

    private void bindViews() {
        mTvAccountHolder = (TextView) findViewById(R.id.tv_account_holder);
        mTvAccountBank = (TextView) findViewById(R.id.tv_account_bank);
        mTvAccountCardNum = (TextView) findViewById(R.id.tv_account_card_num);
        mAccountLayout = findViewById(R.id.ll_account_info);
        mTvAddAccount = (TextView) findViewById(R.id.tv_add_account);
        mListView = (ListView) findViewById(R.id.lv_withdraw_list);
        mTvSumTotal = (TextView) findViewById(R.id.tv_sum_total);
        mTvSumServiceFee = (TextView) findViewById(R.id.tv_sum_service_fee);
        mTvSumActual = (TextView) findViewById(R.id.tv_sum_actual);
        mTvConfirm = (TextView) findViewById(R.id.btn_confirm_withdraw);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        mTvAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddAccount();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickConfirm();
            }
        });
    }

    /**
     * The list is taken (and so removed) from IntentDataManager; the sums are the strings the
     * can-withdraw tab computed.
     */
    @SuppressWarnings("unchecked")
    private void initBundle() {
        // If nothing is stored under the key, or the value is not a List, mRecords stays the empty
        // list, and confirming then asks the user to choose orders.
        Object list = IntentDataManager.getInstance().takeExtra("withdrawList");
        if (list instanceof List) {
            // Unchecked: element types are not verified here, so a list of other objects fails
            // only when an element is used as Records.
            mRecords = (List<CanWithdrawListInfo.Records>) list;
        }
        Intent intent = getIntent();
        if (intent != null) {
            sumActualAmount = intent.getStringExtra("sumActualAmount");
            sumTotalAmount = intent.getStringExtra("sumTotalAmount");
            sumServiceFeeAmount = intent.getStringExtra("sumServiceFeeAmount");
        }
    }

    private void init() {
        mAdapter = new WithdrawConfirmItemAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setData(mRecords);

        mTvSumTotal.setText("总金额：" + Utils.formatCurrency(sumTotalAmount));
        // The fee's label comes from the carrier info, not from a fixed string.
        mTvSumServiceFee.setText(AppManager.getInstance().getCarrierInfo().getServiceFeeStr() + "："
                + Utils.formatCurrency(sumServiceFeeAmount));
        mTvSumActual.setText("合计：" + Utils.formatCurrency(sumActualAmount));

        // Nothing can be confirmed until an account has been loaded.
        mAccountLayout.setVisibility(View.GONE);
        mTvAddAccount.setVisibility(View.GONE);
        mTvConfirm.setEnabled(false);
    }

    /**
     * Starts the add-account flow marked with this page, so that saving the account returns here.
     */
    protected void onClickAddAccount() {
        if (isFastDoubleClick()) {
            return;
        }
        // The page name tells the add-account flow where to return; onNewIntent then reloads the
        // account.
        BankAccountAddActivity.startActivity(this, WithdrawConfirmActivity.class.getSimpleName());
    }

    protected void onClickConfirm() {
        if (isFastDoubleClick()) {
            return;
        }
        // Confirm is disabled without an account, but the check repeats here. With neither an
        // account nor records, the user is told about the account first.
        if (mAccount == null) {
            showMessages("请先添加收款账户");
            return;
        }
        if (mRecords.isEmpty()) {
            showMessages("请选择提现的订单");
            return;
        }
        // The records sent are the same list shown on screen.
        presenter.doWithdrawTask(mAccount, mRecords);
    }

    /**
     * Holder, bank and branch, and the card's last four digits.
     */
    @Override
    public void setData(Account account) {
        mAccount = account;
        mTvAccountHolder.setText(account.accountHolder);
        // A null bank name counts as empty. A branch is added after one space, e.g. "Bank A" and
        // "Branch B" give "Bank A Branch B".
        String bank = account.bankName == null ? "" : account.bankName;
        if (!TextUtils.isEmpty(account.accountBranch)) {
            bank = bank + " " + account.accountBranch;
        }
        mTvAccountBank.setText(bank);
        // Spaces are removed before the last four are cut, e.g. "1234 5678 9012 3456" gives
        // "3456". Shorter numbers show whole, and a null number shows only the label.
        String cardNum = account.creditCardNum == null ? "" : account.creditCardNum.replace(" ", "").trim();
        if (cardNum.length() >= 4) {
            cardNum = cardNum.substring(cardNum.length() - 4);
        }
        mTvAccountCardNum.setText(getString(R.string.card_number_str) + cardNum);
    }

    /**
     * true: no account is filled in yet, so the add-account entry shows and confirming is off;
     * false: the account shows and the withdrawal can be confirmed.
     */
    @Override
    public void enableView(boolean show) {
        mTvAddAccount.setVisibility(show ? View.VISIBLE : View.GONE);
        mAccountLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            // Drops any account set earlier, so onClickConfirm cannot send a withdrawal to it once
            // the view is switched to the add-account state.
            mAccount = null;
        }
        mTvConfirm.setEnabled(!show);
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
    public void showMsgDialog(String msg) {
        showErrorNotice(msg);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void toWithdrawSuccessActivity() {
        WithdrawSuccessActivity.start(this, null);
    }
}
