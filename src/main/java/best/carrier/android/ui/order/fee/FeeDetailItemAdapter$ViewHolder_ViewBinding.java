/*
 * Binds a payment row holder to its five text views by id, throwing if any view is missing or has
 * the wrong type. unbind clears those references so the holder no longer points at the row's
 * views.
 */
package best.carrier.android.ui.order.fee;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeeDetailItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeeDetailItemAdapter.ViewHolder target;

  @UiThread
  public FeeDetailItemAdapter$ViewHolder_ViewBinding(FeeDetailItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error message when the view is
    // absent.
    target.mTvActualFee = Utils.findRequiredViewAsType(source, R.id.tv_actualFee, "field 'mTvActualFee'", TextView.class);
    target.mTvPayApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_payApplyTime, "field 'mTvPayApplyTime'", TextView.class);
    target.mTvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_totalFee, "field 'mTvTotalFee'", TextView.class);
    target.mTvMortgageFee = Utils.findRequiredViewAsType(source, R.id.tv_mortgageFee, "field 'mTvMortgageFee'", TextView.class);
    target.mTvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_serviceFee, "field 'mTvServiceFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeDetailItemAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvActualFee = null;
    target.mTvPayApplyTime = null;
    target.mTvTotalFee = null;
    target.mTvMortgageFee = null;
    target.mTvServiceFee = null;
  }
}
