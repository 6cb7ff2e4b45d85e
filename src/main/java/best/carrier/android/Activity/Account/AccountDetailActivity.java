package best.carrier.android.Activity.Account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Beans.Account;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

/**
 * Shows a read-only account passed in the "accountInfo" extra. With no account, the scroll view
 * and change-card button stay hidden.
 */
public class AccountDetailActivity extends BaseActivity {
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

        getIvLeft().setOnClickListener(new View.OnClickListener() {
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
            if (!TextUtils.isEmpty(account.getCardNumStr(this))) {
                cardNoLayout.setVisibility(View.VISIBLE);
                cardNoText.setText(account.getCardNumStr(this));
            } else {
                cardNoLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(account.bank)) {
                bankLayout.setVisibility(View.VISIBLE);
                bankText.setText(account.bank);
            } else {
                bankLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(account.city)) {
                cityLayout.setVisibility(View.VISIBLE);
                cityText.setText(account.city);
            } else {
                cityLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(account.subBank)) {
                subBankLayout.setVisibility(View.VISIBLE);
                subBankText.setText(account.subBank);
            } else {
                subBankLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Opens the add screen with no extras, so the new screen starts with empty fields.
     */
    protected void getChangeCard() {
        Intent intent = new Intent(this, AddAccountActivity.class);
        startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(2130903063);
        // Must run after setView so the views exist when fields are bound. initView relies on
        // these fields being non-null.
        ButterKnife.a(this, view);
        setTopTopic("银行信息");
        setLeftIvBak(R.drawable.icon_navibar_back);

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
        MobclickAgent.b("银行卡详情");
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("银行卡详情");
        MobclickAgent.b(this);
    }
}
