/*
 * Robolectric tests of the pending-invoice flow against the test server's JSON state. They cover
 * listing each revenue company's entries in a ViewPager, checking entries and confirming an
 * invoice, a refused confirm, keeping the chosen entries across recreation, and a negative entry
 * arriving on the second page. host() builds a BaseActivity, adds PendingInvoiceFragment to its
 * content view and waits for both pager pages. page, list and rows then reach one company's page,
 * its ListView and the adapter inside the header/footer wrapper. Assertions check both the views
 * and the server state through invoices() and pendingIds().
 */
package best.carrier.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.data.enums.RevenueCompany;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.invoice.pendinginvoice.InvoiceConfirmActivity;
import best.carrier.android.ui.invoice.pendinginvoice.PaymentDetailActivityOld;
import best.carrier.android.ui.invoice.pendinginvoice.PendingInvoiceFragment;
import best.carrier.android.ui.withdraw.WithdrawSuccessActivity;
import best.carrier.android.utils.Utils;
import best.carrier.android.widgets.CheckableLayout;

/**
 * Invoices: the pending-invoice lists of the two revenue companies, confirming an invoice
 * over checked entries, and a row's payment detail. Nothing in the program opens
 * PendingInvoiceFragment, so the test hosts it as a host activity would: a BaseActivity (the list
 * pages cast their activity to it) adding the fragment.
 */
public class InvoiceTest extends AppTestBase {

    /**
     * Kept in a field so that a test can drive the host through stop and restart after host() has
     * returned.
     */
    private ActivityController<BaseActivity> hostController;

    private BaseActivity host() {
        hostController = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity host = hostController.get();
        // commitNow adds the fragment synchronously, so findFragmentById on the content container
        // finds it on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PendingInvoiceFragment.newInstance()).commitNow();
        Fragment pager = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The pager's child pages appear later, on layout, so the test polls until there are two
        // before any page lookup.
        assertTrue("pager pages added on layout", waitFor(() -> pager.getChildFragmentManager().getFragments().size() == 2, 10000));
        return host;
    }

