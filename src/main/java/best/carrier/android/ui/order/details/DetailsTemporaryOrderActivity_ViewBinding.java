/*
 * Connects a DetailsTemporaryOrderActivity to its layout through the butterknife Unbinder
 * contract. The constructor finds each required view by resource id under a root view, casts it to
 * the widget type the activity field expects, stores it in that field, and gives seven views
 * debounced click listeners that call activity methods. unbind undoes all of this: it nulls the
 * activity fields and removes those listeners. Between the two calls the object holds the activity
 * and the clickable views. Binding must happen after the activity's layout is in place, and unbind
 * may succeed only once.
 */
package best.carrier.android.ui.order.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import best.carrier.android.R;
import best.carrier.android.widgets.TimeLineLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailsTemporaryOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and a null value is also how
   * a second unbind call is detected.
   */
  private DetailsTemporaryOrderActivity target;

  /**
   * The seven View fields hold the views that got click listeners so that unbind can detach them
   * later. For the submit and fee views these are the only references, because the activity has no
   * field for either.
   */
  private View backBtnView;
  private View contactBtnView;
  private View uploadBtnView;
  private View changeDriverBtnView;
  private View quotedPhoneBtnView;
  private View submitBtnView;
  private View feeBtnView;

  /**
   * Uses the window's decor view as the search root, so every view in the window, including the
   * content view, can be found.
   */
  @UiThread
  public DetailsTemporaryOrderActivity_ViewBinding(DetailsTemporaryOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view can serve as source, as long as its subtree contains every id that is looked up
   * below. All lookups are required, so an id missing from the layout, or a view of the wrong
   * class, makes construction fail and leaves the remaining fields unset.
   */
  @UiThread
  public DetailsTemporaryOrderActivity_ViewBinding(final DetailsTemporaryOrderActivity target,
                                                   View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the id under source and casts it to the given class.
    // The quoted description only goes into the error message when the lookup or cast fails.
    target.mllOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_orderDetail, "field 'mllOrderDetail'", LinearLayout.class);
    target.mOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mOrderState'", TextView.class);
    target.mOrderSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'mOrderSumPrice'", TextView.class);
    target.mFirstHeadLayout = Utils.findRequiredViewAsType(source, R.id.first_order_head_layout, "field 'mFirstHeadLayout'", CardView.class);

    // One local is reused for each clickable view, because each needs both a typed field and an
    // untyped reference for its listener.
    View view;
    // The description names both the field and the click method, so an error shows every binding
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackImg' and method 'onClickBackBtn'");
    // The cast is a separate step from the lookup because the plain View is still needed
    // afterwards to attach the listener.
    target.mBackImg = Utils.castView(view, R.id.btn_back, "field 'mBackImg'", ImageView.class);
    // Saved so unbind can clear this view's listener even after mBackImg has been nulled.
    backBtnView = view;
    // A debouncing listener drops extra taps that arrive before the first one has been handled, so
    // a quick double tap does not run onClickBackBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target is the final constructor parameter captured by the inner class, so each
        // listener holds the activity until unbind removes it.
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'mContactImg' and method 'onClickContactBtn'");
    target.mContactImg = Utils.castView(view, R.id.btn_contact, "field 'mContactImg'", ImageView.class);
    contactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactBtn();
      }
    });
    // A divider needs no widget type, so the untyped lookup is used and the field receives a plain
    // View.
    target.mDriverInfoDivider = Utils.findRequiredView(source, R.id.driver_info_divider, "field 'mDriverInfoDivider'");
    target.mTvReDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvReDriverName'", TextView.class);
    target.mTvRePhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvRePhone'", TextView.class);
    target.mTvReLicence = Utils.findRequiredViewAsType(source, R.id.tv_driver_licence, "field 'mTvReLicence'", TextView.class);
    target.mTvReCoupleCarLicence = Utils.findRequiredViewAsType(source, R.id.tv_trailer_licence, "field 'mTvReCoupleCarLicence'", TextView.class);
    target.mTvVehicleTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_vehicleType_head, "field 'mTvVehicleTypeInfo'", TextView.class);
    target.mLlSubmitDriver = Utils.findRequiredViewAsType(source, R.id.ll_submit_driver, "field 'mLlSubmitDriver'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_Img, "field 'mBtnUploadImg' and method 'changeUploadImg'");
    target.mBtnUploadImg = Utils.castView(view, R.id.btn_upload_Img, "field 'mBtnUploadImg'", Button.class);
    uploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUploadImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_changeDriver, "field 'mBtnChangeDriver' and method 'changeDriver'");
    target.mBtnChangeDriver = Utils.castView(view, R.id.btn_changeDriver, "field 'mBtnChangeDriver'", Button.class);
    changeDriverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDriver();
      }
    });
    target.mDriverBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_driver_layout, "field 'mDriverBtnLayout'", LinearLayout.class);
    target.mOrderInfoFirstDivider = Utils.findRequiredView(source, R.id.divider_order_info_first, "field 'mOrderInfoFirstDivider'");
    target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_orderInfo, "field 'mLlOrderInfo'", LinearLayout.class);
    // The address container has to be the custom TimeLineLayout in the layout file, or the cast
    // fails during binding.
    target.mLlOrderAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_orderAddressInfo, "field 'mLlOrderAddressInfo'", TimeLineLayout.class);
    target.mAbnormalSignLayout = Utils.findRequiredViewAsType(source, R.id.abnormal_sign_layout, "field 'mAbnormalSignLayout'", LinearLayout.class);
    target.mTvAbnormalSignReason = Utils.findRequiredViewAsType(source, R.id.tv_abnormalSignReason, "field 'mTvAbnormalSignReason'", TextView.class);
    target.mVehicleTypeLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_type_layout, "field 'mVehicleTypeLayout'", LinearLayout.class);
    target.mTvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicleType, "field 'mTvVehicleType'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsWeight = Utils.findRequiredViewAsType(source, R.id.tv_goodsWeight, "field 'mTvGoodsWeight'", TextView.class);
    target.mTvGoodsBulk = Utils.findRequiredViewAsType(source, R.id.tv_goodsBulk, "field 'mTvGoodsBulk'", TextView.class);
    target.mOrderTimeLayout = Utils.findRequiredViewAsType(source, R.id.orderTime_layout, "field 'mOrderTimeLayout'", LinearLayout.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'mTvOrderTime'", TextView.class);
    target.mTvWinBidTime = Utils.findRequiredViewAsType(source, R.id.tv_win_bid_time, "field 'mTvWinBidTime'", TextView.class);
    target.mWinBidTimeLayout = Utils.findRequiredViewAsType(source, R.id.win_bid_time_layout, "field 'mWinBidTimeLayout'", LinearLayout.class);
    target.mTvAssignTime = Utils.findRequiredViewAsType(source, R.id.tv_assignTime, "field 'mTvAssignTime'", TextView.class);
    target.mAssignTimeLayout = Utils.findRequiredViewAsType(source, R.id.assignTime_layout, "field 'mAssignTimeLayout'", LinearLayout.class);
    target.mTvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancelTime, "field 'mTvCancelTime'", TextView.class);
    target.mCancelTimeLayout = Utils.findRequiredViewAsType(source, R.id.cancelTime_layout, "field 'mCancelTimeLayout'", LinearLayout.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finishTime, "field 'mTvFinishTime'", TextView.class);
    target.mFinishTimeLayout = Utils.findRequiredViewAsType(source, R.id.finishTime_layout, "field 'mFinishTimeLayout'", LinearLayout.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'mTvOrderId'", TextView.class);
    target.mOrderIdLayout = Utils.findRequiredViewAsType(source, R.id.orderId_layout, "field 'mOrderIdLayout'", LinearLayout.class);
    target.mTvQuotedCarrier = Utils.findRequiredViewAsType(source, R.id.tv_quotedCarrier, "field 'mTvQuotedCarrier'", TextView.class);
    // A TextView that is also clickable. Tapping the quoted phone text calls quotedPhone, so the
    // view is bound as a field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.tvQuotedPhone, "field 'tvQuotedPhone' and method 'quotedPhone'");
    target.tvQuotedPhone = Utils.castView(view, R.id.tvQuotedPhone, "field 'tvQuotedPhone'", TextView.class);
    quotedPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quotedPhone();
      }
    });
    target.mQuotedCarrierLayout = Utils.findRequiredViewAsType(source, R.id.quotedCarrier_layout, "field 'mQuotedCarrierLayout'", LinearLayout.class);
    target.mTvActualLineName = Utils.findRequiredViewAsType(source, R.id.tv_actualLineName, "field 'mTvActualLineName'", TextView.class);
    target.mActualLineNameLayout = Utils.findRequiredViewAsType(source, R.id.actualLineName_layout, "field 'mActualLineNameLayout'", LinearLayout.class);
    target.mTvActualVehicle = Utils.findRequiredViewAsType(source, R.id.tv_actualVehicle, "field 'mTvActualVehicle'", TextView.class);
    target.mActualVehicleLayout = Utils.findRequiredViewAsType(source, R.id.actualVehicle_layout, "field 'mActualVehicleLayout'", LinearLayout.class);
    target.mTvCarrierQuotePrice = Utils.findRequiredViewAsType(source, R.id.tv_carrierQuotePrice, "field 'mTvCarrierQuotePrice'", TextView.class);
    target.tvOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'tvOrderFreight'", TextView.class);
    target.tvFreightAgentFee = Utils.findRequiredViewAsType(source, R.id.tv_order_freight_agent_fee, "field 'tvFreightAgentFee'", TextView.class);
    target.llFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
    target.llFreightAgentFee = Utils.findRequiredViewAsType(source, R.id.ll_freight_agent_fee, "field 'llFreightAgentFee'", LinearLayout.class);
    target.mCarrierQuotePriceLayout = Utils.findRequiredViewAsType(source, R.id.carrierQuotePrice_layout, "field 'mCarrierQuotePriceLayout'", LinearLayout.class);
    // The id tv_order_state_unbid goes to mTvOrderState. That is a different view from
    // mOrderState, which is bound to tv_order_state above, so the two similar names must not be
    // mixed up when changing either one.
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state_unbid, "field 'mTvOrderState'", TextView.class);
    target.mTvExtraInfo = Utils.findRequiredViewAsType(source, R.id.tv_extraInfo, "field 'mTvExtraInfo'", TextView.class);
    target.mLlExtraInfo = Utils.findRequiredViewAsType(source, R.id.ll_extraInfo, "field 'mLlExtraInfo'", LinearLayout.class);
    target.mOrderPayDayLayout = Utils.findRequiredViewAsType(source, R.id.order_pay_day_layout, "field 'mOrderPayDayLayout'", LinearLayout.class);
    target.mWithdrawRate = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_rate, "field 'mWithdrawRate'", TextView.class);
    target.mTvCarrierPayDay = Utils.findRequiredViewAsType(source, R.id.tv_carrierPayDay, "field 'mTvCarrierPayDay'", TextView.class);
    target.mExtraServiceLayout = Utils.findRequiredViewAsType(source, R.id.extra_service_layout, "field 'mExtraServiceLayout'", LinearLayout.class);
    target.mTvExtraService = Utils.findRequiredViewAsType(source, R.id.tv_extra_service, "field 'mTvExtraService'", TextView.class);
    target.mTvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_paper_receipt_address, "field 'mTvReceiverAddress'", TextView.class);
    target.mTvReceiverInfo = Utils.findRequiredViewAsType(source, R.id.tv_paper_receipt_receiver, "field 'mTvReceiverInfo'", TextView.class);
    // The quote panel must be a DetailsTemporaryOrderQuoteView from this package, or the typed
    // lookup fails.
    target.mDetailsTemporaryOrderQuoteView = Utils.findRequiredViewAsType(source, R.id.quote_view_layout, "field 'mDetailsTemporaryOrderQuoteView'", DetailsTemporaryOrderQuoteView.class);
    // This binding has only a method and no field, so the description mentions just submitDriver
    // and the view is kept nowhere but submitBtnView.
    view = Utils.findRequiredView(source, R.id.btn_submit_driver, "method 'submitDriver'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitDriver();
      }
    });
    // The whole order-state layout acts as the tap target that opens fee details, not just a
    // single button inside it.
    view = Utils.findRequiredView(source, R.id.order_state_layout, "method 'getFeeDetail'");
    feeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFeeDetail();
      }
    });
  }

  /**
   * Releases every reference this binding created, so the activity stops holding views and the
   * views stop holding the activity. Subclasses that override it must call it because of
   * CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local first so it can be checked and then cleared before any view
    // fields are touched.
    DetailsTemporaryOrderActivity target = this.target;
    // A second call, or any call after clearing, reaches a null target and throws instead of
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A new binding added above needs a
    // matching line here, or the activity keeps that view after unbinding.
    target.mllOrderDetail = null;
    target.mOrderState = null;
    target.mOrderSumPrice = null;
    target.mFirstHeadLayout = null;
    target.mBackImg = null;
    target.mContactImg = null;
    target.mDriverInfoDivider = null;
    target.mTvReDriverName = null;
    target.mTvRePhone = null;
    target.mTvReLicence = null;
    target.mTvReCoupleCarLicence = null;
    target.mTvVehicleTypeInfo = null;
    target.mLlSubmitDriver = null;
    target.mBtnUploadImg = null;
    target.mBtnChangeDriver = null;
    target.mDriverBtnLayout = null;
    target.mOrderInfoFirstDivider = null;
    target.mLlOrderInfo = null;
    target.mLlOrderAddressInfo = null;
    target.mAbnormalSignLayout = null;
    target.mTvAbnormalSignReason = null;
    target.mVehicleTypeLayout = null;
    target.mTvVehicleType = null;
    target.mTvGoodsName = null;
    target.mTvGoodsWeight = null;
    target.mTvGoodsBulk = null;
    target.mOrderTimeLayout = null;
    target.mTvOrderTime = null;
    target.mTvWinBidTime = null;
    target.mWinBidTimeLayout = null;
    target.mTvAssignTime = null;
    target.mAssignTimeLayout = null;
    target.mTvCancelTime = null;
    target.mCancelTimeLayout = null;
    target.mTvFinishTime = null;
    target.mFinishTimeLayout = null;
    target.mTvOrderId = null;
    target.mOrderIdLayout = null;
    target.mTvQuotedCarrier = null;
    target.tvQuotedPhone = null;
    target.mQuotedCarrierLayout = null;
    target.mTvActualLineName = null;
    target.mActualLineNameLayout = null;
    target.mTvActualVehicle = null;
    target.mActualVehicleLayout = null;
    target.mTvCarrierQuotePrice = null;
    target.tvOrderFreight = null;
    target.tvFreightAgentFee = null;
    target.llFreight = null;
    target.llFreightAgentFee = null;
    target.mCarrierQuotePriceLayout = null;
    target.mTvOrderState = null;
    target.mTvExtraInfo = null;
    target.mLlExtraInfo = null;
    target.mOrderPayDayLayout = null;
    target.mWithdrawRate = null;
    target.mTvCarrierPayDay = null;
    target.mExtraServiceLayout = null;
    target.mTvExtraService = null;
    target.mTvReceiverAddress = null;
    target.mTvReceiverInfo = null;
    target.mDetailsTemporaryOrderQuoteView = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener holds through target. The saved reference is then dropped. This has to
    // happen after the first unbind only, because a repeat call never gets past the check above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    contactBtnView.setOnClickListener(null);
    contactBtnView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
    changeDriverBtnView.setOnClickListener(null);
    changeDriverBtnView = null;
    quotedPhoneBtnView.setOnClickListener(null);
    quotedPhoneBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    feeBtnView.setOnClickListener(null);
    feeBtnView = null;
  }
}
