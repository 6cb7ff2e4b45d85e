/*
 * Binds the views of the activity's inflated layout to the fields of CarrierRegisterActivity and
 * wires three click listeners to methods of that activity. Every view is fetched through the
 * ButterKnife finder by an id from the imported R class and cast to the type the field declares.
 * inject must run before any activity code reads these fields. reset nulls the same fields again.
 */
package best.carrier.android.Activity.Register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.View.ChooseLineEditText;
import best.carrier.android.View.LineEditText;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

public class CarrierRegisterActivity$$ViewInjector {
  /**
   * source is the root that the finder searches, here the layout view passed by onCreate. Each
   * quoted description is what the finder reports when a required id is not present. A view of a
   * different class than the field's type makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final CarrierRegisterActivity target, Object source) {
    target.carrierInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_carrier_info, "field 'mLlCarrierInfo'");
    target.phoneTextView = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.typeTextView = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.cityTypeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_city_type, "field 'mRlCityType'");
    // One local is reused for the three views that need both a field and a click listener, because
    // the cast result alone would not allow setOnClickListener on the plain View.
    View view;
    view = finder.findRequiredView(source, R.id.et_city, "field 'mEtCity' and method 'onClickCity'");
    target.cityEditText = (ChooseLineEditText) view;
    // A tap on the city field calls onClickCity, which opens the city picker. The listener keeps a
    // reference to the final target activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickCity();
        }
      });
    target.companyNameLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_company_name, "field 'mRlCompanyName'");
    target.companyNameEditText = (LineEditText) finder.findRequiredView(source, R.id.et_company_name, "field 'mEtCompanyName'");
    target.companyCodeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_company_code, "field 'mRlCompanyCode'");
    target.companyCodeEditText = (LineEditText) finder.findRequiredView(source, R.id.et_company_code, "field 'mEtCompanyCode'");
    target.name1Layout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_name1, "field 'mRlName1'");
    target.name1EditText = (LineEditText) finder.findRequiredView(source, R.id.et_name1, "field 'mEtName1'");
    target.nameLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_name, "field 'mRlName'");
    target.nameEditText = (LineEditText) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.idCardLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_id_card, "field 'mRlIdCard'");
    target.idCardEditText = (LineEditText) finder.findRequiredView(source, R.id.et_id_card, "field 'mEtIdCard'");
    target.vehicleCountLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_vehicle_count, "field 'mRlVehicleCount'");
    target.vehicleCountEditText = (LineEditText) finder.findRequiredView(source, R.id.et_vehicle_count, "field 'mEtVehicleCount'");
    // A tap on the submit text calls submitToCheck, which sends the form to the company or the
    // person validation path.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'submitToCheck'");
    target.submitTextView = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submitToCheck();
        }
      });
    // A tap on the scan icon calls getScan, which starts ID card capture.
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'getScan'");
    target.scanImageView = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.getScan();
        }
      });
  }

  /**
   * Clears every field that inject assigns. The click listeners stay attached to the views
   * themselves.
   */
  public static void reset(CarrierRegisterActivity target) {
    target.carrierInfoLayout = null;
    target.phoneTextView = null;
    target.typeTextView = null;
    target.cityTypeLayout = null;
    target.cityEditText = null;
    target.companyNameLayout = null;
    target.companyNameEditText = null;
    target.companyCodeLayout = null;
    target.companyCodeEditText = null;
    target.name1Layout = null;
    target.name1EditText = null;
    target.nameLayout = null;
    target.nameEditText = null;
    target.idCardLayout = null;
    target.idCardEditText = null;
    target.vehicleCountLayout = null;
    target.vehicleCountEditText = null;
    target.submitTextView = null;
    target.scanImageView = null;
  }
}
