/*
 * Exercises the bid tab through its screens: the quoted list and a quoted order's details,
 * placing, changing and cancelling a quote, refusal of an empty price, and the activity centre
 * with its launch popup. Tests act on views, then check the server's JSON: quote finds carrier
 * CR1's quote on an order and read checks the signed-in carrier's activityRead list. confirm
 * answers the latest MaterialDialog after checking its positive label, and rows counts data rows
 * only. openFromHall opens the first hall order's details and expects the caller to have signed in
 * already.
 */
package best.carrier.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.app.manager.ActivityCenterManager;
import best.carrier.android.ui.activitycenter.detail.ActivityCenterDetailActivity;
import best.carrier.android.ui.activitycenter.main.ActivityCenterActivity;
import best.carrier.android.ui.bid.fragment.BiddenOrdersFragment;
import best.carrier.android.ui.bid.fragment.BiddingOrdersFragment;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;

/**
 * The bid tab: my quoted orders, quoting on an open order (quote, modify and cancel a quote) and
 * the activity centre with the promo popup, against the API stand-in.
 */
public class BidTabTest extends AppTestBase {

    @Test
    public void quotedListShowsTheQuoteAndARowOpensItAsQuoted() {
        signIn(PHONE);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        View hall = find(home.getSupportFragmentManager(), BiddingOrdersFragment.class).getView();
        run(1100);
        // Tapping bidden_tv in the hall switches to the quoted list, whose fragment is then looked
        // up in the same fragment manager.
        hall.findViewById(R.id.bidden_tv).performClick();
        View quoted = find(home.getSupportFragmentManager(), BiddenOrdersFragment.class).getView();
        ListView list = quoted.findViewById(R.id.list_view);
        assertTrue("quoted order listed", waitFor(() -> rows(list) == 1, 10000));
        // The joined row texts serve as the failure message, so a failure shows what the list
        // actually held.
        assertTrue(String.join("|", texts(list)), String.join("|", texts(list)).contains("南京"));

        run(1100);
        // Adapter positions count header views first, so position getHeaderViewsCount() is the
        // first data row; with one header that is position 1.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.root_layout).performClick();
        DetailsTemporaryOrderActivity details = next(home, DetailsTemporaryOrderActivity.class);
        // The details screen is told by this extra that it opened from the quoted list, and the
        // visible modify button checked below matches that mode.
        assertEquals("BIDDEN", details.getIntent().getStringExtra("orderListType"));
        assertTrue("quoted price shown", waitFor(() -> shows(details, "报价价格 ¥2600"), 10000));
        assertEquals(View.VISIBLE, view(details, R.id.btn_quote_modify).getVisibility());
    }

    @Test
    public void quotesThenModifiesThenCancelsTheQuote() {
        signIn(PHONE);
        DetailsTemporaryOrderActivity details = openFromHall();
        String orderId = details.getIntent().getStringExtra("orderId");
        // Details count as loaded once quote_unbid_close_layout is shown; it is the view the test
        // taps next to bring up the price inputs.
        assertTrue("details loaded", waitFor(() -> view(details, R.id.quote_unbid_close_layout).isShown(), 10000));

        view(details, R.id.quote_unbid_close_layout).performClick();
        run(300);
        ((EditText) view(details, R.id.edit_input_bid_price)).setText("3000");
        ((EditText) view(details, R.id.edit_input_bid_agency_fees)).setText("90");
        view(details, R.id.btn_quote_confirm).performClick();
        // confirm also checks the dialog's positive label, so a different dialog showing here
        // fails the test instead of being answered.
        confirm("确定");
        assertTrue("quote stored", waitFor(() -> quote(orderId) != null, 10000));
        // A delta of 0 makes the stored price an exact match for the value typed.
        assertEquals(3000, quote(orderId).get("price").getAsDouble(), 0);
        assertEquals(90, quote(orderId).get("freightAgentFee").getAsDouble(), 0);
        assertTrue("shown as quoted", waitFor(() -> view(details, R.id.btn_quote_modify).isShown(), 10000));

        run(1100);
        view(details, R.id.btn_quote_modify).performClick();
        ((EditText) view(details, R.id.edit_input_bid_price)).setText("2800");
        run(300);
        view(details, R.id.btn_quote_confirm).performClick();
        confirm("确定");
        // Only the price is typed again; the wait ends when the stored quote's price reads 2800.
        assertTrue("new price stored", waitFor(() -> quote(orderId).get("price").getAsDouble() == 2800, 10000));

        assertTrue(waitFor(() -> view(details, R.id.btn_quote_cancel).isShown(), 10000));
        run(1100);
        view(details, R.id.btn_quote_cancel).performClick();
        // Cancelling asks through a dialog with a different positive label from the quoting one.
        confirm("是");
        // quote returns null once the order has no CR1 entry left, which is how a cancelled quote
        // shows in the state.
        assertTrue("quote gone", waitFor(() -> quote(orderId) == null, 10000));
    }

