/*
 * Drives the company-through-agent registration and the login screen's environment switch.
 * openCompanyAgentPage walks the type list and the sub-type list into the page hosting
 * RegisterLegalAgentAuditFragment. fillCompany fills the company fields and two dates. The photo
 * page comes next, and the shared submitWithSmsCode finishes the SMS step, after which the server
 * profile must hold every entered field with audit status IN_AUDIT. The environment tests open
 * MainActivity, follow it to LoginActivity and into EnvironmentActivity, pick a mode, and check
 * what a back press stores in UserManager and AppPreferencesHelper.
 */
package best.carrier.android.register;

import static best.carrier.android.register.RegisterDispatcherTest.fragment;
import static best.carrier.android.register.RegisterDispatcherTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvoro.android.kit.view.BestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.app.AppConfig;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.CarrierTypeBean;
import best.carrier.android.data.prefs.AppPreferencesHelper;
import best.carrier.android.ui.MainActivity;
import best.carrier.android.ui.environment.EnvironmentActivity;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity;
import best.carrier.android.ui.register.activity.RegisterCarrierTypeActivity;
import best.carrier.android.ui.register.activity.RegisterCarrierTypeSubActivity;
import best.carrier.android.ui.register.activity.RegisterIdentityPhotoFragment;
import best.carrier.android.ui.register.activity.RegisterLegalAgentAuditFragment;
import best.carrier.android.ui.register.activity.RegisterVerifyCodeFragment;
import best.carrier.android.widgets.PhotoView;

/**
 * The draft carrier registers as a logistics company through an agent (type, sub-type,
 * company and agent pages, photos, SMS code) and waits for audit; the environment switch
 * on the login screen.
 */
public class RegisterCompanyTest extends AppTestBase {

    /**
     * This unregistered seed carrier is signed in by both registration tests. Each test starts
     * from the same server state for this phone.
     */
    private static final String DRAFT = "13800000002";

    @Test
    public void aDraftCarrierRegistersAsACompanyThroughAnAgentAndWaitsForAudit() throws Exception {
        signIn(DRAFT);
        FragmentActivity legalHost = openCompanyAgentPage();
        View legal = fragment(legalHost, RegisterLegalAgentAuditFragment.class).requireView();
        // The agent section is visible only on this path, because the sub-type chosen was
        // AGENT_PERSON.
        assertEquals(View.VISIBLE, legal.findViewById(R.id.llAgent).getVisibility());
        // This credit code has 18 characters and is accepted. The failing test uses the same code
        // with its last character dropped, leaving 17, which is refused.
        fillCompany(legal, "91310115MA1K4DEF2Y");
        ((EditText) legal.findViewById(R.id.etLegalName)).setText("林海");
        ((EditText) legal.findViewById(R.id.etLegalId)).setText("310101197505051234");
        ((EditText) legal.findViewById(R.id.etAgentName)).setText("陈新");
        ((EditText) legal.findViewById(R.id.tvAgentId)).setText("110101199003071234");
        run(1200);
        legal.findViewById(R.id.btnNext).performClick();

        // Each registration step is hosted in a BestActivity, so steps are told apart by the
        // fragment found inside the host, not by the activity class.
        FragmentActivity photoHost = next(legalHost, BestActivity.class);
        RecyclerView grid = fragment(photoHost, RegisterIdentityPhotoFragment.class).requireView().findViewById(R.id.recyclerView);
        // The photo slots are added to the RecyclerView after the page opens, so the test waits
        // for more than 1 child before indices 0 and 1 exist.
        assertTrue("photo slots shown", waitFor(() -> grid.getChildCount() > 1, 10000));
        pickPhoto(photoHost, grid.getChildAt(0).findViewById(R.id.photoView), "agent-front.png");
        pickPhoto(photoHost, grid.getChildAt(1).findViewById(R.id.photoView), "agent-back.png");
        run(1200);
        photoHost.findViewById(R.id.btnSubmit).performClick();

        // The SMS step opens in a further BestActivity started from the photo host.
        submitWithSmsCode(next(photoHost, BestActivity.class), server, DRAFT);

        RegisterCarrierCheckActivity check = next(photoHost, RegisterCarrierCheckActivity.class);
        TextView status = (TextView) view(check, R.id.tv_check_status);
        // The check screen loads its status from the server, so the test waits until the view is
        // shown and reads the in-audit label.
        assertTrue("status loaded", waitFor(() -> status.isShown() && "审核中".contentEquals(status.getText()), 10000));
        JsonObject profile = server.carrier(DRAFT).getAsJsonObject("profile");
        assertEquals("IN_AUDIT", profile.get("auditStatus").getAsString());
        assertEquals("3PL", profile.get("type").getAsString());
        assertEquals("AGENT_PERSON", profile.get("registrantType").getAsString());
        assertEquals("上海新远物流有限公司", profile.get("company").getAsString());
        assertEquals("林海", profile.get("name").getAsString());
        assertEquals("91310115MA1K4DEF2Y", profile.get("socialCreditCode").getAsString());
        assertEquals("陈新", profile.get("agentName").getAsString());
        assertEquals("110101199003071234", profile.get("agentIdCard").getAsString());
        assertEquals("沪交运管许可310115000123", profile.get("roadTransportPermitNo").getAsString());
        String photos = profile.getAsJsonArray("photos").toString();
        // The regex needs, in this order, a key ending in identityFrontPhoto, a desc string and a
        // fileId starting with "f". A different field order in the serialised array would fail the
        // match.
        assertTrue(photos, photos.matches(".*identityFrontPhoto\",\"desc\":\"[^\"]*\",\"fileId\":\"f.*"));
        assertTrue(photos, photos.matches(".*identityBackPhoto\",\"desc\":\"[^\"]*\",\"fileId\":\"f.*"));
    }

