/*
 * Robolectric tests of app start. They cover the first-launch consent dialogs on the splash
 * activity and signing in on the login page with a phone number, a captcha step and the SMS code
 * the test server sent. They also cover routing a signed-in carrier from the splash straight to
 * home, and reading a stored carrier profile back after the default locale changed. Each test
 * builds its activities through Robolectric and checks the outcome through started-activity
 * intents, saved preferences, UserManager's login state and the codes the server recorded, using
 * helpers inherited from AppTestBase.
 */
package best.carrier.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.ui.MainActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.login.LoginActivity;

/** First-launch consent, signing in with phone and SMS code, routing to home. */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAsksConsentThenOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(500);
        // The authorization dialog is found by its fragment tag, and the privacy summary is looked
        // for only after that dialog's next button has been clicked.
        DialogFragment authorization = dialog(main, "AuthorizationDialog");
        assertNotNull("authorization dialog shown", authorization);
        authorization.getDialog().findViewById(R.id.btnNext).performClick();
        run(500);
        DialogFragment privacy = dialog(main, "PrivacyAgreementSummaryDialog");
        assertNotNull("privacy summary shown", privacy);
        privacy.getDialog().findViewById(R.id.btnAgree).performClick();
        run(1500);
        assertNotNull(next(main, LoginActivity.class));
        // Agreeing stores the hasEverEntered flag. The splash tests further down set this flag by
        // hand so that the consent dialogs are skipped.
        assertTrue(AppManager.getInstance().getPreferences().getBoolean("hasEverEntered", false));
    }

    @Test
    public void refusingThePrivacySummaryClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(500);
        dialog(main, "AuthorizationDialog").getDialog().findViewById(R.id.btnNext).performClick();
        run(500);
        // Taking the disagree button instead of agree must finish the splash and start no activity
        // at all.
        dialog(main, "PrivacyAgreementSummaryDialog").getDialog().findViewById(R.id.btnDisagree).performClick();
        run(500);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void signInWithPhoneAndSmsCodeLandsOnHomeWithFourTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        run(500);
        // On an empty form both buttons are disabled. A phone number alone enables the code
        // button, while login is clicked only after a code and the protocol checkbox are filled as
        // well.
        assertFalse("nothing to send on an empty form", view(login, R.id.btn_get_verify_code).isEnabled());
        assertFalse(view(login, R.id.btn_login).isEnabled());
        ((EditText) view(login, R.id.edt_phone)).setText(PHONE);
        assertTrue(view(login, R.id.btn_get_verify_code).isEnabled());
        view(login, R.id.btn_get_verify_code).performClick();
        // The captcha dialog is polled for by tag for up to 10000 ms, because it does not appear
        // synchronously with the click.
        assertTrue("captcha step shown", waitFor(() -> shownDialog("GtDialog") != null, 10000));
        ArrayList<View> confirm = new ArrayList<>();
        // The captcha's confirm control is located by its visible text in the dialog's decor view
        // rather than by an id, and the first match is clicked.
        shownDialog("GtDialog").getWindow().getDecorView().findViewsWithText(confirm, "确认验证", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // The test server records the SMS code it sent for the phone, and that recorded code is
        // typed into the form.
        assertTrue("code sent", waitFor(() -> server.lastCode(PHONE) != null, 10000));
        ((EditText) view(login, R.id.edt_verify_code)).setText(server.lastCode(PHONE));
        ((CheckBox) view(login, R.id.cb_user_protocol)).setChecked(true);
        run(1200);
        view(login, R.id.btn_login).performClick();
        HomeActivity home = next(login, HomeActivity.class);
        assertTrue(UserManager.getInstance().isLogin());
        run(2000);
        // Each of the four home tabs must be visible after the 2000 ms run.
        for (int tab : new int[]{R.id.tab_bid_ll, R.id.tab_order_ll, R.id.tab_mine_ll, R.id.tab_mall_ll}) {
            assertEquals(View.VISIBLE, view(home, tab).getVisibility());
        }
    }

    @Test
    public void aWrongSmsCodeKeepsTheCarrierOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        run(500);
        ((EditText) view(login, R.id.edt_phone)).setText(PHONE);
        ((EditText) view(login, R.id.edt_verify_code)).setText("000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        ((CheckBox) view(login, R.id.cb_user_protocol)).setChecked(true);
        run(1200);
        view(login, R.id.btn_login).performClick();
        run(3000);
        // A failed sign-in starts no activity, keeps the user signed out and shows a toast.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(UserManager.getInstance().isLogin());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedInCarrierWithPassedAuditGoesStraightHome() {
        signIn(PHONE);
        // With hasEverEntered set, the splash skips the consent dialogs and routes on the
        // signed-in state alone.
        AppManager.getInstance().getPreferences().edit().putBoolean("hasEverEntered", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1500);
        assertNotNull(next(main, HomeActivity.class));
    }

    @Test
    public void leavingTheSplashBeforeItRoutesStartsNothing() {
        signIn(PHONE);
        AppManager.getInstance().getPreferences().edit().putBoolean("hasEverEntered", true).apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Only 300 ms pass before back is pressed, short of the 1500 ms the routing test waits, so
        // the splash is left before it routes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        main.onBackPressed();
        assertTrue("back closes the splash", main.isFinishing());
        // The activity is destroyed before the 1500 ms run, so any delayed route would fire after
        // the splash is gone; none may be started.
        controller.pause().stop().destroy();
        run(1500);
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void aProfileSavedUnderTurkishReadsBackInAnotherLanguage() throws Exception {
        Locale language = Locale.getDefault();
        CarrierInfo info = new CarrierInfo();
        info.residueInvoiceAmount = "12.50";
        // The finally block restores the previous default locale even if saving throws, so later
        // code in this and other tests runs under the original language.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            AppManager.getInstance().saveCarrierInfo(info);
        } finally {
            Locale.setDefault(language);
        }
        // the next start, in another language, has no profile in memory and reads the stored one
        Field cached = AppManager.class.getDeclaredField("carrierInfo");
        // The field is read by name through reflection and made accessible before being set to
        // null on the singleton.
        cached.setAccessible(true);
        cached.set(AppManager.getInstance(), null);
        assertEquals("12.50", AppManager.getInstance().getCarrierInfo().residueInvoiceAmount);
    }
}
