/*
 * Connects BankAccountActivity to its layout. The constructor looks up the list, the empty-list
 * text and the add button by id under a root view and stores them in the activity's fields. It
 * then routes taps on the add and back buttons to onClickAddAccount and onClickBackBtn through
 * debouncing listeners. unbind undoes all of this and may be called only once.
 */
package best.carrier.android.ui.bankaccount.bank;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BankAccountActivity_ViewBinding implements Unbinder {
  private BankAccountActivity target;

  private View addAccountView;

  private View backView;

  @UiThread
  public BankAccountActivity_ViewBinding(BankAccountActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAccountActivity_ViewBinding(final BankAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_account_list, "field 'mListView'", ListView.class);
    target.mTvNoAccount = Utils.findRequiredViewAsType(source, R.id.tv_no_account_list, "field 'mTvNoAccount'", TextView.class);
    // The add button is both a field and a click target, so one lookup serves both. It is also
    // kept in addAccountView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_add_account, "field 'mAddAccountTv' and method 'onClickAddAccount'");
    target.mAddAccountTv = Utils.castView(view, R.id.btn_add_account, "field 'mAddAccountTv'", TextView.class);
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddAccount();
      }
    });
    // The back button is not stored on the activity, only here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    backView = view;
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
    BankAccountActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTvNoAccount = null;
    target.mAddAccountTv = null;

    // Removing the listeners stops the views from holding the activity through their anonymous
    // listeners.
    addAccountView.setOnClickListener(null);
    addAccountView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
