/*
 * Checks where launch sends carriers by audit state and what the audit status page shows, using
 * signed-in phones whose server profiles differ. launchApp writes hasEverEntered to the
 * preferences before building MainActivity, and each launch test then expects MainActivity to
 * start a given activity. The rejected-carrier test changes its server profile before sign-in,
 * edits a field on RegisterModifyFragment, passes the SMS step through RegisterCompanyTest's
 * helper and checks the profile the server then holds. clickMineRow opens a Mine menu row from a
 * fresh HomeActivity.
 */
package best.carrier.android.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static best.carrier.android.register.RegisterDispatcherTest.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ixvoro.android.kit.view.BestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.ui.MainActivity;
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity;
import best.carrier.android.ui.register.activity.RegisterModifyFragment;

/**
 * The audit status (personal info, edit and resubmit) and the launch routing of carriers that
 * have not passed their audit: a draft, unbound carrier goes to dispatcher binding, one in audit to
 * the audit gate.
 */
public class AuditStatusTest extends AppTestBase {

    private MainActivity launchApp() {
        // The flag is written before MainActivity is built, so the activity reads it when it
        // starts.
        AppManager.getInstance().getPreferences().edit().putBoolean("hasEverEntered", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1500);
        return main;
    }

    @Test
    public void aDraftUnboundCarrierIsSentToDispatcherBindingOnLaunch() {
        signIn("13800000002");
        // A draft carrier not bound to a dispatcher must have MainActivity start
        // DispatcherBindingActivity.
        assertNotNull(next(launchApp(), DispatcherBindingActivity.class));
    }

    @Test
    public void aCarrierInAuditLandsOnTheAuditGateShowingInAudit() {
        signIn("13800000003");
        RegisterCarrierCheckActivity check = next(launchApp(), RegisterCarrierCheckActivity.class);
        TextView status = (TextView) view(check, R.id.tv_check_status);
        // Status counts as loaded once the view is shown and its text equals the in-audit text;
        // contentEquals compares the CharSequence without converting it first.
        assertTrue("status loaded", waitFor(() -> status.isShown() && "审核中".contentEquals(status.getText()), 10000));
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0003", ((TextView) view(check, R.id.tv_phone)).getText().toString());
        assertEquals("卡车经纪人", ((TextView) view(check, R.id.tv_type)).getText().toString());
        assertTrue(shows(check, "周强"));
        // A carrier in audit gets a visible refresh button, and the left action carries the
        // sign-out text.
        assertEquals(View.VISIBLE, view(check, R.id.btn_refresh).getVisibility());
        assertEquals("退出登录", ((TextView) view(check, R.id.tv_left)).getText().toString());
    }

    @Test
    public void thePassedCarrierSeesItsPersonalInfoFromMine() {
        signIn(PHONE);
        // The personal info row opens the same RegisterCarrierCheckActivity as the audit gate; for
        // a passed carrier its title and right action differ and refresh is gone.
        RegisterCarrierCheckActivity info = next(clickMineRow(R.id.personal_info_layout), RegisterCarrierCheckActivity.class);
        TextView status = (TextView) view(info, R.id.tv_check_status);
        assertTrue("status loaded", waitFor(() -> status.isShown() && "审核通过".contentEquals(status.getText()), 10000));
        assertEquals("个人信息", ((TextView) view(info, R.id.tv_title)).getText().toString());
        assertEquals("138****0001", ((TextView) view(info, R.id.tv_phone)).getText().toString());
        assertEquals("修改信息", ((TextView) view(info, R.id.tv_right)).getText().toString());
        assertTrue(shows(info, "张伟"));
        assertEquals(View.GONE, view(info, R.id.btn_refresh).getVisibility());
    }

    @Test
    public void aRejectedCarrierSeesTheRemarkThenEditsAndResubmitsForAudit() {
        // The profile is changed before sign-in, so the status page reads the failed status and
        // its remark.
        JsonObject profile = server.carrier("13800000003").getAsJsonObject("profile");
        profile.addProperty("auditStatus", "AUDIT_FAILURE");
        profile.addProperty("remark", "社会信用代码有误，请修改");
        signIn("13800000003");
        RegisterCarrierCheckActivity check = next(launchApp(), RegisterCarrierCheckActivity.class);
        TextView status = (TextView) view(check, R.id.tv_check_status);
        assertTrue("status loaded", waitFor(() -> status.isShown() && "审核不通过".contentEquals(status.getText()), 10000));
        assertEquals("社会信用代码有误，请修改", ((TextView) view(check, R.id.tv_reason)).getText().toString());
        assertEquals(View.VISIBLE, view(check, R.id.btn_edit).getVisibility());
        run(1200);
        view(check, R.id.btn_edit).performClick();

        // The edit form is a RegisterModifyFragment hosted in a generic BestActivity, found
        // through RegisterDispatcherTest's fragment helper.
        FragmentActivity modifyHost = next(check, BestActivity.class);
        View modify = fragment(modifyHost, RegisterModifyFragment.class).requireView();
        // The form opens filled from the profile, so the name field already holds the carrier's
        // name.
        assertEquals("周强", ((EditText) modify.findViewById(R.id.etName)).getText().toString());
        ((EditText) modify.findViewById(R.id.etCreditCode)).setText("92330100MA2B7XY18K");
        run(1200);
        modify.findViewById(R.id.btnSubmit).performClick();

        // After the SMS code step, the positive button of the latest AlertDialog is pressed to
        // finish submitting.
        RegisterCompanyTest.submitWithSmsCode(next(modifyHost, BestActivity.class), server, "13800000003");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Submitting returns to the status page, which must show the success toast and then the
        // in-audit status.
        RegisterCarrierCheckActivity again = next(modifyHost, RegisterCarrierCheckActivity.class);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        TextView newStatus = (TextView) view(again, R.id.tv_check_status);
        assertTrue("in audit", waitFor(() -> newStatus.isShown() && "审核中".contentEquals(newStatus.getText()), 10000));
        // The server profile must now be in audit with the new credit code, and the id card must
        // still hold the expected value.
        assertEquals("IN_AUDIT", profile.get("auditStatus").getAsString());
        assertEquals("92330100MA2B7XY18K", profile.get("socialCreditCode").getAsString());
        assertEquals("330102199002022345", profile.get("idCard").getAsString());
    }

    /** Home → the Mine tab → a row of its menu, as the signed-in carrier taps them. */
    static HomeActivity clickMineRow(int row) {
        // Starts a new HomeActivity, opens the Mine tab and clicks the row only once it is shown;
        // home is returned so the caller can take the activity it started.
        HomeActivity home = launch(HomeActivity.class, new Intent());
        run(1500);
        view(home, R.id.tab_mine_ll).performClick();
        assertTrue("row shown", waitFor(() -> home.findViewById(row) != null && home.findViewById(row).isShown(), 10000));
        run(1200);
        home.findViewById(row).performClick();
        return home;
    }
}
