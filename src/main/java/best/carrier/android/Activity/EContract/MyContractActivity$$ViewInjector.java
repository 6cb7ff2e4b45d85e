/*
 * Binds MyContractActivity's contactUsLayout to the ll_contact_us view through ButterKnife, which
 * throws if that id is missing; reset sets the field back to null.
 */
package best.carrier.android.Activity.EContract;

import android.widget.LinearLayout;

import best.carrier.android.R;

import butterknife.ButterKnife;

public class MyContractActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyContractActivity target, Object source) {
        target.contactUsLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_contact_us, "field 'mLlContactUs'");
    }

    public static void reset(MyContractActivity target) {
        target.contactUsLayout = null;
    }
}
