/*
 * Walks the Mine tab and the screens its rows open: routes, sub-accounts, feedback, settings and
 * log out. It also covers the mall tab and what an expired token does. mine() launches Home into
 * the shared home field and returns the Mine view once its menu shows. row() clicks a row and
 * follows the started screen from home, so it must run after mine(). Results are checked against
 * the server object's carrier record, whose routes, members and feedback arrays the actions
 * change.
 */
package best.carrier.android.tmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvoro.android.kit.view.BestActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.Province;
import best.carrier.android.data.beans.feedback.FeedbackPhotoBean;
import best.carrier.android.ui.accountmgr.add.AccountManagerAddActivity;
import best.carrier.android.ui.accountmgr.main.AccountManagerActivity;
import best.carrier.android.ui.capture.ImagePickFragment;
import best.carrier.android.ui.feedback.activity.FeedbackActivity;
import best.carrier.android.ui.feedback.activity.FeedbackEditActivity;
import best.carrier.android.ui.feedback.activity.FeedbackHistoryActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.ui.mall.MallActivity;
import best.carrier.android.ui.mine.MineFragment;
import best.carrier.android.ui.route.RouteAddActivity;
import best.carrier.android.ui.route.RouteMainActivity;
import best.carrier.android.ui.route.RouteProvinceSelectActivity;

/**
 * The Mine tab and what it opens: the overview and a sub-account's menu, routes, sub-accounts,
 * feedback, settings and log out, the mall tab, and the NO_AUTH rule.
 */
public class MineTest extends AppTestBase {

    /**
     * These six rows are visible for the main account and GONE for a sub-account, while the
     * feedback row shows for both.
     */
    private static final int[] ADMIN_ROWS = {R.id.personal_info_layout, R.id.bank_account_layout, R.id.my_route_layout,
            R.id.account_manager_layout, R.id.my_contract_layout, R.id.my_dispatcher_layout};

    /**
     * Set by mine() or by a test's own launch. row() reads it, so it is null until one of those
     * has run.
     */
    private HomeActivity home;

