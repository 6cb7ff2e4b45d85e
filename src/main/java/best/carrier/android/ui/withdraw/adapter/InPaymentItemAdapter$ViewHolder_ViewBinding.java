/*
 * Binds the twelve widget fields of InPaymentItemAdapter.ViewHolder to views inside one inflated
 * item_in_payment row, and later clears them. ButterKnife.bind in the ViewHolder constructor
 * creates this binder. Its constructor looks up each view by id under the row root and stores it
 * directly into the holder's package-private fields. unbind nulls those same fields and may run
 * only once per binder.
 */
package best.carrier.android.ui.withdraw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InPaymentItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private InPaymentItemAdapter.ViewHolder target;

  @UiThread
  public InPaymentItemAdapter$ViewHolder_ViewBinding(InPaymentItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view is not of the requested class. So a constructed holder never keeps a null widget.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mRlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'mRlOrder'", RelativeLayout.class);
    target.mllWaybill = Utils.findRequiredViewAsType(source, R.id.ll_waybill, "field 'mllWaybill'", LinearLayout.class);
    target.mTvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'mTvStartCity'", TextView.class);
    target.mTvStartDistrict = Utils.findRequiredViewAsType(source, R.id.tv_start_district, "field 'mTvStartDistrict'", TextView.class);
    target.mTvArriveCity = Utils.findRequiredViewAsType(source, R.id.tv_arrive_city, "field 'mTvArriveCity'", TextView.class);
    target.mTvArriveDistrict = Utils.findRequiredViewAsType(source, R.id.tv_arrive_district, "field 'mTvArriveDistrict'", TextView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_info, "field 'mTvInfo'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_status, "field 'mTvStatus'", TextView.class);
    target.mTvActualFee = Utils.findRequiredViewAsType(source, R.id.tv_item_actualFee, "field 'mTvActualFee'", TextView.class);
    target.mIvOrderAddressType = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvOrderAddressType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InPaymentItemAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the holder no longer points at the row's views after
    // unbinding.
    target.mCardView = null;
    target.mRlOrder = null;
    target.mllWaybill = null;
    target.mTvStartCity = null;
    target.mTvStartDistrict = null;
    target.mTvArriveCity = null;
    target.mTvArriveDistrict = null;
    target.mTvLine = null;
    target.mTvInfo = null;
    target.mTvStatus = null;
    target.mTvActualFee = null;
    target.mIvOrderAddressType = null;
  }
}
