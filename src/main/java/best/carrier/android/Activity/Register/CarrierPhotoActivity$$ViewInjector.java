/*
 * Assigns the three view fields of CarrierPhotoActivity from views looked up by resource id, and
 * sends clicks on the submit view to submitToCheck; reset clears those fields again.
 */
package best.carrier.android.Activity.Register;

import android.view.View;
import android.widget.TextView;

import best.carrier.android.View.PhotoGridView;

import butterknife.ButterKnife;

public class CarrierPhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.Register.CarrierPhotoActivity target, Object source) {
    View view;
    // Each returned View is cast to the field's type, so the layout must hold a matching widget
    // for each id.
    view = finder.a(source, 2131558550, "field 'mGvPhoto'");
    target.photoGrid = (PhotoGridView) view;
    view = finder.a(source, 2131558716, "field 'mTvPhotoNotice'");
    target.noticeText = (TextView) view;
    view = finder.a(source, 2131558715, "field 'mTvSubmit' and method 'submitToCheck'");
    target.submitButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.submitToCheck();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listener set in inject stays on the view and still
   * refers to target.
   */
  public static void reset(best.carrier.android.Activity.Register.CarrierPhotoActivity target) {
    target.photoGrid = null;
    target.noticeText = null;
    target.submitButton = null;
  }
}
