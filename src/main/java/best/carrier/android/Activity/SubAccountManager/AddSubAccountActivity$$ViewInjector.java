/*
 * Binds the add-sub-account screen's views by id and wires its two buttons to activity methods.
 * inject fills six fields and attaches the click listeners, and reset nulls the same fields.
 * inject must run before the activity reads any bound field. Each lookup uses ButterKnife's
 * findRequiredView, which throws when the view is absent rather than returning null.
 */
package best.carrier.android.Activity.SubAccountManager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class AddSubAccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.SubAccountManager.AddSubAccountActivity target, Object source) {
    target.nameEdit = (best.carrier.android.View.CanClearEditText) finder.findRequiredView(source, 2131558520, "field 'mEdtName'");
    target.phoneEdit = (best.carrier.android.View.CanClearEditText) finder.findRequiredView(source, 2131558521, "field 'mEdtPhone'");
    target.verifyCodeEdit = (best.carrier.android.View.CanClearEditText) finder.findRequiredView(source, 2131558523, "field 'mEdtVerifycode'");
    View view;
    // The description string names both the field and the click handler, so a failed lookup
    // reports which binding broke.
    view = finder.findRequiredView(source, 2131558524, "field 'mBtnGetVerifyCode' and method 'getVerifyCode'");
    target.getVerifyCodeButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // A tap on this button starts the Geetest check and SMS code request in the activity.
          target.requestVerifyCode();
        }
      });
    view = finder.findRequiredView(source, 2131558525, "field 'mBtnAdd' and method 'add'");
    target.addButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.addSubAccount();
        }
      });
    target.verifyCodeLayout = (LinearLayout) finder.findRequiredView(source, 2131558522, "field 'mLLVerifycode'");
  }

  /**
   * Clears every field set by inject, so the target stops holding references to its views; the
   * click listeners set by inject remain attached to the views.
   */
  public static void reset(best.carrier.android.Activity.SubAccountManager.AddSubAccountActivity target) {
    target.nameEdit = null;
    target.phoneEdit = null;
    target.verifyCodeEdit = null;
    target.getVerifyCodeButton = null;
    target.addButton = null;
    target.verifyCodeLayout = null;
  }
}
