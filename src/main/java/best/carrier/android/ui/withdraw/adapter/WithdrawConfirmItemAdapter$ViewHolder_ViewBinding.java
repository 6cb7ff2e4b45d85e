/*
 * Binds the single info TextView of WithdrawConfirmItemAdapter.ViewHolder to its view in an
 * inflated item_withdraw_confirm_list row when ButterKnife.bind runs, and clears it again in
 * unbind.
 */
package best.carrier.android.ui.withdraw.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WithdrawConfirmItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawConfirmItemAdapter.ViewHolder target;

  @UiThread
  public WithdrawConfirmItemAdapter$ViewHolder_ViewBinding(WithdrawConfirmItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming mTvInfo1 if the id is missing or the view is not a TextView.
    target.mTvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_info1, "field 'mTvInfo1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawConfirmItemAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfo1 = null;
  }
}
