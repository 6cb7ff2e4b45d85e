package best.carrier.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.bankaccount.bank.BankAccountActivity;
import best.carrier.android.ui.bankaccount.bank.BankAccountAddActivity;
import best.carrier.android.ui.bankaccount.bank.BankAccountAddDetailActivity;
import best.carrier.android.ui.bankaccount.bank.BankAccountDetailActivity;
import best.carrier.android.ui.bankaccount.search.SearchCityActivity;
import best.carrier.android.ui.bankaccount.search.SearchSubBankActivity;
import best.carrier.android.ui.withdraw.PaymentDetailActivity;
import best.carrier.android.ui.withdraw.PendingInPaymentListFragment;
import best.carrier.android.ui.withdraw.WithdrawConfirmActivity;
import best.carrier.android.ui.withdraw.WithdrawMoneyActivity;
import best.carrier.android.ui.withdraw.WithdrawSuccessActivity;

import okhttp3.Call;

/**
 * The bank account (list, add with bank / city / branch, detail) and the withdrawal (pick
 * withdrawable orders, confirm with the payout account, see the payment in "in payment" and its
 * detail), driven through the screens against the API stand-in.
 */
public class BankAccountAndWithdrawTest extends AppTestBase {

    /**
     * The digits are checked in parts: grouped "6222 0212" on the detail step, last four "0123" on
     * the detail and confirm pages.
     */
    private static final String CARD = "6222021234567890123";

    @Test
    public void addsABankAccountThroughTheTwoSteps() {
        signIn(PHONE);
        BankAccountActivity list = launch(BankAccountActivity.class, new Intent());
        // The add button is visible only while the carrier has no account.
        assertTrue("add button shown while there is no account",
                waitFor(() -> view(list, R.id.btn_add_account).getVisibility() == View.VISIBLE, 10000));

        run(1100);
        view(list, R.id.btn_add_account).performClick();
        BankAccountAddActivity add = next(list, BankAccountAddActivity.class);
        ((EditText) view(add, R.id.edt_account_cardNo)).setText(CARD);
        ((EditText) view(add, R.id.edt_reserve_phone)).setText(PHONE);
        view(add, R.id.btn_next).performClick();
        BankAccountAddDetailActivity detail = next(add, BankAccountAddDetailActivity.class);

        TextView bank = (TextView) view(detail, R.id.tv_bank_name);
        // The bank name comes from a lookup on the card number, so it appears asynchronously.
        assertTrue("bank recognised from the card number", waitFor(() -> "中国工商银行".contentEquals(bank.getText()), 10000));
        assertTrue(((TextView) view(detail, R.id.tv_card_no)).getText().toString().startsWith("6222 0212"));
        // Save stays disabled until both city and branch are chosen.
        assertFalse("save is off until city and branch are chosen", view(detail, R.id.btn_save).isEnabled());

        // city picker: only level-2 cities, result code 1
        run(1100);
        view(detail, R.id.rl_city_choose).performClick();
        SearchCityActivity cities = next(detail, SearchCityActivity.class);
        ListView cityList = (ListView) view(cities, R.id.list_driver_info);
        assertTrue("cities listed", waitFor(() -> cityList.getAdapter().getCount() == 5, 10000));
        cityList.performItemClick(null, 0, 0);
        // Robolectric does not deliver a picker's result on its own. The recorded result code and
        // intent are handed back to the detail page by hand.
        shadowOf(detail).receiveResult(new Intent(detail, SearchCityActivity.class),
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海市", ((TextView) view(detail, R.id.tv_city_name)).getText().toString());

        // branch picker: branches of that bank in that city, result code 2
        run(1100);
        view(detail, R.id.rl_bankbranch_choose).performClick();
        SearchSubBankActivity branches = next(detail, SearchSubBankActivity.class);
        ListView branchList = (ListView) view(branches, R.id.list_driver_info);
        assertTrue("branches listed", waitFor(() -> branchList.getAdapter().getCount() == 2, 10000));
        // Position 1 is the second branch in the list.
        branchList.performItemClick(null, 1, 1);
        shadowOf(detail).receiveResult(new Intent(detail, SearchSubBankActivity.class),
                shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国工商银行上海徐汇支行", ((TextView) view(detail, R.id.tv_bankbranch_name)).getText().toString());
        assertTrue(view(detail, R.id.btn_save).isEnabled());

        view(detail, R.id.btn_save).performClick();
        BankAccountActivity back = next(detail, BankAccountActivity.class);
        JsonObject account = server.carrier(PHONE).getAsJsonObject("bankAccount");
        assertEquals(CARD, account.get("creditCardNum").getAsString());
        assertEquals("中国工商银行上海徐汇支行", account.get("accountBranch").getAsString());
        // The city id is stored alongside the names; "310100" belongs to the first city picked
        // above.
        assertEquals("310100", account.get("accountCityId").getAsString());

        ListView accounts = (ListView) view(back, R.id.lv_account_list);
        assertTrue("account listed", waitFor(() -> accounts.getAdapter().getCount() == 1 && shows(back, "中国工商银行"), 10000));
        // Once an account exists, the add button is hidden.
        assertEquals(View.GONE, view(back, R.id.btn_add_account).getVisibility());

        // a complete account opens the detail screen
        accounts.performItemClick(null, 0, 0);
        BankAccountDetailActivity shown = next(back, BankAccountDetailActivity.class);
        assertTrue(shows(shown, "中国工商银行上海徐汇支行"));
        assertTrue(shows(shown, "0123"));
    }

    @Test
    public void withdrawsTheCheckedOrdersAndShowsThemInPayment() {
        signIn(PHONE);
        addAccount();
        JsonArray before = server.carrier(PHONE).getAsJsonArray("withdrawable");
        assertTrue(before.size() > 0);

        WithdrawMoneyActivity money = launch(WithdrawMoneyActivity.class, new Intent());
        ListView rows = (ListView) view(money, R.id.list_view);
        assertTrue("withdrawable orders listed", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 10000));
        int count = rows.getAdapter().getCount();

        ((CheckBox) view(money, R.id.cb_select_all)).setChecked(true);
        // Select-all checks every row, so the count label equals the row count.
        assertEquals(String.valueOf(count), ((TextView) view(money, R.id.tv_count)).getText().toString());
        assertTrue("withdraw enabled once orders are checked", view(money, R.id.tv_pay).isEnabled());
        run(1100);
        view(money, R.id.tv_pay).performClick();
        WithdrawConfirmActivity confirm = next(money, WithdrawConfirmActivity.class);

        assertTrue("payout account shown", waitFor(() -> view(confirm, R.id.ll_account_info).getVisibility() == View.VISIBLE, 10000));
        assertTrue(shows(confirm, "0123"));
        assertEquals(count, ((ListView) view(confirm, R.id.lv_withdraw_list)).getAdapter().getCount());
        run(1100);
        view(confirm, R.id.btn_confirm_withdraw).performClick();
        WithdrawSuccessActivity success = next(confirm, WithdrawSuccessActivity.class);
        assertTrue(shows(success, success.getString(R.string.tv_withdraw_success)));
        assertTrue(confirm.isFinishing());
        // Confirming moves every checked order out of withdrawable; all were checked, so none
        // remain.
        assertEquals(0, server.carrier(PHONE).getAsJsonArray("withdrawable").size());

        // the "in payment" tab lists the new payment requests; a row opens its detail
        WithdrawMoneyActivity again = launch(WithdrawMoneyActivity.class, new Intent());
        PendingInPaymentListFragment inPay = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // Keeps the first matching fragment if more than one is attached.
            if (f instanceof PendingInPaymentListFragment && inPay == null) {
                inPay = (PendingInPaymentListFragment) f;
            }
        }
        assertNotNull(inPay);
        ListView payments = (ListView) inPay.getView().findViewById(R.id.list_view);
        // Each withdrawn order becomes one payment row, so the count carries over.
        assertTrue("payments listed", waitFor(() -> payments.getAdapter().getCount() == count, 10000));
        assertTrue("a waybill payment shows its line", waitFor(() -> shows(again, "上海-杭州 班车"), 5000));
        // The row is built straight from the adapter; its click handler comes with the view that
        // getView returns.
        View row = payments.getAdapter().getView(0, null, payments);
        run(1100);
        row.findViewById(R.id.card_view).performClick();
        Activity detail = next(again, PaymentDetailActivity.class);
        assertTrue("payment detail loaded", waitFor(() -> shows(detail, "付款中"), 10000));
    }

