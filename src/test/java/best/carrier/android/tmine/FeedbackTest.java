package best.carrier.android.tmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.ui.feedback.activity.FeedbackActivity;
import best.carrier.android.ui.feedback.activity.FeedbackEditActivity;
import best.carrier.android.ui.feedback.activity.FeedbackHistoryActivity;

/** Job 27: feedback — list, new feedback, history with the reply. */
public class FeedbackTest extends AppTestBase {

    @Test
    public void sendsFeedbackAndReadsAReply() {
        signIn(PHONE);
        FeedbackActivity main = launch(FeedbackActivity.class, new Intent());
        ListView list = (ListView) view(main, R.id.lv_feedback);
        assertTrue("feedback listed", waitFor(() -> list.getAdapter().getCount() == 1, 10000));

        run(1200);
        view(main, R.id.btn_submit).performClick();
        FeedbackEditActivity edit = next(main, FeedbackEditActivity.class);
        ListView types = (ListView) view(edit, R.id.lvProblemType);
        assertTrue("problem types listed", waitFor(() -> types.getAdapter().getCount() > 0, 10000));
        run(1200);
        types.performItemClick(null, 0, 0);
        ((EditText) view(edit, R.id.etFeedback)).setText("司机联系不上");
        view(edit, R.id.btnSubmit).performClick();
        assertTrue("feedback sent", waitFor(edit::isFinishing, 10000));
        JsonArray all = server.carrier(PHONE).getAsJsonArray("feedback");
        assertEquals(2, all.size());
        JsonObject mine = all.get(1).getAsJsonObject().getAsJsonObject("myFeedback");
        assertEquals("司机联系不上", mine.get("content").getAsString());
        assertEquals(PHONE, mine.get("phone").getAsString());

        // the replied one opens its history with the reply
        FeedbackActivity again = launch(FeedbackActivity.class, new Intent());
        ListView rows = (ListView) view(again, R.id.lv_feedback);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 2, 10000));
        int replied = 1; // newest first: the seeded, replied one is second
        run(1200);
        rows.performItemClick(null, replied, replied);
        FeedbackHistoryActivity history = next(again, FeedbackHistoryActivity.class);
        assertTrue("reply shown", waitFor(() -> shows(history, "提现申请审核通过后1-3个工作日到账。"), 10000));
    }

    @Test
    public void submittingWithoutAProblemTypeIsRefused() {
        signIn(PHONE);
        FeedbackEditActivity edit = launch(FeedbackEditActivity.class, new Intent());
        run(1000);
        ((EditText) view(edit, R.id.etFeedback)).setText("司机联系不上");
        view(edit, R.id.btnSubmit).performClick();
        run(500);
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(1, server.carrier(PHONE).getAsJsonArray("feedback").size());
    }
}
