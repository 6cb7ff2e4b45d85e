/*
 * Binds a FeedBackActivity's content field and submit button as required views from the source,
 * with no listeners attached. reset nulls both fields so the activity drops its view references.
 */
package best.carrier.android.Activity.FeedBack;

import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.FeedBack.FeedBackActivity target, Object source) {
    target.contentEdit = (EditText) finder.findRequiredView(source, 2131558742, "field 'mEtContent'");
    target.submitButton = (Button) finder.findRequiredView(source, 2131558743, "field 'mBtnSubmit'");
  }

  public static void reset(best.carrier.android.Activity.FeedBack.FeedBackActivity target) {
    target.contentEdit = null;
    target.submitButton = null;
  }
}
