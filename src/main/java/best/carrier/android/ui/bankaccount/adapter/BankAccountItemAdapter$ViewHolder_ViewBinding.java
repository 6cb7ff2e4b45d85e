/*
 * Binds each TextView field of a bank-account row holder to its view by id, and unbind clears
 * those fields again. The constructor looks up five views in the given source and casts each to
 * TextView. A missing id makes the required lookup fail instead of leaving a null field. unbind
 * may run once: a second call finds target already null and throws IllegalStateException.
 */
package best.carrier.android.ui.bankaccount.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BankAccountItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankAccountItemAdapter.ViewHolder target;

  @UiThread
  public BankAccountItemAdapter$ViewHolder_ViewBinding(BankAccountItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_account_bank, "field 'mTvBank'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_account_notice, "field 'mTvNotice'", TextView.class);
    target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mTvAccountName'", TextView.class);
    target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_account_cardNum, "field 'mTvCardNum'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_account_info, "field 'mTvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first is what makes any later unbind call fail.
    this.target = null;

    target.mTvBank = null;
    target.mTvNotice = null;
    target.mTvAccountName = null;
    target.mTvCardNum = null;
    target.mTvAdd = null;
  }
}
