/*
 * Fills the four TextView fields of a driver-row ViewHolder by finding each required view in the
 * source by id and casting it, and reset nulls the same fields so the holder stops referencing the
 * row's views.
 */
package best.carrier.android.Activity.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DriverInfoItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DriverInfoItemAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text only names the field in
    // that error.
    view = finder.findRequiredView(source, 2131558853, "field 'mTvDriverName'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, 2131558854, "field 'mTvDriverPhone'");
    target.phoneView = (TextView) view;
    view = finder.findRequiredView(source, 2131558855, "field 'mTvDriverIdCard'");
    target.idCardView = (TextView) view;
    view = finder.findRequiredView(source, 2131558856, "field 'mTvDriverLicence'");
    target.licenseView = (TextView) view;
  }

  public static void reset(DriverInfoItemAdapter.ViewHolder target) {
    target.nameView = null;
    target.phoneView = null;
    target.idCardView = null;
    target.licenseView = null;
  }
}
