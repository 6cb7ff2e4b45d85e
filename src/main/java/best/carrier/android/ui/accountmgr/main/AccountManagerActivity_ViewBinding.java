/*
 * Binds the sub-account list screen's list and empty-state label to the activity's fields and
 * sends back and add clicks to its handlers. unbind clears those fields and listeners and may run
 * only once, since the target reference is nulled first.
 */
package best.carrier.android.ui.accountmgr.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  private View viewBack;

  private View viewAddAccount;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // Searches from the window's decor view, so both ids must be present in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv_sub_account, "field 'mLv'", ListView.class);
    target.mTvNoList = Utils.findRequiredViewAsType(source, R.id.tv_no_sub_account, "field 'mTvNoList'", TextView.class);
    // The back and add buttons are looked up only to attach listeners; each is kept so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_account, "method 'onClickAddAccountBtn'");
    viewAddAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddAccountBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity target = this.target;
    // A second unbind fails here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mTvNoList = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddAccount.setOnClickListener(null);
    viewAddAccount = null;
  }
}
