/*
 * Binds the one required row, id ll_contact_us, to ContactUsActivity.contactUsLayout when inject
 * runs, and clears that field again when reset runs.
 */
package best.carrier.android.Activity.my;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

public class ContactUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactUsActivity target, Object source) {
    target.contactUsLayout = ((LinearLayout) finder.findRequiredView(source, R.id.ll_contact_us, "field 'mLlContactUs'"));
  }

  public static void reset(ContactUsActivity target) {
    target.contactUsLayout = null;
  }
}
