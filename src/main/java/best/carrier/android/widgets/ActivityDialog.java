package best.carrier.android.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import best.carrier.android.R;

/**
 * Window of the promotion popup: no title and a see-through background, so the content view the
 * caller sets (picture and close button) is all that shows over the dimmed screen.
 */
public class ActivityDialog extends Dialog {

    public ActivityDialog(Activity activity) {
        super(activity, R.style.dialog);
        Window window = getWindow();
        if (window != null) {
            // Replaces the window's own background, which would otherwise show as a frame around
            // the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