    /** Launches Home, opens the Mine tab and waits for its menu (shown once the profile is loaded). */
    private View mine() {
        home = launch(HomeActivity.class, new Intent());
        run(1200);
        view(home, R.id.tab_mine_ll).performClick();
        run(500);
        // The Mine fragment is found among Home's fragments. Its content_layout turning VISIBLE is
        // the sign that the menu has loaded.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                View mine = f.getView();
                assertTrue("menu shown", waitFor(() -> mine.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE, 10000));
                return mine;
            }
        }
        throw new AssertionError("MineFragment not shown");
    }

    /** Clicks a Mine row and follows the screen it starts. */
    private <T extends Activity> T row(View mine, int id, Class<T> screen) {
        run(1200);
        mine.findViewById(id).performClick();
        return next(home, screen);
    }

    /**
     * Reads the application's queue of started activities rather than one activity's. Login must
     * be started and the session must end for this to pass.
     */
    private static void loginOpened() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("login opened", waitFor(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        }, 10000));
        assertFalse(UserManager.getInstance().isLogin());
    }

    /**
     * Joins each route's prov with a trailing comma; two routes give "A,B,". Callers use contains
     * on the result.
     */
    private static String provs(JsonArray routes) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : routes) b.append(e.getAsJsonObject().get("prov").getAsString()).append(',');
        return b.toString();
    }

    @Test
    public void showsTheCarrierWithItsWithdrawableAmountAndFullMenu() {
        signIn(PHONE);
        View mine = mine();
        assertEquals("张伟", ((TextView) mine.findViewById(R.id.user_name_tv)).getText().toString());
        // The phone is masked to its first three and last four digits, so 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", ((TextView) mine.findViewById(R.id.user_phone_tv)).getText().toString());
        // the stand-in's withdrawable orders: 3200.00 + 1800.00
        assertEquals("¥5000.00", ((TextView) mine.findViewById(R.id.withdraw_amount_tv)).getText().toString());
        for (int id : ADMIN_ROWS) {
            assertEquals(View.VISIBLE, mine.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, mine.findViewById(R.id.feedback_layout).getVisibility());
    }

    @Test
    public void aSubAccountSeesOnlyFeedback() {
        signIn("13800000011");
        View mine = mine();
        assertEquals("138****0011", ((TextView) mine.findViewById(R.id.user_phone_tv)).getText().toString());
        for (int id : ADMIN_ROWS) {
            assertEquals(View.GONE, mine.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, mine.findViewById(R.id.feedback_layout).getVisibility());
    }

    @Test
    public void routesAreListedCannotBeCancelledAndOneIsAddedByProvince() {
        signIn(PHONE);
        RouteMainActivity main = row(mine(), R.id.my_route_layout, RouteMainActivity.class);
        ListView list = (ListView) view(main, R.id.prv_route_list);
        // The seed carrier starts with exactly two followed routes, and both origin provinces must
        // show.
        assertTrue("routes listed", waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        assertTrue(shows(main, "始发 上海市"));
        assertTrue(shows(main, "始发 江苏省"));

        // the delete dialog: a route is not cancelled here; it offers to call customer service
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel_follow_route).performClick();
        MaterialDialog cancel = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.txt_my_route_cannot_cancel), cancel.getContentView().getText().toString());
        cancel.getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button starts a dial Intent to the contact number instead of
        // deleting. The server still has 2 routes afterwards.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:" + main.getString(R.string.contact_us_phone), call.getDataString());
        assertEquals(2, server.carrier(PHONE).getAsJsonArray("routes").size());

        run(1200);
        view(main, R.id.btn_follow_route).performClick();
        RouteAddActivity add = next(main, RouteAddActivity.class);
        run(1200);
        view(add, R.id.tv_city_search).performClick();
        RouteProvinceSelectActivity pick = next(add, RouteProvinceSelectActivity.class);
        ListView provinces = (ListView) view(pick, R.id.lv_carrier_route_list);
        assertTrue("provinces listed", waitFor(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 0, 10000));
        // -1 means not yet found. The loop also asserts that neither followed province is offered
        // again.
        int zj = -1;
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            String a = ((Province.ProvinceItem) provinces.getAdapter().getItem(i)).address;
            assertFalse("followed province offered again: " + a, a.equals("上海市") || a.equals("江苏省"));
            if (a.equals("浙江省")) zj = i;
        }
        assertTrue("浙江省 offered", zj >= 0);
        // Clicking the row view picks the province and finishes the picker, which writes the name
        // into the add screen's field.
        provinces.getAdapter().getView(zj, null, provinces).performClick();
        assertTrue(pick.isFinishing());
        run(300);
        assertEquals("浙江省", ((TextView) view(add, R.id.tv_city_search)).getText().toString());

        run(1200);
        view(add, R.id.btn_add_route).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The server's new route is checked through provs, and the add screen then finishes with a
        // success toast.
        assertTrue("route saved", waitFor(() -> provs(server.carrier(PHONE).getAsJsonArray("routes")).contains("浙江省"), 10000));
        assertTrue(waitFor(add::isFinishing, 5000));
        assertEquals("添加路线成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingARouteWithoutAProvinceAsksForOne() {
        signIn(PHONE);
        // The add screen is launched directly with the fromPage extra. Adding with no province
        // shows a toast and the route count stays at 2.
        RouteAddActivity add = launch(RouteAddActivity.class, new Intent().putExtra("fromPage", "RouteMainActivity"));
        run(1200);
        view(add, R.id.btn_add_route).performClick();
        run(500);
        assertEquals(add.getString(R.string.txt_choose_province_title), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.carrier(PHONE).getAsJsonArray("routes").size());
    }

    @Test
    public void settingsShowTheVersionAndLogOutEndsTheSession() {
        signIn(PHONE);
        // The token is read before log out, so the server's sessions can be checked for it
        // afterwards.
        String token = UserManager.getInstance().getToken();
        BestActivity settings = row(mine(), R.id.settingLayout, BestActivity.class);
        run(500);
        assertEquals("V1.0.0", ((TextView) view(settings, R.id.tvVersion)).getText().toString());
        view(settings, R.id.tvLogout).performClick();
        run(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗", ((TextView) confirm.findViewById(R.id.tv_hint)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        loginOpened();
        assertFalse("session ended on the server", server.state().getAsJsonObject("sessions").has(token));
    }

    @Test
    public void anExpiredSessionOpensLogin() {
        signIn(PHONE);
        // An unknown token is set after sign-in. Opening the Mine tab then makes a request, and
        // its failure must lead to the login screen.
        UserManager.getInstance().setToken("expired-token");
        home = launch(HomeActivity.class, new Intent());
        run(1200);
        view(home, R.id.tab_mine_ll).performClick();
        loginOpened();
    }

    @Test
    public void theMallTabOpensTheShopPage() {
        signIn(PHONE);
        home = launch(HomeActivity.class, new Intent());
        run(1200);
        view(home, R.id.tab_mall_ll).performClick();
        run(1200);
        view(home, R.id.img_mall_launcher).performClick();
        MallActivity mall = next(home, MallActivity.class);
        // The web view must have last loaded MallActivity's URL constant.
        assertEquals(MallActivity.URL, shadowOf((WebView) view(mall, R.id.web_mall)).getLastLoadedUrl());
    }

    @Test
    public void subAccountsAreDeletedAddedWithTheSmsCodeAndMadePrimary() {
        String newPhone = "13800000088";
        signIn(PHONE);
        AccountManagerActivity main = row(mine(), R.id.account_manager_layout, AccountManagerActivity.class);
        ListView list = (ListView) view(main, R.id.lv_sub_account);
        // The seed carrier has one sub-account, which is deleted first, emptying both the server's
        // members array and the list.
        assertTrue("sub-account listed", waitFor(() -> list.getAdapter().getCount() == 1 && shows(main, "李娜"), 10000));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除李娜138****0011？", delete.getContentView().getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("deleted on the server", waitFor(() -> server.carrier(PHONE).getAsJsonArray("members").size() == 0, 10000));
        assertTrue("row removed", waitFor(() -> list.getAdapter().getCount() == 0, 5000));

        run(1200);
        view(main, R.id.btn_add_account).performClick();
        // The Intent started for a result is saved before next() takes the activity. It is needed
        // later to deliver the add screen's result to the list.
        Intent addIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        AccountManagerAddActivity add = next(main, AccountManagerAddActivity.class);
        ((EditText) view(add, R.id.edt_name)).setText("赵六");
        ((EditText) view(add, R.id.edt_phone)).setText(newPhone);
        // Add stays disabled until a code is entered; the code is requested through the captcha
        // dialog found by name.
        assertFalse("add is off without a code", view(add, R.id.btn_add_account).isEnabled());
        run(1200);
        view(add, R.id.btn_get_verify_code).performClick();
        assertTrue("captcha step shown", waitFor(() -> shownDialog("GtDialog") != null, 10000));
        ArrayList<View> ok = new ArrayList<>();
        // The confirm button inside the captcha dialog is found by its text and clicked to send
        // the SMS code.
        shownDialog("GtDialog").getWindow().getDecorView().findViewsWithText(ok, "确认验证", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue("code sent", waitFor(() -> server.lastCode(newPhone) != null, 10000));
        ((EditText) view(add, R.id.edt_verify_code)).setText(server.lastCode(newPhone));
        assertTrue(view(add, R.id.btn_add_account).isEnabled());
        run(1200);
        view(add, R.id.btn_add_account).performClick();
        assertTrue("add screen closed", waitFor(add::isFinishing, 10000));
        assertTrue(server.carrier(PHONE).getAsJsonArray("members").toString().contains(newPhone));
        // The result is handed back to the list screen by hand, so that it reloads and shows the
        // new account.
        shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertTrue("list reloaded", waitFor(() -> list.getAdapter().getCount() == 1 && shows(main, "赵六"), 10000));

        run(1200);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_main_account).performClick();
        MaterialDialog primary = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认更换主账号为138****0088？", primary.getContentView().getText().toString());
        primary.getActionButton(DialogAction.POSITIVE).performClick();
        // Making the new phone primary swaps the roles: the carrier record's phone becomes the new
        // number and the old PHONE appears among the members.
        assertTrue("primary changed on the server", waitFor(() -> newPhone.equals(server.carrier(PHONE).get("phone").getAsString()), 10000));
        assertTrue(server.carrier(PHONE).getAsJsonArray("members").toString().contains(PHONE));
    }

    @Test
    public void aWrongSmsCodeDoesNotAddTheSubAccount() {
        signIn(PHONE);
        AccountManagerAddActivity add = launch(AccountManagerAddActivity.class, new Intent());
        ((EditText) view(add, R.id.edt_name)).setText("赵六");
        ((EditText) view(add, R.id.edt_phone)).setText("13800000088");
        ((EditText) view(add, R.id.edt_verify_code)).setText("123456");
        run(1200);
        view(add, R.id.btn_add_account).performClick();
        // The button is disabled while the request is sent, then enabled again once the server
        // refuses the code. The screen stays open and no member is added.
        assertFalse("off while sending", view(add, R.id.btn_add_account).isEnabled());
        assertTrue("refused and on again", waitFor(() -> view(add, R.id.btn_add_account).isEnabled(), 10000));
        assertFalse(add.isFinishing());
        assertFalse(server.carrier(PHONE).getAsJsonArray("members").toString().contains("13800000088"));
    }

    @Test
    public void feedbackShowsTheReplyAndSendsANewOneWithAPhoto() throws Exception {
        signIn(PHONE);
        FeedbackActivity main = row(mine(), R.id.feedback_layout, FeedbackActivity.class);
        ListView list = (ListView) view(main, R.id.lv_feedback);
        assertTrue("feedback listed", waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        run(1200);
        // The item click passes a null view, so the list's handler must not depend on the clicked
        // view.
        list.performItemClick(null, 0, 0);
        FeedbackHistoryActivity history = next(main, FeedbackHistoryActivity.class);
        assertTrue("reply shown", shows(history, "提现申请审核通过后1-3个工作日到账。"));
        // Opening the history marks the first feedback entry's unread flag false on the server.
        assertTrue("marked read", waitFor(() -> !server.carrier(PHONE).getAsJsonArray("feedback").get(0).getAsJsonObject().get("unread").getAsBoolean(), 10000));

        run(1200);
        view(main, R.id.btn_submit).performClick();
        FeedbackEditActivity edit = next(main, FeedbackEditActivity.class);
        ListView types = (ListView) view(edit, R.id.lvProblemType);
        assertTrue("problem types listed", waitFor(() -> types.getAdapter().getCount() > 0, 10000));
        run(1200);
        types.performItemClick(null, 0, 0);
        ((EditText) view(edit, R.id.etFeedback)).setText("司机联系不上");

        // the photo: the add slot, the gallery, a picture the gallery hands back
        GridView photos = (GridView) view(edit, R.id.gvUploadPhoto);
        pickFromGallery(edit, photos.getAdapter().getView(0, null, photos).findViewById(R.id.fl_img_item), "feedback.png");
        // A count of 2, with item 0 carrying an id, means the picture took position 0 and its
        // upload returned an id.
        assertTrue("photo uploaded", waitFor(() -> photos.getAdapter().getCount() == 2
                && ((FeedbackPhotoBean) photos.getAdapter().getItem(0)).getId() != null, 15000));

        view(edit, R.id.btnSubmit).performClick();
        assertTrue("feedback sent", waitFor(edit::isFinishing, 10000));
        JsonArray all = server.carrier(PHONE).getAsJsonArray("feedback");
        assertEquals(2, all.size());
        // The new feedback is appended after the existing entry, at index 1, with one picture
        // whose file the server has stored.
        JsonObject mine = all.get(1).getAsJsonObject().getAsJsonObject("myFeedback");
        assertEquals("司机联系不上", mine.get("content").getAsString());
        assertEquals(PHONE, mine.get("phone").getAsString());
        assertEquals(1, mine.getAsJsonArray("pictureList").size());
        assertNotNull(server.file(mine.getAsJsonArray("pictureList").get(0).getAsString()));
    }

    @Test
    public void feedbackWithoutTextAsksForIt() {
        signIn(PHONE);
        FeedbackEditActivity edit = launch(FeedbackEditActivity.class, new Intent());
        ListView types = (ListView) view(edit, R.id.lvProblemType);
        assertTrue(waitFor(() -> types.getAdapter().getCount() > 0, 10000));
        run(1200);
        types.performItemClick(null, 0, 0);
        // Submitting with a type chosen but no text shows a toast, the screen stays open and the
        // server still has 1 entry.
        view(edit, R.id.btnSubmit).performClick();
        run(500);
        assertEquals("请描述问题或意见", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(1, server.carrier(PHONE).getAsJsonArray("feedback").size());
    }
}