    @Test
    public void confirmWithoutAccountOffersToAddOne() {
        signIn(PHONE);
        WithdrawMoneyActivity money = launch(WithdrawMoneyActivity.class, new Intent());
        ListView rows = (ListView) view(money, R.id.list_view);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 10000));
        ((CheckBox) view(money, R.id.cb_select_all)).setChecked(true);
        run(1100);
        view(money, R.id.tv_pay).performClick();
        WithdrawConfirmActivity confirm = next(money, WithdrawConfirmActivity.class);
        assertTrue(waitFor(() -> view(confirm, R.id.tv_add_account).getVisibility() == View.VISIBLE, 10000));
        assertFalse(view(confirm, R.id.btn_confirm_withdraw).isEnabled());
        run(1100);
        view(confirm, R.id.tv_add_account).performClick();
        BankAccountAddActivity add = next(confirm, BankAccountAddActivity.class);
        // fromPage names the page that opened the add flow.
        assertEquals(WithdrawConfirmActivity.class.getSimpleName(), add.getIntent().getStringExtra("fromPage"));
        ShadowToast.reset();
    }

    private void addAccount() {
        // A one-element array lets the anonymous callback set a flag the test can read.
        final boolean[] done = new boolean[1];
        RequestFactory.createAddAccount(CARD, "张伟", "中国工商银行上海徐汇支行", "102290000012", "中国工商银行", "310100",
                "B01", "SB002", new OkHttpFactory.MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error leaves done false, so the wait below fails after ten seconds.
                        super.onError(call, e, id);
                    }
                });
        assertTrue("account saved", waitFor(() -> done[0], 10000));
    }
}
