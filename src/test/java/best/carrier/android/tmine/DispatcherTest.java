/*
 * Signs in the seed carrier, opens DispatcherBoundActivity directly and waits until the bound
 * dispatcher's name appears. It then checks that the modify link starts DispatcherBindingActivity.
 */
package best.carrier.android.tmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import best.carrier.android.AppTestBase;
import best.carrier.android.R;
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity;
import best.carrier.android.ui.dispatcher.bound.DispatcherBoundActivity;

/** The bound dispatcher is shown, and "modify" leads to binding another. */
public class DispatcherTest extends AppTestBase {

    @Test
    public void showsTheBoundDispatcherAndOffersToChangeIt() {
        signIn(PHONE);
        DispatcherBoundActivity bound = launch(DispatcherBoundActivity.class, new Intent());
        assertTrue("dispatcher shown", waitFor(() -> shows(bound, "王调度"), 10000));
        run(1200);
        view(bound, R.id.tv_modify_dispatcher).performClick();
        // The start is polled with peek, which leaves the Intent queued, so the next line can read
        // the same Intent again.
        assertTrue(waitFor(() -> shadowOf(bound).peekNextStartedActivity() != null, 5000));
        assertEquals(DispatcherBindingActivity.class.getName(), shadowOf(bound).peekNextStartedActivity().getComponent().getClassName());
    }
}