    @Test
    public void aWrongCreditCodeKeepsTheCarrierOnTheCompanyPage() {
        signIn(DRAFT);
        FragmentActivity legalHost = openCompanyAgentPage();
        View legal = fragment(legalHost, RegisterLegalAgentAuditFragment.class).requireView();
        // This code is the valid one minus its last character, 17 characters long, so the page
        // refuses it with a toast.
        fillCompany(legal, "91310115MA1K4DEF2");
        run(1200);
        legal.findViewById(R.id.btnNext).performClick();
        run(500);
        assertEquals("请输入正确的社会信用代码！", ShadowToast.getTextOfLatestToast());
        // A null peek means no activity was started, so the carrier stayed on the company page.
        assertNull(shadowOf(legalHost).peekNextStartedActivity());
    }

    @Test
    public void theLoginScreenSwitchesToAnOwnServerAddress() {
        EnvironmentActivity env = openEnvironment();
        view(env, R.id.rb_develop).performClick();
        // UserManager stores the mode as its ordinal int, while AppConfig.mode holds the enum
        // itself. Both must change on a single click.
        assertEquals(AppConfig.ContextMode.DEV.ordinal(), UserManager.getInstance().getDevelopEnvironment());
        assertEquals(AppConfig.ContextMode.DEV, AppConfig.mode);
        run(300);
        view(env, R.id.rb_ip).performClick();
        ((EditText) view(env, R.id.edit_text_trailer_license)).setText("10.0.0.5:8080");
        run(300);
        // Leaving with a port-bearing address saves MINE_IP and the address, and lets the activity
        // finish.
        env.onBackPressed();
        run(300);
        assertTrue(env.isFinishing());
        assertEquals(AppConfig.ContextMode.MINE_IP.ordinal(), UserManager.getInstance().getDevelopEnvironment());
        assertEquals("10.0.0.5:8080", AppPreferencesHelper.getMineIp());
    }

