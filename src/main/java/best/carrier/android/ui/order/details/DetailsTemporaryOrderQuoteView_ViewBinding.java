/*
 * Connects a DetailsTemporaryOrderQuoteView to the views in its layout. The constructor looks up
 * each required view by resource id, stores it in a field of the target, and attaches debounced
 * click listeners to five of the views, each forwarding the tap to a handler method on the target.
 * unbind() reverses this by nulling every target field and detaching those five listeners, and it
 * can succeed only once per binding. Between the two calls the binding keeps the target and the
 * five clickable views as its own state, so unbind() needs no second lookup.
 */
package best.carrier.android.ui.order.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder contract. The binding must be built on the UI thread, after
 * the layout holding every listed id has been inflated under the source view, and unbind() should
 * be called when the target stops using those views.
 */
public class DetailsTemporaryOrderQuoteView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Its null value is the only signal unbind() uses to
   * reject a second call.
   */
  private DetailsTemporaryOrderQuoteView target;

  /**
   * This and the next four fields keep the raw clickable views, so unbind() can remove their
   * listeners without looking them up again.
   */
  private View unbidCloseLayoutView;

  private View cancelBtnView;

  private View modifyBtnView;

  private View downArrowImgView;

  private View confirmQuoteBtnView;

  @UiThread
  public DetailsTemporaryOrderQuoteView_ViewBinding(DetailsTemporaryOrderQuoteView target) {
    // Uses the target itself as the lookup root, so every bound id must sit inside the target's
    // own view hierarchy.
    this(target, target);
  }

  /**
   * Every lookup here is required. If an id is missing, or its view has the wrong class,
   * ButterKnife's Utils throws an exception whose message quotes the description string. Fields
   * assigned and listeners attached before that point stay in place, and because no binding is
   * returned, unbind() cannot be reached.
   */
  @UiThread
  public DetailsTemporaryOrderQuoteView_ViewBinding(final DetailsTemporaryOrderQuoteView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // only need a field and no listener.
    target.mUnbidOPenLayout = Utils.findRequiredViewAsType(source, R.id.quote_unbid_open_layout, "field 'mUnbidOPenLayout'", LinearLayout.class);
    // Clickable views are fetched as plain View first, so the same object can be cast for the
    // field, remembered for unbind(), and given a listener. The description names both the field
    // and the handler, so an error points at either.
    view = Utils.findRequiredView(source, R.id.quote_unbid_close_layout, "field 'mUnbidCloseLayout' and method 'onUnbidCloseLayoutClicked'");
    target.mUnbidCloseLayout = Utils.castView(view, R.id.quote_unbid_close_layout, "field 'mUnbidCloseLayout'", LinearLayout.class);
    // Remembered so that unbind() can clear this listener later.
    unbidCloseLayoutView = view;
    // A DebouncingOnClickListener drops a tap that arrives before the main thread re-enables
    // clicks after the previous debounced tap. This holds across all listeners bound this way, so
    // a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter rather than the field, so it still reaches
        // the target after this.target is nulled. Only the listener removal in unbind() stops
        // later taps.
        target.onUnbidCloseLayoutClicked();
      }
    });
    // The layout and text views from here onward only receive field assignments. Their visibility
    // and content are left entirely to the target.
    target.mBiddingLayout = Utils.findRequiredViewAsType(source, R.id.quote_bidding_layout, "field 'mBiddingLayout'", LinearLayout.class);
    target.llBindingDispatcherFee = Utils.findRequiredViewAsType(source, R.id.ll_binding_dispatcher_fee, "field 'llBindingDispatcherFee'", LinearLayout.class);
    target.llBindingCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_binding_car_info, "field 'llBindingCarInfo'", LinearLayout.class);
    target.llPlate = Utils.findRequiredViewAsType(source, R.id.llPlate, "field 'llPlate'", LinearLayout.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
    target.llRegistration = Utils.findRequiredViewAsType(source, R.id.llRegistration, "field 'llRegistration'", LinearLayout.class);
    target.tvRegistration = Utils.findRequiredViewAsType(source, R.id.tvRegistration, "field 'tvRegistration'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvAgencyFees = Utils.findRequiredViewAsType(source, R.id.tv_agency_fees_tax, "field 'tvAgencyFees'", TextView.class);
    target.tvAgencyFeeReal = Utils.findRequiredViewAsType(source, R.id.tv_agency_fees_real, "field 'tvAgencyFeeReal'", TextView.class);
    target.llUnbidAgencyFees = Utils.findRequiredViewAsType(source, R.id.ll_unbid_agency_fees, "field 'llUnbidAgencyFees'", LinearLayout.class);
    target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.llCarInfo, "field 'llCarInfo'", LinearLayout.class);
    // Typed as EditText, so the target can read and set the entered text directly. A plain
    // TextView with this id would fail the cast.
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.etPlate, "field 'etPlate'", EditText.class);
    target.etRegistration = Utils.findRequiredViewAsType(source, R.id.etRegistration, "field 'etRegistration'", EditText.class);
    target.mBiddingBtnLayout = Utils.findRequiredViewAsType(source, R.id.quote_bidding_btn_layout, "field 'mBiddingBtnLayout'", LinearLayout.class);
    target.mBiddingStateTv = Utils.findRequiredViewAsType(source, R.id.tv_quote_bidding_state, "field 'mBiddingStateTv'", TextView.class);
    // Same four-step pattern as the close layout: look up the raw view, cast it to Button for the
    // field, keep it, and attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_quote_cancel, "field 'mCancelBtn' and method 'onBtnQuoteCancelClicked'");
    target.mCancelBtn = Utils.castView(view, R.id.btn_quote_cancel, "field 'mCancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnQuoteCancelClicked();
      }
    });
    // Modify button, wired the same way and forwarding to its own handler.
    view = Utils.findRequiredView(source, R.id.btn_quote_modify, "field 'mModifyBtn' and method 'onBtnQuoteModifyClicked'");
    target.mModifyBtn = Utils.castView(view, R.id.btn_quote_modify, "field 'mModifyBtn'", Button.class);
    modifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnQuoteModifyClicked();
      }
    });
    target.mBiddenStateTvMsg = Utils.findRequiredViewAsType(source, R.id.quote_bidden_tv_state_msg, "field 'mBiddenStateTvMsg'", TextView.class);
    // Cast to ImageView rather than Button. Any View can take the click listener, so the handler
    // works the same way.
    view = Utils.findRequiredView(source, R.id.img_down_arrow, "field 'mDownArrowImg' and method 'onDownArrowImgClicked'");
    target.mDownArrowImg = Utils.castView(view, R.id.img_down_arrow, "field 'mDownArrowImg'", ImageView.class);
    downArrowImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownArrowImgClicked();
      }
    });
    target.mPriceEdit = Utils.findRequiredViewAsType(source, R.id.edit_input_bid_price, "field 'mPriceEdit'", EditText.class);
    target.etFreightAgentFee = Utils.findRequiredViewAsType(source, R.id.edit_input_bid_agency_fees, "field 'etFreightAgentFee'", EditText.class);
    target.tvUnbidAgencyFeesReal = Utils.findRequiredViewAsType(source, R.id.tv_unbid_agency_fees_real, "field 'tvUnbidAgencyFeesReal'", TextView.class);
    // Last clickable view bound. After this, the five stored views match the five listeners that
    // unbind() clears.
    view = Utils.findRequiredView(source, R.id.btn_quote_confirm, "field 'mConfirmQuoteBtn' and method 'onBtnQuoteConfirmClicked'");
    target.mConfirmQuoteBtn = Utils.castView(view, R.id.btn_quote_confirm, "field 'mConfirmQuoteBtn'", Button.class);
    confirmQuoteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnQuoteConfirmClicked();
      }
    });
    target.mMonthCountLayout = Utils.findRequiredViewAsType(source, R.id.month_count_layout, "field 'mMonthCountLayout'", LinearLayout.class);
    target.mMonthCountTv = Utils.findRequiredViewAsType(source, R.id.tv_month_count, "field 'mMonthCountTv'", TextView.class);
    target.mTicketCountLayout = Utils.findRequiredViewAsType(source, R.id.ticket_count_layout, "field 'mTicketCountLayout'", LinearLayout.class);
    target.mTicketCountTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'mTicketCountTv'", TextView.class);
    target.mDoubleMonthCountLayout = Utils.findRequiredViewAsType(source, R.id.double_month_count_layout, "field 'mDoubleMonthCountLayout'", LinearLayout.class);
    target.mDoubleMonthCountTv = Utils.findRequiredViewAsType(source, R.id.tv_double_month_count, "field 'mDoubleMonthCountTv'", TextView.class);
    // The remaining ids use camelCase names that match their fields. They are still required, so
    // the layout must include all of these views even when they are hidden.
    target.llBidCarAxle = Utils.findRequiredViewAsType(source, R.id.llBidCarAxle, "field 'llBidCarAxle'", LinearLayout.class);
    target.tvBidCarAxle = Utils.findRequiredViewAsType(source, R.id.tvBidCarAxle, "field 'tvBidCarAxle'", TextView.class);
    target.llBidCarSpecification = Utils.findRequiredViewAsType(source, R.id.llBidCarSpecification, "field 'llBidCarSpecification'", LinearLayout.class);
    target.tvBidCarSpecification = Utils.findRequiredViewAsType(source, R.id.tvBidCarSpecification, "field 'tvBidCarSpecification'", TextView.class);
    target.llBidTrailerAxle = Utils.findRequiredViewAsType(source, R.id.llBidTrailerAxle, "field 'llBidTrailerAxle'", LinearLayout.class);
    target.tvBidTrailerAxle = Utils.findRequiredViewAsType(source, R.id.tvBidTrailerAxle, "field 'tvBidTrailerAxle'", TextView.class);
    target.llBidTrailerSpecification = Utils.findRequiredViewAsType(source, R.id.llBidTrailerSpecification, "field 'llBidTrailerSpecification'", LinearLayout.class);
    target.tvBidTrailerSpecification = Utils.findRequiredViewAsType(source, R.id.tvBidTrailerSpecification, "field 'tvBidTrailerSpecification'", TextView.class);
    target.llTopCarAxle = Utils.findRequiredViewAsType(source, R.id.llTopCarAxle, "field 'llTopCarAxle'", LinearLayout.class);
    target.llCarAxle = Utils.findRequiredViewAsType(source, R.id.llCarAxle, "field 'llCarAxle'", LinearLayout.class);
    target.etCarAxle = Utils.findRequiredViewAsType(source, R.id.etCarAxle, "field 'etCarAxle'", EditText.class);
    target.llTopCarSpecification = Utils.findRequiredViewAsType(source, R.id.llTopCarSpecification, "field 'llTopCarSpecification'", LinearLayout.class);
    target.llCarSpecification = Utils.findRequiredViewAsType(source, R.id.llCarSpecification, "field 'llCarSpecification'", LinearLayout.class);
    target.etCarSpecification = Utils.findRequiredViewAsType(source, R.id.etCarSpecification, "field 'etCarSpecification'", EditText.class);
    target.llTopTrailerAxle = Utils.findRequiredViewAsType(source, R.id.llTopTrailerAxle, "field 'llTopTrailerAxle'", LinearLayout.class);
    target.llTrailerAxle = Utils.findRequiredViewAsType(source, R.id.llTrailerAxle, "field 'llTrailerAxle'", LinearLayout.class);
    target.etTrailerAxle = Utils.findRequiredViewAsType(source, R.id.etTrailerAxle, "field 'etTrailerAxle'", EditText.class);
    target.llTopTrailerSpecification = Utils.findRequiredViewAsType(source, R.id.llTopTrailerSpecification, "field 'llTopTrailerSpecification'", LinearLayout.class);
    target.llTrailerSpecification = Utils.findRequiredViewAsType(source, R.id.llTrailerSpecification, "field 'llTrailerSpecification'", LinearLayout.class);
    target.etTrailerSpecification = Utils.findRequiredViewAsType(source, R.id.etTrailerSpecification, "field 'etTrailerSpecification'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsTemporaryOrderQuoteView target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even a partial failure below leaves the binding
    // marked as unbound.
    this.target = null;

    // Nulling drops the target's references to the views. Any target code that reads these fields
    // after unbind() gets null and must be ready for it.
    target.mUnbidOPenLayout = null;
    target.mUnbidCloseLayout = null;
    target.mBiddingLayout = null;
    target.llBindingDispatcherFee = null;
    target.llBindingCarInfo = null;
    target.llPlate = null;
    target.tvPlate = null;
    target.llRegistration = null;
    target.tvRegistration = null;
    target.tvFreight = null;
    target.tvAgencyFees = null;
    target.tvAgencyFeeReal = null;
    target.llUnbidAgencyFees = null;
    target.llCarInfo = null;
    target.etPlate = null;
    target.etRegistration = null;
    target.mBiddingBtnLayout = null;
    target.mBiddingStateTv = null;
    target.mCancelBtn = null;
    target.mModifyBtn = null;
    target.mBiddenStateTvMsg = null;
    target.mDownArrowImg = null;
    target.mPriceEdit = null;
    target.etFreightAgentFee = null;
    target.tvUnbidAgencyFeesReal = null;
    target.mConfirmQuoteBtn = null;
    target.mMonthCountLayout = null;
    target.mMonthCountTv = null;
    target.mTicketCountLayout = null;
    target.mTicketCountTv = null;
    target.mDoubleMonthCountLayout = null;
    target.mDoubleMonthCountTv = null;
    target.llBidCarAxle = null;
    target.tvBidCarAxle = null;
    target.llBidCarSpecification = null;
    target.tvBidCarSpecification = null;
    target.llBidTrailerAxle = null;
    target.tvBidTrailerAxle = null;
    target.llBidTrailerSpecification = null;
    target.tvBidTrailerSpecification = null;
    target.llTopCarAxle = null;
    target.llCarAxle = null;
    target.etCarAxle = null;
    target.llTopCarSpecification = null;
    target.llCarSpecification = null;
    target.etCarSpecification = null;
    target.llTopTrailerAxle = null;
    target.llTrailerAxle = null;
    target.etTrailerAxle = null;
    target.llTopTrailerSpecification = null;
    target.llTrailerSpecification = null;
    target.etTrailerSpecification = null;

    // Each anonymous listener holds the target. Removing them stops later taps from reaching the
    // handlers and stops the views from keeping the target reachable.
    unbidCloseLayoutView.setOnClickListener(null);
    unbidCloseLayoutView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
    downArrowImgView.setOnClickListener(null);
    downArrowImgView = null;
    // Runs last. If a stored view were null here, the call would throw after every field had
    // already been cleared.
    confirmQuoteBtnView.setOnClickListener(null);
    confirmQuoteBtnView = null;
  }
}
