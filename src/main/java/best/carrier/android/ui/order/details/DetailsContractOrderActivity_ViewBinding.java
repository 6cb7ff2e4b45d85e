/*
 * Binds an order-details activity's layout views to that activity's fields and routes five views'
 * clicks to its methods, then undoes all of it on unbind. The constructor finds each view by
 * resource id in a root view, casts it where a typed field needs it and assigns it to the target.
 * Clickable views get a debouncing listener that calls one target method, and the binding keeps
 * each of these views so unbind can detach its listener. The binding lives between the constructor
 * and one call to unbind; a second call throws.
 */
package best.carrier.android.ui.order.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailsContractOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; non-null from construction until unbind, and its null
   * state is what marks the bindings as cleared.
   */
  private DetailsContractOrderActivity target;

  /**
   * This field and the four like it each keep one view that got a click listener, so unbind can
   * remove that listener without looking the view up again.
   */
  private View view2131755295;

  private View view2131755310;

  private View view2131755315;

  private View view2131755314;

  private View view2131755344;

  @UiThread
  public DetailsContractOrderActivity_ViewBinding(DetailsContractOrderActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsContractOrderActivity_ViewBinding(final DetailsContractOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the tree; the quoted text names the
    // field and method, so the error message says what failed to bind.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackImg' and method 'onClickBackBtn'");
    // The same view serves both the typed field and the click listener, so it is cast once here
    // rather than looked up twice.
    target.mBackImg = Utils.castView(view, R.id.btn_back, "field 'mBackImg'", ImageView.class);
    view2131755295 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one fast double tap does not
    // call onClickBackBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
    target.mllOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_orderDetail, "field 'mllOrderDetail'", LinearLayout.class);
    // Bound as a plain View with no cast, since the field needs only View behaviour.
    target.mDriverInfoDivider = Utils.findRequiredView(source, R.id.driver_info_divider, "field 'mDriverInfoDivider'");
    target.mTvReDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvReDriverName'", TextView.class);
    target.mTvRePhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvRePhone'", TextView.class);
    target.mTvReLicence = Utils.findRequiredViewAsType(source, R.id.tv_driver_licence, "field 'mTvReLicence'", TextView.class);
    target.mTvReCoupleCarLicence = Utils.findRequiredViewAsType(source, R.id.tv_trailer_licence, "field 'mTvReCoupleCarLicence'", TextView.class);
    target.mTvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicleType, "field 'mTvVehicleType'", TextView.class);
    // As with the back button, one lookup supplies both the Button field and the changeDriver
    // click handler.
    view = Utils.findRequiredView(source, R.id.btn_changeDriver, "field 'mBtnChangeDriver' and method 'changeDriver'");
    target.mBtnChangeDriver = Utils.castView(view, R.id.btn_changeDriver, "field 'mBtnChangeDriver'", Button.class);
    view2131755310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDriver();
      }
    });
    target.mDriverBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_driver_layout, "field 'mDriverBtnLayout'", LinearLayout.class);
    // Same pattern: the Button field and the changeUploadImg handler share this one view.
    view = Utils.findRequiredView(source, R.id.btn_upload_Img, "field 'mBtnUploadImg' and method 'changeUploadImg'");
    target.mBtnUploadImg = Utils.castView(view, R.id.btn_upload_Img, "field 'mBtnUploadImg'", Button.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeUploadImg();
      }
    });
    target.mLlSubmitDriver = Utils.findRequiredViewAsType(source, R.id.ll_submit_driver, "field 'mLlSubmitDriver'", LinearLayout.class);
    target.mOrderTimeLayout = Utils.findRequiredViewAsType(source, R.id.orderTime_layout, "field 'mOrderTimeLayout'", LinearLayout.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'mTvOrderTime'", TextView.class);
    target.mTvAssignTime = Utils.findRequiredViewAsType(source, R.id.tv_assignTime, "field 'mTvAssignTime'", TextView.class);
    target.mAssignTimeLayout = Utils.findRequiredViewAsType(source, R.id.assignTime_layout, "field 'mAssignTimeLayout'", LinearLayout.class);
    target.mTvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancelTime, "field 'mTvCancelTime'", TextView.class);
    target.mCancelTimeLayout = Utils.findRequiredViewAsType(source, R.id.cancelTime_layout, "field 'mCancelTimeLayout'", LinearLayout.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finishTime, "field 'mTvFinishTime'", TextView.class);
    target.mFinishTimeLayout = Utils.findRequiredViewAsType(source, R.id.finishTime_layout, "field 'mFinishTimeLayout'", LinearLayout.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'mTvOrderId'", TextView.class);
    target.mOrderIdLayout = Utils.findRequiredViewAsType(source, R.id.orderId_layout, "field 'mOrderIdLayout'", LinearLayout.class);
    target.mTvActualLineName = Utils.findRequiredViewAsType(source, R.id.tv_actualLineName, "field 'mTvActualLineName'", TextView.class);
    target.mActualLineNameLayout = Utils.findRequiredViewAsType(source, R.id.actualLineName_layout, "field 'mActualLineNameLayout'", LinearLayout.class);
    target.mTvActualVehicle = Utils.findRequiredViewAsType(source, R.id.tv_actualVehicle, "field 'mTvActualVehicle'", TextView.class);
    target.mActualVehicleLayout = Utils.findRequiredViewAsType(source, R.id.actualVehicle_layout, "field 'mActualVehicleLayout'", LinearLayout.class);
    target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_orderInfo, "field 'mLlOrderInfo'", LinearLayout.class);
    // The field name and the layout id differ here and on the next three lines; the id decides
    // which view is bound.
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_load_address, "field 'mTvLine'", TextView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state_unbid, "field 'mTvOrderState'", TextView.class);
    target.mTvShipperPhone = Utils.findRequiredViewAsType(source, R.id.tv_shipperPhone, "field 'mTvShipperPhone'", TextView.class);
    target.mTvCarrierSumIncome = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'mTvCarrierSumIncome'", TextView.class);
    target.mOrderPayDayLayout = Utils.findRequiredViewAsType(source, R.id.order_pay_day_layout, "field 'mOrderPayDayLayout'", LinearLayout.class);
    target.mTvCarrierPayDay = Utils.findRequiredViewAsType(source, R.id.tv_carrierPayDay, "field 'mTvCarrierPayDay'", TextView.class);
    target.mTvWithdrawRate = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_rate, "field 'mTvWithdrawRate'", TextView.class);
    // Bound only for its click, with no field on the target, so the view is kept solely in
    // view2131755314 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit_driver, "method 'submitDriver'");
    view2131755314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitDriver();
      }
    });
    // The whole order_state_layout container is the click target, so a tap anywhere inside it
    // calls getFeeDetail.
    view = Utils.findRequiredView(source, R.id.order_state_layout, "method 'getFeeDetail'");
    view2131755344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getFeeDetail();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one so these fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the field can be cleared first while the old reference is
    // still used below.
    DetailsContractOrderActivity target = this.target;
    // Guards against a second unbind: after the first call target is null, so calling again throws
    // instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to the views, so they can be
    // collected with the old layout.
    target.mBackImg = null;
    target.mllOrderDetail = null;
    target.mDriverInfoDivider = null;
    target.mTvReDriverName = null;
    target.mTvRePhone = null;
    target.mTvReLicence = null;
    target.mTvReCoupleCarLicence = null;
    target.mTvVehicleType = null;
    target.mBtnChangeDriver = null;
    target.mDriverBtnLayout = null;
    target.mBtnUploadImg = null;
    target.mLlSubmitDriver = null;
    target.mOrderTimeLayout = null;
    target.mTvOrderTime = null;
    target.mTvAssignTime = null;
    target.mAssignTimeLayout = null;
    target.mTvCancelTime = null;
    target.mCancelTimeLayout = null;
    target.mTvFinishTime = null;
    target.mFinishTimeLayout = null;
    target.mTvOrderId = null;
    target.mOrderIdLayout = null;
    target.mTvActualLineName = null;
    target.mActualLineNameLayout = null;
    target.mTvActualVehicle = null;
    target.mActualVehicleLayout = null;
    target.mLlOrderInfo = null;
    target.mTvLine = null;
    target.mTvOrderState = null;
    target.mTvShipperPhone = null;
    target.mTvCarrierSumIncome = null;
    target.mOrderPayDayLayout = null;
    target.mTvCarrierPayDay = null;
    target.mTvWithdrawRate = null;

    // Each listener captures the final target, so detaching it here stops the views from keeping
    // the activity reachable; clearing the field then drops the binding's own reference to the
    // view.
    view2131755295.setOnClickListener(null);
    view2131755295 = null;
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755314.setOnClickListener(null);
    view2131755314 = null;
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
  }
}