    @Test
    public void leavingWithAnAddressWithoutPortFallsBackToTheTestServer() {
        EnvironmentActivity env = openEnvironment();
        view(env, R.id.rb_ip).performClick();
        ((EditText) view(env, R.id.edit_text_trailer_license)).setText("10.0.0.5");
        run(300);
        env.onBackPressed();
        run(300);
        // Without a port, the back press does not close the screen; it shows the warning toast
        // instead.
        assertFalse(env.isFinishing());
        assertEquals("请输入您自己的IP地址，否则默认切换为测试环境!", ShadowToast.getTextOfLatestToast());
        // The mode falls back to TEST and the stored address stays the empty string.
        assertEquals(AppConfig.ContextMode.TEST.ordinal(), UserManager.getInstance().getDevelopEnvironment());
        assertEquals("", AppPreferencesHelper.getMineIp());
    }

    /** Nothing in the program opens the type list: started as the host would, then 3PL → agent. */
    private FragmentActivity openCompanyAgentPage() {
        // The type list is started with an empty Intent. The first row is matched on the bean's
        // name and the second on its type.
        RegisterCarrierTypeActivity types = launch(RegisterCarrierTypeActivity.class, new Intent());
        clickRow((ListView) view(types, R.id.list_carrier_type), row -> "3PL".equals(row.name));
        RegisterCarrierTypeSubActivity sub = next(types, RegisterCarrierTypeSubActivity.class);
        clickRow((ListView) view(sub, R.id.list_carrier_type), row -> "AGENT_PERSON".equals(row.type));
        return next(sub, BestActivity.class);
    }

    /**
     * Waits until the adapter has at least one row, then clicks the first row whose
     * CarrierTypeBean matches. The row view comes from the adapter's getView rather than from the
     * list's laid-out children. Position and id are both passed as i, and if no row matches an
     * AssertionError is thrown so nothing is clicked silently.
     */
    private static void clickRow(ListView list, java.util.function.Predicate<CarrierTypeBean> which) {
        assertTrue("types listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        run(1200);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (which.test((CarrierTypeBean) list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("row not listed");
    }

    /**
     * Both date fields go through pickDate, whose month argument is zero-based as in
     * DatePickerDialog.updateDate, so 2 here is March.
     */
    private static void fillCompany(View legal, String creditCode) {
        ((EditText) legal.findViewById(R.id.etCompany)).setText("上海新远物流有限公司");
        ((EditText) legal.findViewById(R.id.etCreditCode)).setText(creditCode);
        ((EditText) legal.findViewById(R.id.etWayCode)).setText("沪交运管许可310115000123");
        pickDate(legal.findViewById(R.id.tvStartTime), 2022, 2, 1);
        pickDate(legal.findViewById(R.id.tvEndTime), 2028, 1, 31);
    }

    /** The SMS step of a registration: has the code sent to the carrier's phone, enters it, submits. */
    static void submitWithSmsCode(FragmentActivity codeHost, ApiServer server, String phone) {
        // The code fragment is looked up in the given host, and the code must be requested before
        // server.lastCode can return it for the phone.
        View code = fragment(codeHost, RegisterVerifyCodeFragment.class).requireView();
        code.findViewById(R.id.btnGetVerifyCode).performClick();
        // The toast confirms the request reached the server, so the next line can read the code.
        assertTrue("code sent", waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) code.findViewById(R.id.etVerifyCode)).setText(server.lastCode(phone));
        run(1200);
        code.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Opens the date field's picker, sets the date and confirms with the positive button. The
     * trailing pause comes after the confirmation, before the next field.
     */
    private static void pickDate(View field, int year, int month, int day) {
        run(1200);
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
    }

    private EnvironmentActivity openEnvironment() {
        // The hasEverEntered preference is set before MainActivity starts; with it set, the test
        // expects MainActivity to lead to LoginActivity.
        AppManager.getInstance().getPreferences().edit().putBoolean("hasEverEntered", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1500);
        LoginActivity login = next(main, LoginActivity.class);
        run(500);
        view(login, R.id.btn_set_environment).performClick();
        EnvironmentActivity env = next(login, EnvironmentActivity.class);
        // The default choice on opening is the rb_ali_yun_test button, so each test starts from
        // that mode.
        assertTrue(((android.widget.RadioButton) view(env, R.id.rb_ali_yun_test)).isChecked());
        return env;
    }
}
