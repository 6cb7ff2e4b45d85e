package best.carrier.android.tmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.ui.accountmgr.add.AccountManagerAddActivity;
import best.carrier.android.ui.accountmgr.main.AccountManagerActivity;

/** Job 25: sub-accounts — list, delete, add with captcha + SMS code. */
public class SubAccountTest extends AppTestBase {

    private static final String NEW_PHONE = "13800000088";

    @Test
    public void listsDeletesAndAddsASubAccount() {
        signIn(PHONE);
        AccountManagerActivity main = launch(AccountManagerActivity.class, new Intent());
        ListView list = (ListView) view(main, R.id.lv_sub_account);
        assertTrue("sub-account listed", waitFor(() -> list.getAdapter().getCount() == 1 && shows(main, "李娜"), 10000));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getContentView().getText().toString().startsWith("确认删除李娜"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("deleted on the server", waitFor(() -> server.carrier(PHONE).getAsJsonArray("members").size() == 0, 10000));
        assertTrue("row removed", waitFor(() -> list.getAdapter().getCount() == 0, 5000));

        run(1200);
        view(main, R.id.btn_add_account).performClick();
        AccountManagerAddActivity add = next(main, AccountManagerAddActivity.class);
        ((EditText) view(add, R.id.edt_name)).setText("赵六");
        ((EditText) view(add, R.id.edt_phone)).setText(NEW_PHONE);
        assertFalse("add is off without a code", view(add, R.id.confirm_add_account_btn).isEnabled());
        run(1200);
        view(add, R.id.btn_get_verify_code).performClick();
        assertTrue("captcha step shown", waitFor(() -> shownDialog("GtDialog") != null, 10000));
        ArrayList<View> ok = new ArrayList<>();
        shownDialog("GtDialog").getWindow().getDecorView().findViewsWithText(ok, "确认验证", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue("code sent", waitFor(() -> server.lastCode(NEW_PHONE) != null, 10000));
        ((EditText) view(add, R.id.edt_verifycode)).setText(server.lastCode(NEW_PHONE));
        assertTrue(view(add, R.id.confirm_add_account_btn).isEnabled());
        run(1200);
        view(add, R.id.confirm_add_account_btn).performClick();
        assertTrue("add screen closed", waitFor(add::isFinishing, 10000));
        assertEquals(AccountManagerActivity.REFRESH_RESULT, shadowOf(add).getResultCode());
        assertTrue(server.carrier(PHONE).getAsJsonArray("members").toString().contains(NEW_PHONE));
        assertTrue(server.carrier(PHONE).getAsJsonArray("members").toString().contains("赵六"));
    }

    @Test
    public void aWrongSmsCodeDoesNotAddTheAccount() {
        signIn(PHONE);
        AccountManagerAddActivity add = launch(AccountManagerAddActivity.class, new Intent());
        ((EditText) view(add, R.id.edt_name)).setText("赵六");
        ((EditText) view(add, R.id.edt_phone)).setText(NEW_PHONE);
        ((EditText) view(add, R.id.edt_verifycode)).setText("000000".equals(server.lastCode(NEW_PHONE)) ? "111111" : "000000");
        run(1200);
        view(add, R.id.confirm_add_account_btn).performClick();
        run(3000);
        assertFalse(add.isFinishing());
        assertTrue(view(add, R.id.confirm_add_account_btn).isEnabled());
        assertFalse(server.carrier(PHONE).getAsJsonArray("members").toString().contains(NEW_PHONE));
        assertNotNull(server.carrier(PHONE));
    }
}
