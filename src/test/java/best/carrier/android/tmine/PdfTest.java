/*
 * Drives two screens under Robolectric to a PDFView and checks that its single page was actually
 * painted, not merely opened. Each test builds an activity, clicks through to the next one with
 * the base class's next helper, then polls inked through waitFor until a drawn page part holds
 * visible ink. The second test signs in first, reaches the contract list through the Mine tab,
 * presses confirm on the detail screen, and reads the first contract's status back from the
 * server's record for the same phone.
 */
package best.carrier.android.tmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.model.PagePart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.ui.contract.ContractDetailActivity;
import best.carrier.android.ui.contract.ContractListActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.ui.login.UserProtocolActivity;

/**
 * The user agreement (from the login screen's link) and a pending contract (from
 * Mine → My contract) show the stand-in's one-page PDF, drawn; the contract can then be signed.
 */
public class PdfTest extends AppTestBase {

    @Test
    public void theAgreementLinkOnLoginShowsTheAgreementPdf() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        run(500);
        Spanned text = (Spanned) ((TextView) view(login, R.id.cb_user_protocol)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The checkbox text carries at least two clickable spans (fewer would throw here), and the
        // one that starts earlier in the text is clicked: if links[0] starts at 12 and links[1] at
        // 4, links[1] is used.
        links[text.getSpanStart(links[0]) < text.getSpanStart(links[1]) ? 0 : 1].onClick(view(login, R.id.cb_user_protocol));
        UserProtocolActivity agreement = next(login, UserProtocolActivity.class);
        PDFView pdf = (PDFView) view(agreement, R.id.pdfView);
        // inked returns false while the viewer has no page part yet, so the check is repeated
        // through waitFor rather than made once.
        assertTrue("agreement drawn", waitFor(() -> inked(pdf), 20000));
        assertEquals(1, pdf.getPageCount());
        assertNotEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingContractFromMineShowsItsPagesAndIsSigned() {
        signIn(PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        run(1000);
        view(home, R.id.tab_mine_ll).performClick();
        // The contract row may not be in the hierarchy until the Mine tab has been built, so the
        // null check must come before isShown.
        assertTrue(waitFor(() -> home.findViewById(R.id.my_contract_layout) != null && home.findViewById(R.id.my_contract_layout).isShown(), 10000));
        run(1200);
        view(home, R.id.my_contract_layout).performClick();
        ContractListActivity list = next(home, ContractListActivity.class);
        RecyclerView rows = (RecyclerView) view(list, R.id.recyclerView);
        // Exactly two rows are expected from the server data for this phone.
        assertTrue("contracts listed", waitFor(() -> rows.getAdapter().getItemCount() == 2, 10000));
        run(1200);
        // Row 0 is opened, and the last assertion reads contracts[0] in the server data, so the
        // list order and the server's order must agree.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ContractDetailActivity detail = next(list, ContractDetailActivity.class);
        PDFView pdf = (PDFView) view(detail, R.id.pdfView);
        assertTrue("contract drawn", waitFor(() -> inked(pdf), 20000));
        assertEquals(1, pdf.getPageCount());
        run(1200);
        view(detail, R.id.btnConfirm).performClick();
        // Signing is judged complete when the detail activity finishes itself.
        assertTrue("contract signed", waitFor(detail::isFinishing, 10000));
        assertEquals("DONE", server.carrier(PHONE).getAsJsonArray("contracts").get(0).getAsJsonObject().get("contractStatus").getAsString());
    }

    /** Whether a page part the viewer has drawn holds a pixel that is neither blank nor white (the page's text). */
    @SuppressWarnings("unchecked")
    private static boolean inked(PDFView pdf) {
        try {
            // The page parts live in PDFView's private cacheManager field, so both the field and
            // its getPageParts method are reached by reflection.
            java.lang.reflect.Field field = PDFView.class.getDeclaredField("cacheManager");
            field.setAccessible(true);
            java.lang.reflect.Method parts = field.getType().getDeclaredMethod("getPageParts");
            parts.setAccessible(true);
            for (PagePart part : (List<PagePart>) parts.invoke(field.get(pdf))) {
                Bitmap bitmap = part.getRenderedBitmap();
                // One int per pixel: a 100 by 50 part needs 5000 entries.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                for (int pixel : pixels) {
                    // Visible ink means non-zero alpha and RGB other than pure white: 0xFF000000
                    // counts, while 0x00000000 (transparent) and 0xFFFFFFFF (white) do not.
                    if (pixel >>> 24 != 0 && (pixel & 0xffffff) != 0xffffff) {
                        return true;
                    }
                }
            }
            // Also reached when no part has been drawn yet.
            return false;
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure instead of a checked exception the
            // lambda callers cannot throw.
            throw new AssertionError(e);
        }
    }
}
