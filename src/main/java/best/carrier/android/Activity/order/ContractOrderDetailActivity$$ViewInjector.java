/*
 * Connects ContractOrderDetailActivity to its layout: inject looks up each view by id in source,
 * casts it to the field's type and stores it on the activity. It also attaches click listeners
 * that forward taps to the activity's changeDriver, uploadPhoto, getFeeDetail and submitDriver
 * methods. The activity's layout must already be inflated when inject runs, since every lookup is
 * required. reset clears the 28 view fields that inject sets.
 */
package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.R;

import butterknife.ButterKnife;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ContractOrderDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws when source has no view with that id, using the quoted text
   * to name the field in the error, so a layout missing any of these ids fails here rather than
   * later. target is final so the anonymous listeners below can call it.
   */
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.ContractOrderDetailActivity target, Object source) {
    // Holds each view that needs both a field and a click listener, reused for each of them in
    // turn.
    View view;
    target.orderDetailLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_order_detail, "field 'mllOrderDetail'");
    target.driverInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_driver_info, "field 'mLlDriverInfo'");
    target.reDriverNameView = (TextView) finder.findRequiredView(source, R.id.tv_re_driver_name, "field 'mTvReDriverName'");
    target.rePhoneView = (TextView) finder.findRequiredView(source, R.id.tv_re_phone, "field 'mTvRePhone'");
    target.reLicenceView = (TextView) finder.findRequiredView(source, R.id.tv_re_licence, "field 'mTvReLicence'");
    target.reCoupleCarLicenceView = (TextView) finder.findRequiredView(source, R.id.tv_re_couple_car_licence, "field 'mTvReCoupleCarLicence'");
    view = finder.findRequiredView(source, R.id.btn_change_driver, "field 'mBtnChangeDriver' and method 'changeDriver'");
    target.changeDriverButton = (Button) view;
    // The listener calls the activity's protected handler directly, which works because this class
    // sits in the same package as the activity.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.changeDriver();
        }
      });
    target.photoLayout = (LinearLayout) finder.findRequiredView(source, R.id.photo_layout, "field 'mLl0'");
    view = finder.findRequiredView(source, R.id.btn_upload_img, "field 'mBtnUploadImg' and method 'changeuploadImg'");
    target.uploadImgButton = (Button) view;
    // Taps on btn_upload_img go to uploadPhoto, which sets the activity's photo type to 1 before
    // opening the photo page.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.uploadPhoto();
        }
      });
    target.submitDriverLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_submit_driver, "field 'mLlSubmitDriver'");
    target.orderInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_order_info, "field 'mLlOrderInfo'");
    // The three divider views keep the plain View type, so they take no cast.
    target.lineDividerView = finder.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.vehicleTypeDividerView = finder.findRequiredView(source, R.id.v_type, "field 'mVType'");
    target.orderTimeDividerView = finder.findRequiredView(source, R.id.v_orderTime, "field 'mVorderTime'");
    target.lineView = (TextView) finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    target.vehicleTypeView = (TextView) finder.findRequiredView(source, R.id.tv_vehicle_type, "field 'mTvVehicleType'");
    target.orderTimeView = (TextView) finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.assignTimeView = (TextView) finder.findRequiredView(source, R.id.tv_accept_time, "field 'mTvAssignTime'");
    target.cancelTimeView = (TextView) finder.findRequiredView(source, R.id.tv_cancel_time, "field 'mTvCancelTime'");
    target.finishTimeView = (TextView) finder.findRequiredView(source, R.id.tv_finish_time, "field 'mTvFinishTime'");
    target.orderIdView = (TextView) finder.findRequiredView(source, R.id.tv_order_id, "field 'mTvOrderId'");
    target.actualLineNameView = (TextView) finder.findRequiredView(source, R.id.tv_actual_line_name, "field 'mTvActualLineName'");
    target.actualVehicleView = (TextView) finder.findRequiredView(source, R.id.tv_actual_vehicle, "field 'mTvActualVehicle'");
    target.orderStateView = (TextView) finder.findRequiredView(source, R.id.tv_order_state, "field 'mTvOrderState'");
    target.shipperPhoneView = (TextView) finder.findRequiredView(source, R.id.tv_shipper_phone, "field 'mTvShipperPhone'");
    target.priceInfoLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_price_info, "field 'mRlPriceInfo'");
    target.carrierSumIncomeView = (TextView) finder.findRequiredView(source, R.id.tv_carrier_sum_income, "field 'mTvCarrierSumIncome'");
    view = finder.findRequiredView(source, R.id.btn_fee_detail, "field 'mBtnFeeDetail' and method 'getFeeDetail'");
    target.feeDetailButton = (Button) view;
    // Taps on btn_fee_detail open the price breakdown through getFeeDetail.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.getFeeDetail();
        }
      });
    // tv_submit_driver is looked up only to get its listener; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_submit_driver, "method 'submitDriver'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.submitDriver();
        }
      });
  }

  /**
   * Sets every view field that inject assigned back to null; the click listeners stay on their
   * views, and the activity must not use these fields again until inject runs once more.
   */
  public static void reset(best.carrier.android.Activity.order.ContractOrderDetailActivity target) {
    target.orderDetailLayout = null;
    target.driverInfoLayout = null;
    target.reDriverNameView = null;
    target.rePhoneView = null;
    target.reLicenceView = null;
    target.reCoupleCarLicenceView = null;
    target.changeDriverButton = null;
    target.photoLayout = null;
    target.uploadImgButton = null;
    target.submitDriverLayout = null;
    target.orderInfoLayout = null;
    target.lineDividerView = null;
    target.vehicleTypeDividerView = null;
    target.orderTimeDividerView = null;
    target.lineView = null;
    target.vehicleTypeView = null;
    target.orderTimeView = null;
    target.assignTimeView = null;
    target.cancelTimeView = null;
    target.finishTimeView = null;
    target.orderIdView = null;
    target.actualLineNameView = null;
    target.actualVehicleView = null;
    target.orderStateView = null;
    target.shipperPhoneView = null;
    target.priceInfoLayout = null;
    target.carrierSumIncomeView = null;
    target.feeDetailButton = null;
  }
}
