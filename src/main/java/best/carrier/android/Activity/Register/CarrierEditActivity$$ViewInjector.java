/*
 * Binds the edit activity's views and click handlers through ButterKnife, and clears them again.
 * inject looks up each required view in source by id, casts it to the matching target field, and
 * adds click listeners to four of them: the type edit link, the city box, the submit button and
 * the scan icon. Each listener calls back into the target. reset nulls the same fields once the
 * views are no longer used, but the listeners stay attached to the views.
 */
package best.carrier.android.Activity.Register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.View.ChooseLineEditText;
import best.carrier.android.View.LineEditText;
import best.carrier.android.View.PhotoGridView;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

/**
 * Description：ButterKnife的注入class
 */
public class CarrierEditActivity$$ViewInjector {

    /**
     * Each findRequiredView call fails with an error carrying its third argument when the id is
     * missing from source, so every view listed here must exist in the inflated layout. The cast
     * after it must match the view's real class, or a ClassCastException follows. target is final
     * because the anonymous listeners below capture it.
     */
    public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.Register.CarrierEditActivity target, Object source) {
        // Holds the views that receive both a field and a click listener, so one lookup serves
        // both.
        View view;
        target.layoutCarrierInfo = (LinearLayout) finder.findRequiredView(source, R.id.layout_carrier_info, "field 'mLlCarrierInfo'");
        target.phoneText = (TextView) finder.findRequiredView(source, R.id.carrier_info_phone, "field 'mTvPhone'");
        target.typeText = (TextView) finder.findRequiredView(source, R.id.carrier_info_type, "field 'mTvType'");
        view = finder.findRequiredView(source, R.id.carrier_info_type_edit, "field 'mTvTypeEdit' and method 'onTypeEdit'");
        target.typeEditText = (TextView) view;
        // Clicking the type edit link goes through openTypeEdit to the carrier type page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.openTypeEdit();
            }
        });
        target.cityTypeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.carrier_info_city_type, "field 'mRlCityType'");
        view = finder.findRequiredView(source, R.id.carrier_info_city, "field 'mEtCity' and method 'onClickCity'");
        target.cityInput = (ChooseLineEditText) view;
        // The city box acts as a button: a tap opens city selection rather than editing text in
        // place.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.openCitySelect();
            }
        });
        target.companyNameLayout = (RelativeLayout) finder.findRequiredView(source, R.id.carrier_info_company_name, "field 'mRlCompanyName'");
        target.companyNameInput = (LineEditText) finder.findRequiredView(source, R.id.carrier_info_company_name_edit, "field 'mEtCompanyName'");
        target.companyCodeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.carrier_info_company_code, "field 'mRlCompanyCode'");
        target.companyCodeInput = (LineEditText) finder.findRequiredView(source, R.id.carrier_info_company_code_edit, "field 'mEtCompanyCode'");
        target.name1Layout = (RelativeLayout) finder.findRequiredView(source, R.id.carrier_info_name1, "field 'mRlName1'");
        target.name1Input = (LineEditText) finder.findRequiredView(source, R.id.carrier_info_name1_edit, "field 'mEtName1'");
        target.nameLayout = (RelativeLayout) finder.findRequiredView(source, R.id.carrier_info_name, "field 'mRlName'");
        target.nameInput = (LineEditText) finder.findRequiredView(source, R.id.carrier_info_name_edit, "field 'mEtName'");
        target.idCardLayout = (RelativeLayout) finder.findRequiredView(source, R.id.carrier_info_idcard, "field 'mRlIdCard'");
        target.idCardInput = (LineEditText) finder.findRequiredView(source, R.id.carrier_info_idcard_edit, "field 'mEtIdCard'");
        target.vehicleCountLayout = (RelativeLayout) finder.findRequiredView(source, R.id.carrier_info_vehicle_count, "field 'mRlVehicleCount'");
        target.vehicleCountInput = (LineEditText) finder.findRequiredView(source, R.id.carrier_info_vehicle_count_edit, "field 'mEtVehicleCount'");
        target.photoGrid = (PhotoGridView) finder.findRequiredView(source, R.id.gv_upload_photo, "field 'mGvPhoto'");
        // The submit view is kept as a field so the activity can enable and hide it, and its click
        // runs the submit flow.
        view = finder.findRequiredView(source, R.id.carrier_info_add, "field 'mTvSubmit' and method 'submitToCheck'");
        target.submitText = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.submit();
            }
        });
        view = finder.findRequiredView(source, R.id.ivt_scan, "field 'mIvScan' and method 'getScan'");
        target.scanIcon = (ImageView) view;
        // Tapping the scan icon starts the ID card photo choice.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.chooseIdCardPhoto();
            }
        });
    }

    /**
     * Clears the same 21 fields that inject sets. The click listeners stay on the views, and any
     * later use of these fields in the target meets null.
     */
    public static void reset(best.carrier.android.Activity.Register.CarrierEditActivity target) {
        target.layoutCarrierInfo = null;
        target.phoneText = null;
        target.typeText = null;
        target.typeEditText = null;
        target.cityTypeLayout = null;
        target.cityInput = null;
        target.companyNameLayout = null;
        target.companyNameInput = null;
        target.companyCodeLayout = null;
        target.companyCodeInput = null;
        target.name1Layout = null;
        target.name1Input = null;
        target.nameLayout = null;
        target.nameInput = null;
        target.idCardLayout = null;
        target.idCardInput = null;
        target.vehicleCountLayout = null;
        target.vehicleCountInput = null;
        target.photoGrid = null;
        target.submitText = null;
        target.scanIcon = null;
    }
}
