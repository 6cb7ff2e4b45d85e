/*
 * Checks paging and the destination filter in the bidding hall, and paging and a row's details in
 * the national goods list. addOpenOrders pads the server's order array with copies of its first
 * order so that more than one page exists; pullUp waits for the refresh layout to settle and then
 * starts a load more, and rows counts data rows. Both tests expect 20 rows on the first page and
 * the rest after one load more.
 */
package best.carrier.android.orders;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.ui.bid.fragment.BiddingOrdersFragment;
import best.carrier.android.ui.goods.NationalSupplyOfGoodsActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;

/**
 * The bidding hall (browse, load more past the first page, filter by destination) and the national
 * goods (list, load more, a row opens its details), against the API stand-in.
 */
public class BiddingHallTest extends AppTestBase {

    @Test
    public void hallLoadsMorePastTwentyAndFiltersByDestination() {
        signIn(PHONE);
        // The expected counts follow from this: 25 orders give a first page of 20 and a second of
        // 5.
        addOpenOrders(23);   // with the two seed orders on the carrier's routes: 25
        HomeActivity home = launch(HomeActivity.class, new Intent());
        View hall = find(home.getSupportFragmentManager(), BiddingOrdersFragment.class).getView();
        ListView list = hall.findViewById(R.id.list_view);
        assertTrue("first page", waitFor(() -> rows(list) == 20, 10000));
        pullUp(hall.findViewById(R.id.refresh_layout));
        assertTrue("second page appended", waitFor(() -> rows(list) == 25, 10000));

        // The filter is opened only after the load more has finished, so the filtered result
        // replaces a settled list.
        idle(hall.findViewById(R.id.refresh_layout));
        run(1100);
        hall.findViewById(R.id.filter_order_layout).performClick();
        ((EditText) hall.findViewById(R.id.dst_city_et)).setText("杭州");
        run(300);
        hall.findViewById(R.id.complete_btn).performClick();
        // The copies all keep the first order's route, so the filter is expected to leave a single
        // row.
        assertTrue("only the order to Hangzhou", waitFor(() -> rows(list) == 1, 10000));
        assertTrue(String.join("|", texts(list)), shows(home, "杭州"));
    }

    @Test
    public void nationalGoodsLoadMoreAndARowOpensItsDetails() {
        signIn(PHONE);
        // 23 copies and three open seed orders give 26 rows: 20, then 6 after the load more.
        addOpenOrders(23);   // with the three open seed orders: 26
        HomeActivity home = launch(HomeActivity.class, new Intent());
        View hall = find(home.getSupportFragmentManager(), BiddingOrdersFragment.class).getView();
        run(1100);
        hall.findViewById(R.id.supply_of_goods_tv).performClick();
        NationalSupplyOfGoodsActivity goods = next(home, NationalSupplyOfGoodsActivity.class);
        ListView list = (ListView) view(goods, R.id.list_view);
        assertTrue("first page", waitFor(() -> rows(list) == 20, 10000));
        pullUp(view(goods, R.id.refresh_layout));
        assertTrue("second page appended", waitFor(() -> rows(list) == 26, 10000));

        run(1100);
        int row = list.getHeaderViewsCount();
        while (!"IO1001".equals(((BidOrderInfo) list.getAdapter().getItem(row)).getOrderId())) row++;
        list.getAdapter().getView(row, null, list).findViewById(R.id.root_layout).performClick();
        DetailsTemporaryOrderActivity detail = next(goods, DetailsTemporaryOrderActivity.class);
        // The details for this order must show the llTopCarAxle section once loaded.
        assertTrue("the order asks for axle counts", waitFor(() -> view(detail, R.id.llTopCarAxle).getVisibility() == View.VISIBLE, 10000));
    }

    /** Open orders from Shanghai to Suzhou, older than the seed's, as other shippers would post them. */
    private void addOpenOrders(int n) {
        // Each copy gets ids from the index and an orderTime one minute older per step: i = 0
        // gives IO9100 and XJ9100 at 1 minute older than the first order, i = 22 gives IO9122 at
        // 23 minutes older. The array is changed in place; n = 0 adds nothing.
        JsonArray orders = server.state().getAsJsonArray("orders");
        JsonObject first = orders.get(0).getAsJsonObject();
        for (int i = 0; i < n; i++) {
            JsonObject o = first.deepCopy();
            o.addProperty("orderId", "IO9" + (100 + i));
            o.addProperty("orderCode", "XJ9" + (100 + i));
            o.addProperty("orderTime", o.get("orderTime").getAsLong() - (i + 1) * 60_000L);
            orders.add(o);
        }
    }

    /** Pulls the list up past its end, as the user does for the next page, once the last load has settled. */
    private static void pullUp(View layout) {
        idle(layout);
        // autoLoadMore returns whether it started a load, so a refused load more fails the test
        // here instead of at the row count.
        assertTrue("load more starts", ((SmartRefreshLayout) layout).autoLoadMore());
    }

    private static void idle(View layout) {
        // RefreshState.None is the state with neither a refresh nor a load more running.
        assertTrue(waitFor(() -> ((SmartRefreshLayout) layout).getState() == RefreshState.None, 10000));
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
