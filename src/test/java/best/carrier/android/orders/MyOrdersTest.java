/*
 * Tests the orders tab: the current and history lists, a won order's details with dialling a
 * contact and its fee page, details surviving recreation, and uploading a driver photo for a
 * finished waybill. myOrders opens the tab, waits for two rows and stores HomeActivity in the home
 * field, which later next and started calls use, so each test calls it first. started builds a
 * started activity with its controller so tests can recreate it; photo reads the upload screen's
 * photo slots and stored reads the server's waybill photos.
 */
package best.carrier.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.ui.capture.ImagePickFragment;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.order.details.DetailsContractOrderActivity;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;
import best.carrier.android.ui.order.driver.DriverPhotoUploadActivity;
import best.carrier.android.ui.order.fee.FeeDetailActivity;
import best.carrier.android.ui.order.history.HistoryOrdersActivity;
import best.carrier.android.ui.order.myorders.MyOrdersFragment;

/**
 * The orders tab: my orders, history, order details and calls, fee details and the driver and
 * car photos for a waybill, against the API stand-in.
 */
public class MyOrdersTest extends AppTestBase {

    /**
     * Set by myOrders and null before it runs.
     */
    private HomeActivity home;

    private ListView myOrders() {
        home = launch(HomeActivity.class, new Intent());
        run(1200);
        view(home, R.id.tab_order_ll).performClick();
        run(500);
        ListView list = find(home.getSupportFragmentManager(), MyOrdersFragment.class).getView().findViewById(R.id.list_view);
        // The tab is expected to hold exactly two rows: a contract waybill and a won order.
        assertTrue("orders listed", waitFor(() -> rows(list) == 2, 10000));
        return list;
    }

    @Test
    public void ordersTabListsWonOrdersAndWaybillsAndHistoryTheFinishedOnes() {
        signIn(PHONE);
        ListView list = myOrders();
        String current = String.join("|", texts(list));
        // The joined row texts are the failure message, so a failure shows what was listed.
        assertTrue(current, current.contains("上海-苏州 班车") && current.contains("合肥市"));

        run(1100);
        view(home, R.id.history_orders_btn).performClick();
        HistoryOrdersActivity history = next(home, HistoryOrdersActivity.class);
        ListView done = (ListView) view(history, R.id.list_view);
        assertTrue("finished orders listed", waitFor(() -> rows(done) == 2, 10000));
        String finished = String.join("|", texts(done));
        assertTrue(finished, finished.contains("上海-杭州 班车") && finished.contains("宁波市"));
    }

    @Test
    public void wonOrderShowsItsDataCallsAContactAndOpensItsFees() {
        signIn(PHONE);
        ListView list = myOrders();
        run(1100);
        row(list, 1).performClick();   // newest first: the waybill, then the won order
        DetailsTemporaryOrderActivity details = next(home, DetailsTemporaryOrderActivity.class);
        // WIN_BID tells the details screen it opened from a won order.
        assertEquals("WIN_BID", details.getIntent().getStringExtra("orderListType"));
        assertTrue("details shown", waitFor(() -> shows(details, "XJ20240005"), 10000));
        assertTrue(shows(details, "食品"));

        view(details, R.id.btn_contact).performClick();
        // The contact dialog's list must hold two child views; the first is the origin contact
        // used below.
        assertTrue("contacts offered", waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildCount() == 2, 5000));
        View origin = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(0);
        // Compares the row's texts as a list's string form, the texts in square brackets and
        // separated by commas.
        assertEquals("[始发联系:冯仓管]", texts(origin).toString());
        origin.performClick();
        assertTrue("dialled", waitFor(() -> {
            // peekNextStartedActivity looks at the started intent without taking it, so the poll
            // can repeat until the tel: intent for the contact's number appears.
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return call != null && "tel:13600000015".equals(String.valueOf(call.getData()));
        }, 10000));
        // Takes the dialling intent off the queue that was only peeked at above.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        run(1100);
        view(details, R.id.order_state_layout).performClick();
        // started, not next, is used so that the controller is kept and the page can be recreated
        // below.
        ActivityController<FeeDetailActivity> feePage = started(details, FeeDetailActivity.class);
        FeeDetailActivity fees = feePage.get();
        assertTrue(shows(fees, "运费"));
        assertTrue(String.join("|", texts(fees)), shows(fees, "¥4200.00"));

