/*
 * Fills a list row holder's fields from its row view and clears them on unbind. Every field is
 * required: the order and waybill blocks, the divider text, the checkable layout, the content
 * area, the four route texts, the status, amount and fee texts, and the icon. A missing id, or a
 * view of another type, makes the constructor throw with the field named. Unlike the activity
 * bindings, no click listeners are attached here, because the adapter sets them again each time a
 * row is bound.
 */
package best.carrier.android.ui.withdraw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.CheckableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CanWithdrawItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CanWithdrawItemAdapter.ViewHolder target;

  /**
   * The source is the single row view handed to the holder, so lookups are scoped to that row and
   * cannot pick up views from sibling rows.
   */
  @UiThread
  public CanWithdrawItemAdapter$ViewHolder_ViewBinding(CanWithdrawItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mllOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mllOrder'", LinearLayout.class);
    target.mllWaybill = Utils.findRequiredViewAsType(source, R.id.ll_waybill, "field 'mllWaybill'", LinearLayout.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    // The checkable layout is bound as its own widget type so the adapter can call setChecked,
    // isChecked and setEnabled on it directly.
    target.mCheckableLayout = Utils.findRequiredViewAsType(source, R.id.checkable_layout, "field 'mCheckableLayout'", CheckableLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mTvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'mTvStartCity'", TextView.class);
    target.mTvStartDistrict = Utils.findRequiredViewAsType(source, R.id.tv_start_district, "field 'mTvStartDistrict'", TextView.class);
    target.mTvArriveCity = Utils.findRequiredViewAsType(source, R.id.tv_arrive_city, "field 'mTvArriveCity'", TextView.class);
    target.mTvArriveDistrict = Utils.findRequiredViewAsType(source, R.id.tv_arrive_district, "field 'mTvArriveDistrict'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_status, "field 'mTvStatus'", TextView.class);
    target.mTvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_item_withdraw_money, "field 'mTvWithdrawMoney'", TextView.class);
    target.mTvWithdrawMoneyInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_withdraw_money_info, "field 'mTvWithdrawMoneyInfo'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_item_fee, "field 'mTvFee'", TextView.class);
    target.mTvFeeInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_fee_info, "field 'mTvFeeInfo'", TextView.class);
    // The icon field is tied to its view only by this id, so renaming either the field or the id
    // means changing this line as well.
    target.mIvOrderAddressType = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvOrderAddressType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanWithdrawItemAdapter.ViewHolder target = this.target;
    // A second unbind fails fast with an exception instead of clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets a discarded holder drop all its references to the row's views.
    target.mllOrder = null;
    target.mllWaybill = null;
    target.mTvLine = null;
    target.mCheckableLayout = null;
    target.mContentLayout = null;
    target.mTvStartCity = null;
    target.mTvStartDistrict = null;
    target.mTvArriveCity = null;
    target.mTvArriveDistrict = null;
    target.mTvStatus = null;
    target.mTvWithdrawMoney = null;
    target.mTvWithdrawMoneyInfo = null;
    target.mTvFee = null;
    target.mTvFeeInfo = null;
    target.mIvOrderAddressType = null;
  }
}
