package best.carrier.android.tmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.ui.mine.MineFragment;
import best.carrier.android.ui.route.RouteMainActivity;

/** Job 19 (Mine overview), job 28 (settings → log out) and the NO_AUTH rule. */
public class MineTest extends AppTestBase {

    private HomeActivity home;

    private View mine() {
        home = launch(HomeActivity.class, new Intent());
        run(1200);
        view(home, R.id.tab_mine_ll).performClick();
        run(500);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("MineFragment not shown");
    }

    private static void loginOpened() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("login opened", waitFor(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        }, 10000));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void showsTheCarrierAndItsMenuThenOpensRoutes() {
        signIn(PHONE);
        View mine = mine();
        assertTrue("menu shown", waitFor(() -> mine.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE, 10000));
        assertEquals("张伟", ((TextView) mine.findViewById(R.id.user_name_tv)).getText().toString());
        assertTrue(((TextView) mine.findViewById(R.id.user_phone_tv)).getText().length() > 0);
        for (int id : new int[]{R.id.bank_account_layout, R.id.my_route_layout, R.id.account_manager_layout,
                R.id.my_contract_layout, R.id.my_dispatcher_layout, R.id.feedback_layout}) {
            assertEquals(View.VISIBLE, mine.findViewById(id).getVisibility());
        }
        run(1200);
        mine.findViewById(R.id.my_route_layout).performClick();
        assertNotNull(next(home, RouteMainActivity.class));
    }

    @Test
    public void logsOutFromSettingsBackToLogin() {
        signIn(PHONE);
        View mine = mine();
        assertTrue(waitFor(() -> mine.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE, 10000));
        run(1200);
        mine.findViewById(R.id.settingLayout).performClick();
        run(500);
        View logout = home.findViewById(R.id.tvLogout);
        assertNotNull("settings shown", logout);
        logout.performClick();
        run(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.btn_ok).performClick();
        loginOpened();
    }

    @Test
    public void anExpiredSessionOpensLogin() {
        signIn(PHONE);
        UserManager.getInstance().setToken("expired-token");
        mine();
        loginOpened();
    }
}
