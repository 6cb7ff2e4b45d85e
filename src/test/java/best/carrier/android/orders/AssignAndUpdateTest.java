/*
 * Drives the app's screens under Robolectric to check two flows: giving a contract waybill from My
 * orders a driver, found by phone, and one of that driver's cars, and the update check in Settings
 * offering a release and downloading its package. Each test signs in, launches HomeActivity, taps
 * views and then polls with waitFor until the screen or the server's JSON state shows the result.
 * openAssignDriver and waybillRow are shared by the two assignment tests: the first leads to the
 * assign screen through the row that waybillRow finds.
 */
package best.carrier.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ixvoro.android.appupdate.AppUpdate;
import com.ixvoro.android.kit.view.BestActivity;

import org.junit.Test;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.data.beans.MyOrdersInfo;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.mine.MineFragment;
import best.carrier.android.ui.order.car.CarInfoFeedbackActivity;
import best.carrier.android.ui.order.driver.DriverInfoFeedbackActivity;
import best.carrier.android.ui.order.driver.DriverSearchActivity;
import best.carrier.android.ui.order.myorders.MyOrdersFragment;
import best.carrier.android.ui.update.UpdateFragment;

/**
 * Assigning a driver and a car to a contract waybill from My orders, and the update check (the
 * check in Settings offers a newer release and fetches its package), against the API stand-in.
 */
public class AssignAndUpdateTest extends AppTestBase {

    /** Signs in, opens My orders and taps the contract waybill's assign-driver button. */
    private DriverInfoFeedbackActivity openAssignDriver() {
        signIn(PHONE);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        run(1100);
        view(home, R.id.tab_order_ll).performClick();
        run(500);
        // The list comes from the MyOrdersFragment's own view, so the fragment must already have a
        // view after the tab tap, or getView() here would be null.
        ListView list = find(home.getSupportFragmentManager(), MyOrdersFragment.class).getView().findViewById(R.id.list_view);
        // waybillRow returns -1 until the orders arrive and the adapter holds waybill WB2001, so
        // this wait ends as soon as that row exists.
        assertTrue("my orders listed", waitFor(() -> waybillRow(list) >= 0, 10000));
        // The row view is built straight from the adapter with getView(position, null, parent)
        // rather than taken from the ListView's children, so the row need not be laid out on
        // screen before its button is clicked.
        list.getAdapter().getView(waybillRow(list), null, list).findViewById(R.id.feedback_driver_info_btn).performClick();
        // next returns the DriverInfoFeedbackActivity that home started, and the caller works on
        // that screen from here on.
        return next(home, DriverInfoFeedbackActivity.class);
    }

    @Test
    public void assignsDriverAndCarToAContractWaybill() {
        DriverInfoFeedbackActivity assign = openAssignDriver();

        // the history drivers list fills on open
        run(1100);
        // The history search opens as its own activity, but the steps below keep using the assign
        // screen, which stays alive beneath it.
        view(assign, R.id.rl_findDriver).performClick();
        DriverSearchActivity history = next(assign, DriverSearchActivity.class);
        assertTrue("history driver listed", waitFor(() -> shows(history, "王师傅"), 10000));

        ((EditText) view(assign, R.id.et_phone)).setText("13700000001");
        // Submit turns enabled only after the phone lookup finds a driver, so waiting on isEnabled
        // is how the test knows the lookup came back.
        assertTrue("driver found", waitFor(() -> view(assign, R.id.btn_submit).isEnabled(), 10000));
        run(1100);
        view(assign, R.id.btn_submit).performClick();
        CarInfoFeedbackActivity car = next(assign, CarInfoFeedbackActivity.class);
        ListView cars = (ListView) view(car, R.id.lv_bind_car);
        assertTrue("driver's cars listed", waitFor(() -> cars.getAdapter().getCount() > 0, 10000));
        // Clicking the first car of the driver decides the plate that the server must store,
        // checked at the end.
        cars.getAdapter().getView(0, null, cars).performClick();
        run(1100);
        view(car, R.id.btn_next).performClick();
        // The test reads this first waybill object again on each poll and expects assignTime to
        // appear in it once the assignment is saved.
        JsonObject waybill = server.state().getAsJsonArray("waybills").get(0).getAsJsonObject();
        assertTrue("assignment stored", waitFor(() -> waybill.has("assignTime"), 10000));
        assertEquals("13700000001", waybill.get("driverPhone").getAsString());
        assertEquals("沪A12345", waybill.get("driverLicense").getAsString());
    }

    @Test
    public void submitIsDisabledWhenTheFoundDriversPhoneIsReplacedByAnUnknownOne() {
        DriverInfoFeedbackActivity assign = openAssignDriver();
        run(1100);

        EditText phone = (EditText) view(assign, R.id.et_phone);
        phone.setText("13700000001");
        assertTrue("driver found", waitFor(() -> view(assign, R.id.btn_submit).isEnabled(), 10000));
        // Replacing a matched phone with one no driver has must bring back the not-found hint and
        // disable submit again, so an earlier match does not carry over.
        phone.setText("13700000009");   // a valid phone that no driver has
        assertTrue("not-found hint shown", waitFor(() -> shows(assign, "未找到该司机"), 10000));
        assertFalse("submit disabled for an unknown driver", view(assign, R.id.btn_submit).isEnabled());
    }

    @Test
    public void settingsOffersANewerReleaseAndFetchesIt() {
        // The release is registered before sign-in and launch, so the update check started below
        // finds it, with the message the dialog must show.
        server.release(2, "修复若干问题", false);
        signIn(PHONE);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        run(1100);
        view(home, R.id.tab_mine_ll).performClick();
        run(1100);
        find(home.getSupportFragmentManager(), MineFragment.class).getView().findViewById(R.id.settingLayout).performClick();
        // Settings is hosted in a generic BestActivity, so the test matches that class and keeps
        // the result only as a FragmentActivity.
        FragmentActivity settings = next(home, BestActivity.class);
        run(1100);
        view(settings, R.id.updateLayout).performClick();
        // The dialog counts as offering the release once an UpdateFragment exists, has a view and
        // shows its vBottom section; this wait gets 15 seconds, more than the others.
        assertTrue("update dialog offers the release", waitFor(() -> {
            UpdateFragment update = find(settings.getSupportFragmentManager(), UpdateFragment.class);
            return update != null && update.getView() != null
                    && update.getView().findViewById(R.id.vBottom).getVisibility() == View.VISIBLE;
        }, 15000));
        View dialog = find(settings.getSupportFragmentManager(), UpdateFragment.class).getView();
        assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().contains("修复若干问题"));
        // Once the dialog is up, the AppUpdate singleton must report the package as downloaded and
        // give a URI for it.
        assertTrue("package fetched and checked", AppUpdate.getInstance().isAppDownloaded());
        assertNotNull(AppUpdate.getInstance().getApkUri());
    }

    /**
     * Scans the adapter's items for the MyOrdersInfo whose waybillId is WB2001 and returns its
     * position, or -1 when the adapter is not set yet or holds no such item; items of other types
     * are skipped.
     */
    private static int waybillRow(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MyOrdersInfo && "WB2001".equals(((MyOrdersInfo) item).waybillId)) return i;
        }
        return -1;
    }
}
