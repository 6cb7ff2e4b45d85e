/*
 * Drives the dispatcher registration through three BestActivity hosts: identity photos, confirmed
 * identity details, then nature and billing method. It then checks the server profile.
 * openIdentity clicks the first role type. pickPhoto is shared with the company test: it hands the
 * slot a gallery picture, waits for the upload, then closes any picker dialog left open. fragment
 * finds a step's fragment in its host, and confirmDialog confirms a dialog fragment found by name.
 */
package best.carrier.android.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.ui.capture.ImagePickFragment;
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity;
import best.carrier.android.ui.register.activity.RegisterIdentityFinishedFragment;
import best.carrier.android.ui.register.activity.RegisterIdentityFragment;
import best.carrier.android.ui.register.activity.RegisterIdentitySubmitFragment;
import best.carrier.android.ui.register.activity.RegisterRoleTypeActivity;
import best.carrier.android.widgets.PhotoView;
import com.ixvoro.android.kit.view.BestActivity;

/**
 * The draft carrier registers as dispatcher — picks the type, uploads both ID photos (OCR),
 * confirms name / ID / validity, chooses nature and billing method, and submits for audit.
 */
public class RegisterDispatcherTest extends AppTestBase {

    /**
     * This is the same unregistered seed phone as the company test. Each test signs it in afresh.
     */
    private static final String DRAFT = "13800000002";

    @Test
    public void aDraftCarrierRegistersAsPersonalDispatcherAndWaitsForAudit() throws Exception {
        signIn(DRAFT);
        RegisterRoleTypeActivity role = launch(RegisterRoleTypeActivity.class, new Intent());
        FragmentActivity identityHost = openIdentity(role);
        Fragment identity = fragment(identityHost, RegisterIdentityFragment.class);
        // The front photo is picked before the back. pickPhoto waits for each upload, so Next sees
        // both files.
        pickPhoto(identityHost, identity.requireView().findViewById(R.id.fontIdentity), "front.png");
        pickPhoto(identityHost, identity.requireView().findViewById(R.id.backIdentity), "back.png");
        run(1200);
        identity.requireView().findViewById(R.id.btnNext).performClick();

        FragmentActivity finishedHost = next(identityHost, BestActivity.class);
        View finished = fragment(finishedHost, RegisterIdentityFinishedFragment.class).requireView();
        ((EditText) finished.findViewById(R.id.etName)).setText("陈新");
        ((EditText) finished.findViewById(R.id.etIDCard)).setText("110101199003071234");
        finished.findViewById(R.id.tvStartTime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 becomes January. The field then shows "2020.01.15", adding
        // 1 to the month and padding it to two digits.
        picker.updateDate(2020, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
        assertEquals("2020.01.15", ((TextView) finished.findViewById(R.id.tvStartTime)).getText().toString());
        ((CheckBox) finished.findViewById(R.id.cbLongTime)).setChecked(true);
        run(1200);
        finished.findViewById(R.id.btnNext).performClick();

        FragmentActivity submitHost = next(finishedHost, BestActivity.class);
        View submit = fragment(submitHost, RegisterIdentitySubmitFragment.class).requireView();
        submit.findViewById(R.id.tvNature).performClick();
        run(500);
        // Each choice dialog is found by the simple name of its fragment and confirmed with its
        // default selection.
        confirmDialog(submitHost, "ChooseNatureFragment");
        run(1200);
        submit.findViewById(R.id.tvBillingMethod).performClick();
        run(500);
        confirmDialog(submitHost, "ChooseBillingMethodFragment");
        assertEquals("个人", ((TextView) submit.findViewById(R.id.tvNature)).getText().toString());
        assertEquals("自开票", ((TextView) submit.findViewById(R.id.tvBillingMethod)).getText().toString());
        // With personal nature and own invoicing, the invoice title is filled from the name
        // entered on the previous page.
        assertEquals("personal own-invoice title is the name", "陈新",
                ((EditText) submit.findViewById(R.id.etInvoiceTitle)).getText().toString());
        run(1200);
        submit.findViewById(R.id.btnSubmit).performClick();

        RegisterCarrierCheckActivity check = next(submitHost, RegisterCarrierCheckActivity.class);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        TextView status = (TextView) view(check, R.id.tv_check_status);
        assertTrue("status loaded", waitFor(() -> status.isShown() && "审核中".contentEquals(status.getText()), 10000));
        JsonObject profile = server.carrier(DRAFT).getAsJsonObject("profile");
        assertEquals("IN_AUDIT", profile.get("auditStatus").getAsString());
        // The dispatcher type is stored as a Chinese label, while nature and billing are stored as
        // the enum strings PERSONAL and OWN_INVOICE.
        assertEquals("调度员", profile.get("type").getAsString());
        assertEquals("陈新", profile.get("name").getAsString());
        assertEquals("110101199003071234", profile.get("idCard").getAsString());
        assertEquals("PERSONAL", profile.get("dispatcherAttribute").getAsString());
        assertEquals("OWN_INVOICE", profile.get("dispatcherInvoiceWay").getAsString());
        String photos = profile.getAsJsonArray("photos").toString();
        assertTrue(photos, photos.matches(".*identityFrontPhoto\",\"desc\":\"[^\"]*\",\"fileId\":\"f.*"));
        assertTrue(photos, photos.matches(".*identityBackPhoto\",\"desc\":\"[^\"]*\",\"fileId\":\"f.*"));
    }

    @Test
    public void nextWithoutTheIdPhotosAsksForTheFrontPhoto() {
        signIn(DRAFT);
        RegisterRoleTypeActivity role = launch(RegisterRoleTypeActivity.class, new Intent());
        FragmentActivity identityHost = openIdentity(role);
        run(1200);
        // Next is pressed with no photos picked. The front photo is asked for first, and no
        // activity is started.
        fragment(identityHost, RegisterIdentityFragment.class).requireView().findViewById(R.id.btnNext).performClick();
        run(500);
        assertEquals("请上传身份证人像面", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(identityHost).peekNextStartedActivity());
    }

    private FragmentActivity openIdentity(RegisterRoleTypeActivity role) {
        ListView types = (ListView) view(role, R.id.list_carrier_type);
        assertTrue("types listed", waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0, 10000));
        run(1200);
        // Only the first row is clicked, so the test depends on the dispatcher type being listed
        // first.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        return next(role, BestActivity.class);
    }

    /** Taps the photo slot and hands the picker a picture file, as the gallery would. */
    static void pickPhoto(FragmentActivity host, PhotoView slot, String name) throws Exception {
        // The click lands on the slot's tip text view, which starts the picker. The path becomes
        // non-null only once the upload has finished.
        pickFromGallery(host, slot.findViewById(R.id.tvTipPhoto), name);
        assertTrue("photo uploaded", waitFor(() -> slot.getPath() != null, 10000));
        ImagePickFragment picker = (ImagePickFragment) dialog(host, "ImagePickFragment");
        // The picker may already have closed itself, so it is dismissed only when still found.
        // dismissAllowingStateLoss avoids failing if state was saved.
        if (picker != null) {
            picker.dismissAllowingStateLoss();
        }
        run(300);
    }

    private static void confirmDialog(FragmentActivity host, String simpleName) {
        // The found dialog fragment's Dialog must exist before its confirm button can be clicked.
        Dialog d = dialog(host, simpleName).getDialog();
        assertNotNull(simpleName + " shown", d);
        d.findViewById(R.id.btnConfirm).performClick();
        run(500);
    }

    /**
     * Returns the first fragment of the given type among the host's support fragments. It throws
     * with the type's simple name if none is present.
     */
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
