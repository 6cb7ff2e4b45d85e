/*
 * Covers the authorization-letter screen that a carrier registered through an agent reaches from
 * the Mine tab. Both tests go through openAuthFromMine. That helper edits the seed carrier's
 * profile on the server object, signs in and follows the Mine row into AuthActivity. The first
 * test uploads a gallery image as the signed letter, moves on to the check screen and mails the
 * template. The second enters a malformed address and expects the server's message, with nothing
 * saved.
 */
package best.carrier.android.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.ui.auth.AuthActivity;
import best.carrier.android.ui.capture.ImagePickFragment;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity;

/**
 * A company registered through an agent opens its authorization letter from Mine, uploads
 * the signed letter, then has the template mailed.
 */
public class AuthLetterTest extends AppTestBase {

    @Test
    public void uploadsTheSignedLetterThenMailsTheTemplate() throws Exception {
        AuthActivity auth = openAuthFromMine();
        // Picking the image starts the upload, and every assertion after this depends on it having
        // reached the server.
        pickFromGallery(auth, view(auth, R.id.img_carrier_photo), "letter.png");

        assertNotNull(next(auth, RegisterCarrierCheckActivity.class));
        assertEquals("授权书已保存", ShadowToast.getTextOfLatestToast());
        // The server's stored authorizationPhoto id must equal the id UserManager holds, so the
        // app keeps the id the upload response gave it.
        String id = server.carrier(PHONE).getAsJsonObject("profile").get("authorizationPhoto").getAsString();
        assertEquals(id, UserManager.getInstance().getAuthId());

        // This pause comes before the send-button click, as it does before most clicks in these
        // files.
        run(1200);
        view(auth, R.id.btn_send_auth_file).performClick();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("zhangwei@example.com");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        // Mailing goes through a server round trip, so the test polls for up to 10000 for the
        // toast that names the address rather than checking at once.
        assertTrue("mailed", waitFor(() -> "授权书已发送至zhangwei@example.com".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("zhangwei@example.com", server.carrier(PHONE).getAsJsonObject("profile").get("authMail").getAsString());
    }

    @Test
    public void aBadMailAddressShowsTheServerMessage() {
        AuthActivity auth = openAuthFromMine();
        run(1200);
        view(auth, R.id.btn_send_auth_file).performClick();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("zhangwei.example.com");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("message shown", waitFor(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused address leaves the profile with no authMail key at all, not an empty one.
        assertTrue(!server.carrier(PHONE).getAsJsonObject("profile").has("authMail"));
    }

    /** The Mine row shows only for a company or fleet registered by an agent: the seed carrier becomes one. */
    private AuthActivity openAuthFromMine() {
        // The profile is changed before signIn, so the session starts with the 3PL type and the
        // agent registrant type that make the Mine row show.
        server.carrier(PHONE).getAsJsonObject("profile").addProperty("type", "3PL");
        server.carrier(PHONE).getAsJsonObject("profile").addProperty("registrantType", "AGENT_PERSON");
        signIn(PHONE);
        HomeActivity home = AuditStatusTest.clickMineRow(R.id.mine_auth_pdf_layout);
        return next(home, AuthActivity.class);
    }
}