        // rotated: the fee list was handed over once, the page still opens with its price
        feePage.recreate();
        // The price must still show after recreate, with the page built again from its intent.
        assertTrue(String.join("|", texts(feePage.get())), shows(feePage.get(), "¥4200.00"));
    }

    @Test
    public void contractWaybillDetailsLoadAgainAfterRecreation() {
        signIn(PHONE);
        ListView list = myOrders();
        run(1100);
        row(list, 0).performClick();   // the contract waybill
        // Kept as a controller so the test can recreate the page and check that it loads its
        // details again.
        ActivityController<DetailsContractOrderActivity> page = started(home, DetailsContractOrderActivity.class);
        assertTrue("details shown", waitFor(() -> shows(page.get(), "WB2001"), 10000));

        page.recreate();   // rotation
        assertTrue("details shown again", waitFor(() -> shows(page.get(), "WB2001"), 10000));
    }

    @Test
    public void waybillPhotosArePickedUploadedAndStored() throws Exception {
        signIn(PHONE);
        myOrders();
        run(1100);
        view(home, R.id.history_orders_btn).performClick();
        HistoryOrdersActivity history = next(home, HistoryOrdersActivity.class);
        ListView done = (ListView) view(history, R.id.list_view);
        assertTrue(waitFor(() -> rows(done) == 2, 10000));
        run(1100);
        // In the history list the second data row is the finished waybill, WB2002 in the stored
        // checks below.
        row(done, 1).performClick();   // the finished waybill
        DetailsContractOrderActivity details = next(history, DetailsContractOrderActivity.class);
        assertTrue("upload offered", waitFor(() -> view(details, R.id.btn_upload_Img).isShown(), 10000));
        run(1100);
        view(details, R.id.btn_upload_Img).performClick();
        DriverPhotoUploadActivity upload = next(details, DriverPhotoUploadActivity.class);

        GridView grid = (GridView) view(upload, R.id.gv_photo);
        // Picks an image for the first grid slot, the driver photo slot.
        pickFromGallery(upload, grid.getAdapter().getView(0, null, grid).findViewById(R.id.carrier_photo_layout), "driver.png");
        // The slot holds the seed file id until the upload answers, so a changed id means the new
        // file was uploaded.
        assertTrue("uploaded", waitFor(() -> !"seed-driver".equals(photo("driverPhoto")), 10000));
        String fileId = photo("driverPhoto");

        run(1100);
        view(upload, R.id.btn_submit).performClick();
        // The upload screen finishing is the sign that the submit went through.
        assertTrue("submitted", waitFor(upload::isFinishing, 10000));
        // The server must keep the uploaded file id for the driver photo and hold the file itself,
        // while the car photo stays at its seed id.
        assertEquals(fileId, stored("WB2002", "driverPhoto"));
        assertNotNull(server.file(fileId));
        assertEquals("seed-car", stored("WB2002", "carPhoto"));
    }

    /** Starts the activity that {@code from} asked for, as next does, keeping its controller to recreate it. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Waits until from has started an intent, checks that its component names type, then
        // builds that activity from the intent with setup, which takes it through create, start
        // and resume.
        assertTrue(type.getSimpleName() + " started", waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The file id that the screen holds for a photo slot. */
    private static String photo(String name) {
        // Reads the DriverPhotoManager singleton's photos and returns the fileId of the one with
        // this name, or null if none has it.
        for (best.carrier.android.data.beans.Photo p : best.carrier.android.app.manager.DriverPhotoManager.getInstance().getPhotos()) {
            if (name.equals(p.name)) return p.fileId;
        }
        return null;
    }

    private String stored(String waybillId, String name) {
        // Returns null when the waybill or the named photo is absent, or when the photo has no
        // fileId.
        for (JsonElement w : server.state().getAsJsonArray("waybills")) {
            if (waybillId.equals(w.getAsJsonObject().get("waybillId").getAsString())) {
                for (JsonElement p : w.getAsJsonObject().getAsJsonArray("photos")) {
                    JsonObject photo = p.getAsJsonObject();
                    if (name.equals(photo.get("name").getAsString())) return photo.has("fileId") ? photo.get("fileId").getAsString() : null;
                }
            }
        }
        return null;
    }

    private static View row(ListView list, int i) {
        // Offsets by the header count so i counts data rows, and returns the row's root_layout,
        // the view the tests click.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(R.id.root_layout);
    }

    private static int rows(ListView list) {
        // Data rows only: headers and footers are subtracted, and 0 is returned before an adapter
        // is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
