package best.carrier.android.tmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.data.beans.Province;
import best.carrier.android.ui.route.RouteAddActivity;
import best.carrier.android.ui.route.RouteMainActivity;
import best.carrier.android.ui.route.RouteProvinceSelectActivity;

/** Job 24: my routes — list, cancel (call only), add a route by province. */
public class RouteTest extends AppTestBase {

    private static String provs(JsonArray routes) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : routes) b.append(e.getAsJsonObject().get("prov").getAsString()).append(',');
        return b.toString();
    }

    @Test
    public void listsRoutesAndAddsOneByProvince() {
        signIn(PHONE);
        RouteMainActivity main = launch(RouteMainActivity.class, new Intent());
        ListView list = (ListView) view(main, R.id.prv_route_list);
        assertTrue("routes listed", waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        assertTrue(shows(main, "始发 上海市"));
        assertTrue(shows(main, "始发 江苏省"));

        run(1200);
        view(main, R.id.btn_follow_route).performClick();
        RouteAddActivity add = next(main, RouteAddActivity.class);
        run(1200);
        view(add, R.id.tv_city_search).performClick();
        RouteProvinceSelectActivity pick = next(add, RouteProvinceSelectActivity.class);
        ListView provinces = (ListView) view(pick, R.id.lv_carrier_route_list);
        assertTrue("provinces listed", waitFor(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 0, 10000));
        int zj = -1;
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            String a = ((Province.ProvinceItem) provinces.getAdapter().getItem(i)).address;
            assertFalse("followed province offered again: " + a, a.equals("上海市") || a.equals("江苏省"));
            if (a.equals("浙江省")) zj = i;
        }
        assertTrue("浙江省 offered", zj >= 0);
        provinces.getAdapter().getView(zj, null, provinces).performClick();
        assertTrue(pick.isFinishing());
        run(300);
        assertEquals("浙江省", ((TextView) view(add, R.id.tv_city_search)).getText().toString());

        run(1200);
        view(add, R.id.btn_add_route).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("route saved", waitFor(() -> provs(server.carrier(PHONE).getAsJsonArray("routes")).contains("浙江省"), 10000));
        assertTrue(waitFor(add::isFinishing, 5000));
        assertEquals("添加路线成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingWithoutAProvinceAsksForOne() {
        signIn(PHONE);
        RouteAddActivity add = launch(RouteAddActivity.class, new Intent().putExtra("fromPage", "RouteMainActivity"));
        run(1200);
        view(add, R.id.btn_add_route).performClick();
        run(500);
        assertEquals(add.getString(R.string.txt_choose_province_title), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.carrier(PHONE).getAsJsonArray("routes").size());
    }

    @Test
    public void cancellingARouteOnlyOffersToCall() {
        signIn(PHONE);
        RouteMainActivity main = launch(RouteMainActivity.class, new Intent());
        ListView list = (ListView) view(main, R.id.prv_route_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel_follow_route).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.txt_my_route_cannot_cancel), dialog.getContentView().getText().toString());
        assertEquals(2, server.carrier(PHONE).getAsJsonArray("routes").size());
    }
}
