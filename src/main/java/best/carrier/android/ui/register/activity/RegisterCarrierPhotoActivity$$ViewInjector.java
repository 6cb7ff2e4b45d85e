/*
 * Binds the photo activity's grid and title fields by view id, and wires the submit and back
 * buttons' clicks to the activity's methods; reset clears the two fields again.
 */
package best.carrier.android.ui.register.activity;

import android.view.View;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.widgets.PhotoGridView;

import butterknife.ButterKnife;

public class RegisterCarrierPhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.ui.register.activity.RegisterCarrierPhotoActivity target, Object source) {
    target.mGvPhoto = ((PhotoGridView) finder.a(source, R.id.gv_photo, "field 'mGvPhoto'"));
    target.mTitle = ((TextView) finder.a(source, R.id.tv_title, "field 'mTitle'"));
    View view;
    // One local variable serves both buttons, because only the listener is kept and no field holds
    // either button.
    view = finder.a(source, R.id.btn_submit, "method 'submitToCheck'");
    ((View) view).setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.submitToCheck();
        }
      });
    view = finder.a(source, R.id.btn_back, "method 'onClickBackBtn'");
    ((View) view).setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.onClickBackBtn();
        }
      });
  }
  /**
   * Only the two view fields are nulled; the click listeners set in inject stay on the buttons.
   */
  public static void reset(best.carrier.android.ui.register.activity.RegisterCarrierPhotoActivity target) {
    target.mGvPhoto = null;
    target.mTitle = null;
  }
}
