package best.carrier.android.ui.bankaccount.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.Account;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.utils.UmengUtils;

/**
 * Shows a read-only account passed in the "accountInfo" extra. With no account, the scroll view
 * and change-card button stay hidden.
 */
public class BankAccountDetailActivity extends BaseActivity {
    TextView titleText;

    ImageView backImage;

    ScrollView scrollView;

    Button changeCardButton;


    LinearLayout holderLayout;

    LinearLayout cardNoLayout;

    LinearLayout bankLayout;

    LinearLayout cityLayout;

    LinearLayout subBankLayout;


    TextView holderText;

    TextView cardNoText;

    TextView bankText;

    TextView cityText;

    TextView subBankText;

    private Account account = null;

    /**
     * Leaves account null when the intent or the extra is missing, so showAccountInfo does
     * nothing.
     */
    private void loadAccount() {
        if (getIntent() != null && getIntent().getSerializableExtra("accountInfo") != null) {
            account = (Account) (getIntent().getSerializableExtra("accountInfo"));
        }
    }

    private void initView() {
        // Hidden first so that a missing account leaves an empty screen instead of blank rows.
        scrollView.setVisibility(View.GONE);
        changeCardButton.setVisibility(View.GONE);

        // Must run before showAccountInfo, which reads the account field set here.
        loadAccount();
        showAccountInfo();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    /**
     * Each row is shown only when its value is non-empty. A row with a null or "" value is hidden
     * rather than left blank.
     */
    private void showAccountInfo() {
        if (account != null) {
            scrollView.setVisibility(View.VISIBLE);
            changeCardButton.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(account.accountHolder)) {
                holderLayout.setVisibility(View.VISIBLE);
                holderText.setText(account.accountHolder);
            } else {
                holderLayout.setVisibility(View.GONE);
            }
            // getCardNumStr is called twice, once for the check and once for the text, so both
            // calls must give the same result.
            if (!TextUtils.isEmpty(getCardNumStr(account))) {
                cardNoLayout.setVisibility(View.VISIBLE);
                cardNoText.setText(getCardNumStr(account));
            } else {
                cardNoLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(account.bankName)) {
                bankLayout.setVisibility(View.VISIBLE);
                bankText.setText(account.bankName);
            } else {
                bankLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(account.accountCity)) {
                cityLayout.setVisibility(View.VISIBLE);
                cityText.setText(account.accountCity);
            } else {
                cityLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(account.accountBranch)) {
                subBankLayout.setVisibility(View.VISIBLE);
                subBankText.setText(account.accountBranch);
            } else {
                subBankLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The card number as "ending in" and its last four digits; a number under four digits is
     * shown whole, with no space after the label. An empty number gives "".
     */
    private String getCardNumStr(Account account) {
        if (TextUtils.isEmpty(account.creditCardNum)) {
            return "";
        }
        String cardNum = account.creditCardNum.replace(" ", "").trim();
        if (cardNum.length() < 4) {
            return getString(R.string.card_number_str) + cardNum;
        }
        return getString(R.string.card_number_str) + " " + cardNum.substring(cardNum.length() - 4);
    }

    /**
     * Opens the add screen with no extras, so the new screen starts with empty fields.
     */
    protected void getChangeCard() {
        Intent intent = new Intent(this, BankAccountAddActivity.class);
        startActivity(intent);
    }

    /**
     * Looks up the views of the layout into the fields and wires the change-card click.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        backImage = (ImageView) findViewById(R.id.btn_back);
        scrollView = (ScrollView) findViewById(R.id.mScrollView);
        changeCardButton = (Button) findViewById(R.id.mBtnChangeCard);
        changeCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChangeCard();
            }
        });
        holderLayout = (LinearLayout) findViewById(R.id.mLlAccountHolder);
        cardNoLayout = (LinearLayout) findViewById(R.id.mLlAccountCardNo);
        bankLayout = (LinearLayout) findViewById(R.id.mLlAccountBank);
        cityLayout = (LinearLayout) findViewById(R.id.mLlAccountCity);
        subBankLayout = (LinearLayout) findViewById(R.id.mLlAccountSubBank);
        holderText = (TextView) findViewById(R.id.mTvHolder);
        cardNoText = (TextView) findViewById(R.id.mTvCardNo);
        bankText = (TextView) findViewById(R.id.mTvBank);
        cityText = (TextView) findViewById(R.id.mTvCity);
        subBankText = (TextView) findViewById(R.id.mTvSubBank);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_detail);
        // Must run after setContentView so the views exist when fields are bound. initView relies
        // on these fields being non-null.
        bindViews();
        titleText.setText("银行信息");
        backImage.setImageResource(R.drawable.ic_back);

        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session begun in onResume under the same name. The two names must match.
        UmengUtils.onPauseWithPage(this, "银行卡详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "银行卡详情");
    }
}
