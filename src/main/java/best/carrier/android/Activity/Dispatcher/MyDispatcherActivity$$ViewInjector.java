/*
 * Fills the name and phone text fields and the call button of a MyDispatcherActivity from views
 * found through the finder. It also attaches a click listener that forwards every tap on the call
 * button to target.getCall. reset nulls the three fields but leaves that listener on the button.
 */
package best.carrier.android.Activity.Dispatcher;

import android.view.View;

import butterknife.ButterKnife;

public class MyDispatcherActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.Dispatcher.MyDispatcherActivity target, Object source) {
        target.mTvName = (android.widget.TextView) finder.a(source, 2131558758, "field 'mTvName'");
        target.mTvPhone = (android.widget.TextView) finder.a(source, 2131558759, "field 'mTvPhone'");
        View view = finder.a(source, 2131558760, "field 'mBtnCall' and method 'getCall'");
        target.mBtnCall = (android.widget.Button) view;
        // target is final so the anonymous listener can capture it. getCall is protected, which
        // still gives this same-package class access.
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override public void onClick(
                    android.view.View p0
                ) {
                    target.getCall();
                }
            }
        );
    }

    public static void reset(best.carrier.android.Activity.Dispatcher.MyDispatcherActivity target) {
        target.mTvName = null;
        target.mTvPhone = null;
        target.mBtnCall = null;
    }
}
