/*
 * Binds the driver-info screen's views into an AssignDriverInfoActivity and wires its taps. inject
 * looks up each view in source by resource id and casts it into the matching field of target. For
 * seven of the views it also attaches a click listener that calls a target method. reset later
 * clears the same thirteen fields, so inject must run before the activity touches any bound field.
 */
package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.View.LineEditText;

import butterknife.ButterKnife;

public class AssignDriverInfoActivity$$ViewInjector {
  /**
   * Each lookup result goes into the shared local view, so the setOnClickListener that follows
   * acts on that same view; a lookup and its listener must stay next to each other. Each cast must
   * match the widget type declared in the layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.AssignDriverInfoActivity target, Object source) {
    View view;
    view = finder.a(source, 2131558528, "field 'mLInfo'");
    target.mLInfo = (LinearLayout) view;
    // The click runs the method named in the listener body, openFindDriver, not a name in the
    // quoted text.
    view = finder.a(source, 2131558529, "field 'mRlFindDriver' and method 'getFindDriver'");
    target.rl_finddriver = (RelativeLayout) view;
    // target is final so the anonymous listeners can capture it. Each listener keeps a reference
    // to the activity for as long as the view holds it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.openFindDriver();
        }
      });
    view = finder.a(source, 2131558533, "field 'mIvScan' and method 'getScan'");
    target.mIvScan = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.showIdCardChoice();
        }
      });
    view = finder.a(source, 2131558536, "field 'mEtDriverName'");
    target.et_driverName = (LineEditText) view;
    view = finder.a(source, 2131558531, "field 'mEtPhone'");
    target.et_phone = (LineEditText) view;
    view = finder.a(source, 2131558534, "field 'mEtIdCard'");
    target.et_IDcard = (LineEditText) view;
    // Tapping the plate province text opens the picker dialog for the truck plate.
    view = finder.a(source, 2131558539, "field 'mTvProvince' and method 'getProvice'");
    target.tv_province = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.openProvincePicker();
        }
      });
    view = finder.a(source, 2131558543, "field 'mTvCouoleCarProvince' and method 'getCoupleCarProvice'");
    target.tv_couple_carProvince = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.openCoupleCarProvincePicker();
        }
      });
    // Tapping the plate province row calls focusLicense rather than the picker; the picker is
    // opened by the province text bound above.
    view = finder.a(source, 2131558538, "field 'mRlProvince' and method 'getEtLicence'");
    target.rl_province = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.focusLicense();
        }
      });
    view = finder.a(source, 2131558542, "field 'mRlCoupleCarProvince' and method 'getEtCoupleCarLicence'");
    target.rl_couole_carProvince = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.focusCoupleCarLicense();
        }
      });
    view = finder.a(source, 2131558540, "field 'mEtLicence'");
    target.et_license_car = (LineEditText) view;
    view = finder.a(source, 2131558544, "field 'mEtCoupleCarLicence'");
    target.et_couple_car_license_car = (LineEditText) view;
    // The submit button's click goes to submit, which runs the validation and sends the request.
    view = finder.a(source, 2131558527, "field 'mBtnSubmit' and method 'submitToCheck'");
    target.b_submit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.submit();
        }
      });
  }

  /**
   * Nulls every field set by inject, in the same order. The click listeners attached to the views
   * are not removed, so a view tapped afterwards still calls into target.
   */
  public static void reset(best.carrier.android.Activity.order.AssignDriverInfoActivity target) {
    target.mLInfo = null;
    target.rl_finddriver = null;
    target.mIvScan = null;
    target.et_driverName = null;
    target.et_phone = null;
    target.et_IDcard = null;
    target.tv_province = null;
    target.tv_couple_carProvince = null;
    target.rl_province = null;
    target.rl_couole_carProvince = null;
    target.et_license_car = null;
    target.et_couple_car_license_car = null;
    target.b_submit = null;
  }
}
