/*
 * Binds and unbinds the five views of an account-list row holder. The constructor looks up each
 * view by id in the row's root view and stores it in the holder; a missing id or a wrong view type
 * makes the lookup fail with an exception naming the field. unbind() clears the stored holder
 * before nulling its view fields, so only the first call succeeds and any later call throws
 * IllegalStateException.
 */
package best.carrier.android.ui.accountmgr.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.SwipeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountManagerItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountManagerItemAdapter.ViewHolder target;

  @UiThread
  public AccountManagerItemAdapter$ViewHolder_ViewBinding(AccountManagerItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", SwipeLayout.class);
    target.mMainAccountTV = Utils.findRequiredViewAsType(source, R.id.tv_main_account, "field 'mMainAccountTV'", TextView.class);
    target.mDeleteTV = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPhone = null;
    target.mRootLayout = null;
    target.mMainAccountTV = null;
    target.mDeleteTV = null;
  }
}