    @Test
    public void anEmptyPriceIsRefused() {
        signIn(PHONE);
        DetailsTemporaryOrderActivity details = openFromHall();
        String orderId = details.getIntent().getStringExtra("orderId");
        assertTrue(waitFor(() -> view(details, R.id.quote_unbid_close_layout).isShown(), 10000));
        view(details, R.id.quote_unbid_close_layout).performClick();
        run(300);
        ((EditText) view(details, R.id.edit_input_bid_agency_fees)).setText("90");
        view(details, R.id.btn_quote_confirm).performClick();
        run(300);
        // With the price left empty and only the fee filled, the screen shows a toast and the
        // order gets no quote.
        assertEquals("报价不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(quote(orderId));
    }

    @Test
    public void activityCentreListsOpensAndCountsAndThePopupOpensItsActivity() {
        signIn(PHONE);
        // The clearing comes before launch so that HomeActivity starts with no advertisement
        // recorded.
        ActivityCenterManager.getInstance().clearAdvertisement();   // a first launch: no popup seen yet
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // Polls until the dialog the test looks up as ActivityDialog is showing.
        assertTrue("promo popup shown", waitFor(() -> shownDialog("ActivityDialog") != null, 10000));
        Dialog popup = shownDialog("ActivityDialog");
        popup.findViewById(R.id.iv_activity).performClick();
        ActivityCenterDetailActivity promo = next(home, ActivityCenterDetailActivity.class);
        // The detail page must load the popup's activity link, read from the shadow WebView's last
        // loaded URL.
        assertEquals("https://activity.example/a1", shadowOf((android.webkit.WebView) view(promo, R.id.webView)).getLastLoadedUrl());
        // Opening the page must add A1 to the carrier's activityRead list on the server.
        assertTrue("visit counted", waitFor(() -> read("A1"), 10000));

        View hall = find(home.getSupportFragmentManager(), BiddingOrdersFragment.class).getView();
        run(1100);
        hall.findViewById(R.id.activity_tv).performClick();
        ActivityCenterActivity centre = next(home, ActivityCenterActivity.class);
        ListView list = (ListView) view(centre, R.id.list_view);
        assertTrue("activities listed", waitFor(() -> rows(list) == 3, 10000));
        assertTrue(shows(centre, "新司机推荐奖励"));
        // Position 1 is used with no header offset, so this taps the second adapter row, the one
        // whose page is expected to load the A2 link.
        list.getAdapter().getView(1, null, list).findViewById(R.id.root_layout).performClick();
        ActivityCenterDetailActivity page = next(centre, ActivityCenterDetailActivity.class);
        assertEquals("https://activity.example/a2", shadowOf((android.webkit.WebView) view(page, R.id.webView)).getLastLoadedUrl());
        assertTrue("visit counted", waitFor(() -> read("A2"), 10000));
    }

    /**
     * Does not sign in itself; it takes the first data row of the hall once the hall lists any
     * order.
     */
    private DetailsTemporaryOrderActivity openFromHall() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        View hall = find(home.getSupportFragmentManager(), BiddingOrdersFragment.class).getView();
        ListView list = hall.findViewById(R.id.list_view);
        assertTrue("hall listed", waitFor(() -> rows(list) > 0, 10000));
        run(1100);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.root_layout).performClick();
        return next(home, DetailsTemporaryOrderActivity.class);
    }

    /** Answers the confirm dialog that the screen shows. */
    private static void confirm(String positive) {
        // Waits up to 5 seconds until the latest dialog is a MaterialDialog that is showing.
        assertTrue("confirm dialog", waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(positive, dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Finds the order with orderId, then the first of its quotes whose carrier is CR1; returns
     * null when the order or that quote is absent. Each order matched must carry a quotes array.
     */
    private JsonObject quote(String orderId) {
        for (JsonElement o : server.state().getAsJsonArray("orders")) {
            if (orderId.equals(o.getAsJsonObject().get("orderId").getAsString())) {
                for (JsonElement q : o.getAsJsonObject().getAsJsonArray("quotes")) {
                    if ("CR1".equals(q.getAsJsonObject().get("carrier").getAsString())) return q.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private boolean read(String activityId) {
        // The array is turned into its JSON text and searched for the id in quotes, so looking for
        // A1 does not match an id such as A10.
        return server.carrier(PHONE).getAsJsonArray("activityRead").toString().contains("\"" + activityId + "\"");
    }

    private static int rows(ListView list) {
        // Subtracts header and footer views from the adapter count, e.g. 1 header, 20 orders and 1
        // footer give 22 − 1 − 1 = 20; with no adapter yet it returns 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
