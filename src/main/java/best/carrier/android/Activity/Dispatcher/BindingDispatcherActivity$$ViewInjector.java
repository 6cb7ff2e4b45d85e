/*
 * Copies four views, fetched through the finder from the given source, into the code field, scan
 * icon, bind button and next link of a BindingDispatcherActivity, casting each to its widget type;
 * reset sets the same four fields back to null.
 */
package best.carrier.android.Activity.Dispatcher;

import butterknife.ButterKnife;

public class BindingDispatcherActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.Dispatcher.BindingDispatcherActivity target, Object source) {
        target.mEtCode = (android.widget.EditText) finder.a(source, 2131558555, "field 'mEtCode'");
        target.mBtnScan = (android.widget.ImageView) finder.a(source, 2131558554, "field 'mBtnScan'");
        target.mBtnBinding = (android.widget.Button) finder.a(source, 2131558556, "field 'mBtnBinding'");
        target.mTvNext = (android.widget.TextView) finder.a(source, 2131558518, "field 'mTvNext'");
    }

    /**
     * Clears exactly the fields inject assigns, so the activity keeps no view references once it
     * is reset.
     */
    public static void reset(best.carrier.android.Activity.Dispatcher.BindingDispatcherActivity target) {
        target.mEtCode = null;
        target.mBtnScan = null;
        target.mBtnBinding = null;
        target.mTvNext = null;
    }
}