    /** The list page of one revenue company inside the host's PendingInvoiceFragment. */
    private static Fragment page(BaseActivity host, RevenueCompany company) {
        Fragment pager = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // Pages are told apart by their REVENUE_COMPANY argument. The == comparison is sound
            // because enum constants are single instances.
            if (f.getArguments().getSerializable("REVENUE_COMPANY") == company) {
                return f;
            }
        }
        // Throwing rather than returning null makes a missing page the failure itself instead of a
        // later NullPointerException.
        throw new AssertionError("no page for " + company);
    }

    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.list_view);
    }

    /** The rows of a page's list (the list adds a padding header and footer around them). */
    private static ListAdapter rows(Fragment page) {
        // The cast assumes the list wraps its adapter for the header and footer; the wrapped
        // adapter holds only the data rows.
        return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
    }

    private JsonObject invoices() {
        // Invoice state on the server is keyed by the carrier id that belongs to the test phone.
        return server.state().getAsJsonObject("invoices").getAsJsonObject(server.carrier(PHONE).get("id").getAsString());
    }

    private List<String> pendingIds() {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : invoices().getAsJsonArray("pending")) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** The rows and the total a confirm page shows. */
    private static List<String> shown(InvoiceConfirmActivity confirm) {
        List<String> out = new ArrayList<>();
        ListAdapter rows = ((ListView) view(confirm, R.id.lv_invoice_list)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(String.valueOf(rows.getItem(i)));
        }
        // The total text is appended after the rows. A page with three entries therefore yields
        // four strings, as the recreate test expects.
        out.add(((TextView) view(confirm, R.id.tv_invoice_amount)).getText().toString());
        return out;
    }

    /** Checks "select all" on the first company's list of three entries and taps "开票". */
    private static void invoiceAllOfTheFirstCompany(BaseActivity host) {
        Fragment chinaPage = page(host, RevenueCompany.CHINA);
        // Select-all is checked only after all three rows have loaded, so it covers the whole
        // list.
        assertTrue(waitFor(() -> rows(chinaPage).getCount() == 3, 10000));
        ((CheckBox) chinaPage.getView().findViewById(R.id.select_all_cb)).setChecked(true);
        run(1100);
        chinaPage.getView().findViewById(R.id.invoice_btn).performClick();
    }

    @Test
    public void invoicesTwoCheckedEntriesAndOpensARowsPaymentDetail() {
        signIn(PHONE);
        BaseActivity host = host();
        Fragment chinaPage = page(host, RevenueCompany.CHINA);
        ListAdapter china = rows(chinaPage);
        assertTrue("the first company's entries listed", waitFor(() -> china.getCount() == 3, 10000));
        // The listed text is checked for a place name carried by the seeded entries of the first
        // company.
        assertTrue(shows(host, "宁波市"));

        // the segment switches the pager to the other company's list
        ViewPager pager = (ViewPager) view(host, R.id.view_pager);
        // Tapping the second radio button moves the pager to item 1, where the other company's
        // page lists two entries.
        view(host, R.id.radio_btn_ucargo).performClick();
        assertEquals(1, pager.getCurrentItem());
        ListAdapter ucargo = rows(page(host, RevenueCompany.UCARGO));
        assertTrue("the other company's entries listed", waitFor(() -> ucargo.getCount() == 2
                && shows(host, "南京市"), 10000));
        view(host, R.id.radio_btn_china).performClick();
        assertEquals(0, pager.getCurrentItem());

        // check the two newest entries of the first company and invoice them
        for (int i = 0; i < 2; i++) {
            // Each row view is built through the adapter and its checkable layout is clicked,
            // which checks rows 0 and 1.
            china.getView(i, null, list(chinaPage)).findViewById(R.id.checkable_layout).performClick();
        }
        // After two clicks the selected counter reads 2 and the invoice button is enabled.
        assertEquals("2", ((TextView) chinaPage.getView().findViewById(R.id.selected_number_tv)).getText().toString());
        assertTrue(chinaPage.getView().findViewById(R.id.invoice_btn).isEnabled());
        run(1100);
        chinaPage.getView().findViewById(R.id.invoice_btn).performClick();
        InvoiceConfirmActivity confirm = next(host, InvoiceConfirmActivity.class);
        assertEquals(2, ((ListView) view(confirm, R.id.lv_invoice_list)).getAdapter().getCount());
        // The confirm page lists both checked entries and shows their total through
        // invoice_amount_format, here ¥5000.00.
        assertEquals(confirm.getString(R.string.invoice_amount_format, "¥5000.00"),
                ((TextView) view(confirm, R.id.tv_invoice_amount)).getText().toString());

        run(1100);
        view(confirm, R.id.btn_confirm_invoice).performClick();
        assertNotNull(next(confirm, WithdrawSuccessActivity.class));
        assertTrue(confirm.isFinishing());
        // The last bill in server state must be UNREGISTERED and hold the two entries, and entries
        // 7001 and 7002 must no longer be pending.
        JsonArray bills = invoices().getAsJsonArray("bills");
        JsonObject bill = bills.get(bills.size() - 1).getAsJsonObject();
        assertEquals("UNREGISTERED", bill.get("status").getAsString());
        assertEquals(2, bill.getAsJsonArray("entries").size());
        assertFalse(pendingIds().contains("7001"));
        assertFalse(pendingIds().contains("7002"));

        // back on the list (onStart reloads it) the invoiced entries are gone
        hostController.pause().stop().restart().start().resume();
        assertTrue("invoiced entries left the list", waitFor(() -> china.getCount() == 1, 10000));

        // the remaining row opens its payment detail
        run(1100);
        // Clicking the row's content layout, rather than its checkable layout, opens the payment
        // detail.
        china.getView(0, null, list(chinaPage)).findViewById(R.id.content_layout).performClick();
        Activity detail = next(host, PaymentDetailActivityOld.class);
        assertTrue("payment detail loaded", waitFor(() -> shows(detail, "付款完成"), 10000));
        // The expected amount goes through Utils.formatCurrency, so the check follows the app's
        // own currency formatting.
        assertEquals(Utils.formatCurrency("2500.00"), ((TextView) view(detail, R.id.tv_withdraw_money)).getText().toString());
    }

    @Test
    public void refusedConfirmShowsTheServersMessageInADialog() {
        signIn(PHONE);
        // With invoiceInfo removed from server state, confirming is refused and the server's
        // message is expected in a dialog.
        invoices().remove("invoiceInfo");
        BaseActivity host = host();
        invoiceAllOfTheFirstCompany(host);
        InvoiceConfirmActivity confirm = next(host, InvoiceConfirmActivity.class);
        run(1100);
        view(confirm, R.id.btn_confirm_invoice).performClick();

        assertTrue("refusal shown in a dialog", waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && texts(dialog.getWindow().getDecorView()).contains("请先完善开票信息（发票抬头和邮寄地址）");
        }, 10000));
        assertFalse(confirm.isFinishing());
        // After the refusal the confirm page stays open and all 3 + 2 = 5 pending entries remain
        // on the server.
        assertEquals(5, pendingIds().size());
    }

    @Test
    public void recreatedConfirmPageKeepsTheChosenEntries() {
        signIn(PHONE);
        BaseActivity host = host();
        invoiceAllOfTheFirstCompany(host);
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 10000));
        // The started intent is taken directly and the confirm page is built with its own
        // controller, so that the test can recreate it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<InvoiceConfirmActivity> controller = Robolectric.buildActivity(InvoiceConfirmActivity.class, intent).setup();
        List<String> before = shown(controller.get());
        // Three rows chosen by select-all plus the total line give four strings.
        assertEquals(4, before.size());

        // the page is recreated (rotation, or the process restored): the same entries and total show
        controller.recreate();
        InvoiceConfirmActivity confirm = controller.get();
        assertFalse(confirm.isFinishing());
        assertEquals(before, shown(confirm));

        // and confirming still invoices those entries
        run(1100);
        view(confirm, R.id.btn_confirm_invoice).performClick();
        assertNotNull(next(confirm, WithdrawSuccessActivity.class));
        JsonArray bills = invoices().getAsJsonArray("bills");
        // The new bill holds all three entries that select-all checked.
        assertEquals(3, bills.get(bills.size() - 1).getAsJsonObject().getAsJsonArray("entries").size());
    }

    @Test
    public void aNegativeEntryOnTheNextPageIsCheckedAndLockedLikeOneOnTheFirst() {
        signIn(PHONE);
        // twenty newer entries of the first company fill page one; its three seeded ones go to page two
        JsonArray pending = invoices().getAsJsonArray("pending");
        JsonObject newest = pending.get(0).getAsJsonObject();
        // The 20 copies of the newest entry get ids 8000 to 8019 and payApplyTime values 1 to 20
        // above it, and are appended behind the seeded entries.
        for (int i = 0; i < 20; i++) {
            JsonObject entry = newest.deepCopy();
            entry.addProperty("id", 8000 + i);
            entry.addProperty("payApplyTime", newest.get("payApplyTime").getAsLong() + 1 + i);
            pending.add(entry);
        }
        // Index 2 is still a seeded entry, because the copies were appended after it; it becomes
        // the negative one.
        pending.get(2).getAsJsonObject().addProperty("totalFee", -100);
        BaseActivity host = host();
        Fragment chinaPage = page(host, RevenueCompany.CHINA);
        assertTrue(waitFor(() -> rows(chinaPage).getCount() == 20, 10000));

        SmartRefreshLayout layout = (SmartRefreshLayout) chinaPage.getView().findViewById(R.id.refresh_layout);
        // The refresh layout must be idle before autoLoadMore is called, and the call's result is
        // asserted.
        assertTrue(waitFor(() -> layout.getState() == RefreshState.None, 10000));
        assertTrue("load more starts", layout.autoLoadMore());
        assertTrue("page two appended", waitFor(() -> rows(chinaPage).getCount() == 23, 10000));
        // Row 22 is the last of 20 + 3 = 23 rows, the negative entry. It must be disabled yet
        // checked, and the counter shows 1 because nothing else is checked.
        CheckableLayout negative = (CheckableLayout) rows(chinaPage).getView(22, null, list(chinaPage)).findViewById(R.id.checkable_layout);
        assertFalse(negative.isEnabled());
        assertTrue("the negative entry is checked, as on a first page", negative.isChecked());
        assertEquals("1", ((TextView) chinaPage.getView().findViewById(R.id.selected_number_tv)).getText().toString());
    }
}
