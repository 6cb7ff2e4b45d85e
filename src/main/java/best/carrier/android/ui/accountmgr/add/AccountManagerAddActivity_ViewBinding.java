/*
 * Binds the add-account screen's views to the activity's fields and sends three button clicks to
 * its handler methods, then undoes both on unbind. The constructor looks up each required view
 * under the given root, assigns it into the target's fields, and keeps each clickable view so
 * unbind can detach its listener. unbind may run only once, because the target reference is
 * cleared before anything else.
 */
package best.carrier.android.ui.accountmgr.add;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.DeleteEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity and the three clicked views between construction and unbind; a null target
 * marks the binding as already cleared.
 */
public class AccountManagerAddActivity_ViewBinding implements Unbinder {
  private AccountManagerAddActivity target;

  private View viewGetVerifyCode;

  private View viewAddAccount;

  private View viewBack;

  @UiThread
  public AccountManagerAddActivity_ViewBinding(AccountManagerAddActivity target) {
    // This form searches from the window's decor view, so every id below must exist somewhere in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerAddActivity_ViewBinding(final AccountManagerAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", DeleteEditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", DeleteEditText.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", DeleteEditText.class);
    // One lookup serves both the field and the click handler; the view is also kept in
    // viewGetVerifyCode so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode' and method 'onClickVerifyCodeBtn'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode'", Button.class);
    viewGetVerifyCode = view;
    // The debouncing listener ignores clicks that follow too quickly after another, so a fast
    // double tap calls onClickVerifyCodeBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVerifyCodeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_account, "field 'mConfirmAddAccountBtn' and method 'onClickAddAccountBtn'");
    target.mConfirmAddAccountBtn = Utils.castView(view, R.id.btn_add_account, "field 'mConfirmAddAccountBtn'", Button.class);
    viewAddAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddAccountBtn();
      }
    });
    target.mLLVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLLVerifyCode'", LinearLayout.class);
    // The back button has no field on the activity; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerAddActivity target = this.target;
    // Because target is nulled first, a second unbind fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;
    target.mEdtPhone = null;
    target.mEdtVerifyCode = null;
    target.mBtnGetVerifyCode = null;
    target.mConfirmAddAccountBtn = null;
    target.mLLVerifyCode = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewAddAccount.setOnClickListener(null);
    viewAddAccount = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
