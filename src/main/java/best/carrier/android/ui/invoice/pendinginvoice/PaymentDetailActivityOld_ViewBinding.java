/*
 * Connects the activity's fields to views in its layout and sends clicks to its handlers. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each required view by id, assigns it to the matching activity field, and attaches
 * debouncing click listeners: the order-detail row calls getViewChange and back_iv calls getBack.
 * unbind clears the fields and listeners again, and calling it a second time throws.
 */
package best.carrier.android.ui.invoice.pendinginvoice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentDetailActivityOld_ViewBinding implements Unbinder {
  private PaymentDetailActivityOld target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; the back view has no
   * field in the activity.
   */
  private View orderDetailView;

  private View backView;

  @UiThread
  public PaymentDetailActivityOld_ViewBinding(PaymentDetailActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDetailActivityOld_ViewBinding(final PaymentDetailActivityOld target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'mTvStatus'", TextView.class);
    target.mTvStatusFlag = Utils.findRequiredViewAsType(source, R.id.tv_detail_status_flag, "field 'mTvStatusFlag'", TextView.class);
    target.mTvWithDrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mTvWithDrawMoney'", TextView.class);
    target.mTvWithDrawMoneyInfo = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money_info, "field 'mTvWithDrawMoneyInfo'", TextView.class);
    target.mTvRaeLab = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_rae_lab, "field 'mTvRaeLab'", TextView.class);
    target.mTvRae = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_rae, "field 'mTvRae'", TextView.class);
    target.mTvSumFee = Utils.findRequiredViewAsType(source, R.id.tv_sum_fee, "field 'mTvSumFee'", TextView.class);
    target.mTvPayApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_apply_time, "field 'mTvPayApplyTime'", TextView.class);
    View view;
    // The order-detail row is both a field and a click target, so it is found once as a View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_change_to_order_detail, "field 'mRlOrederDetail' and method 'getViewChange'");
    target.mRlOrederDetail = Utils.castView(view, R.id.rl_change_to_order_detail, "field 'mRlOrederDetail'", RelativeLayout.class);
    orderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getViewChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'getBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetailActivityOld target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvStatusFlag = null;
    target.mTvWithDrawMoney = null;
    target.mTvWithDrawMoneyInfo = null;
    target.mTvRaeLab = null;
    target.mTvRae = null;
    target.mTvSumFee = null;
    target.mTvPayApplyTime = null;
    target.mRlOrederDetail = null;

    // Listeners are detached so the views no longer hold callbacks that refer to the activity.
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
