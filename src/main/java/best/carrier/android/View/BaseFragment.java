/*
 * A FrameLayout that, when built with XML attributes, inflates the view_bg layout and adds it as
 * its only child; built from a Context alone it stays empty.
 */
package best.carrier.android.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import best.carrier.android.R;

public class BaseFragment extends FrameLayout {

    View bgView;

    public BaseFragment(Context context) {
        super(context);
    }

    public BaseFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgView = inflate(context, R.layout.view_bg, null);
        addView(bgView);
    }
}
