package best.carrier.android.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.ui.MainActivity;
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity;

/**
 * Job 7 (audit status / personal info) and the launch routing of carriers that have not passed
 * their audit: a draft, unbound carrier goes to dispatcher binding, one in audit to the audit gate.
 */
public class AuditStatusTest extends AppTestBase {

    private MainActivity launchApp() {
        AppManager.getInstance().getPreferences().edit().putBoolean("hasEverEntered", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1500);
        return main;
    }

    @Test
    public void aDraftUnboundCarrierIsSentToDispatcherBindingOnLaunch() {
        signIn("13800000002");
        assertNotNull(next(launchApp(), DispatcherBindingActivity.class));
    }

    @Test
    public void aCarrierInAuditLandsOnTheAuditGateShowingInAudit() {
        signIn("13800000003");
        RegisterCarrierCheckActivity check = next(launchApp(), RegisterCarrierCheckActivity.class);
        TextView status = (TextView) view(check, R.id.tv_check_status);
        assertTrue("status loaded", waitFor(() -> status.isShown() && "审核中".contentEquals(status.getText()), 10000));
        assertEquals("138****0003", ((TextView) view(check, R.id.tv_phone)).getText().toString());
        assertEquals("卡车经纪人", ((TextView) view(check, R.id.tv_type)).getText().toString());
        assertTrue(shows(check, "周强"));
        assertEquals(View.VISIBLE, view(check, R.id.btn_refresh).getVisibility());
        assertEquals("退出登录", ((TextView) view(check, R.id.tv_left)).getText().toString());
    }

    @Test
    public void thePassedCarrierSeesItsPersonalInfoFromMine() {
        signIn(PHONE);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        run(1500);
        view(home, R.id.tab_mine_ll).performClick();
        assertTrue("mine shown", waitFor(() -> home.findViewById(R.id.personal_info_layout) != null
                && home.findViewById(R.id.personal_info_layout).isShown(), 10000));
        run(1200);
        home.findViewById(R.id.personal_info_layout).performClick();
        RegisterCarrierCheckActivity info = next(home, RegisterCarrierCheckActivity.class);
        TextView status = (TextView) view(info, R.id.tv_check_status);
        assertTrue("status loaded", waitFor(() -> status.isShown() && "审核通过".contentEquals(status.getText()), 10000));
        assertEquals("个人信息", ((TextView) view(info, R.id.tv_title)).getText().toString());
        assertEquals("138****0001", ((TextView) view(info, R.id.tv_phone)).getText().toString());
        assertEquals("修改信息", ((TextView) view(info, R.id.tv_right)).getText().toString());
        assertTrue(shows(info, "张伟"));
        assertEquals(View.GONE, view(info, R.id.btn_refresh).getVisibility());
    }
}
