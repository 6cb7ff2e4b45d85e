/*
 * Connects BankAccountAddActivity to its layout. The constructor finds the eight views by id under
 * a root view and assigns them to the activity's fields. It also attaches debouncing click
 * listeners that route the next, find-card and back buttons to getNext, findCard and
 * onClickBackBtn. The clicked views are kept only here so unbind can detach their listeners.
 * unbind clears the activity's fields, the listeners and its own target, and throws if called a
 * second time.
 */
package best.carrier.android.ui.bankaccount.bank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.DeleteEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BankAccountAddActivity_ViewBinding implements Unbinder {
  private BankAccountAddActivity target;

  private View nextView;

  private View findCardView;

  private View backView;

  @UiThread
  public BankAccountAddActivity_ViewBinding(BankAccountAddActivity target) {
    // The decor view serves as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAccountAddActivity_ViewBinding(final BankAccountAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view is of a
    // different type.
    target.mEtCardNo = Utils.findRequiredViewAsType(source, R.id.edt_account_cardNo, "field 'mEtCardNo'", DeleteEditText.class);
    target.mEtHolder = Utils.findRequiredViewAsType(source, R.id.edt_account_holder, "field 'mEtHolder'", DeleteEditText.class);
    target.mHolderLayout = Utils.findRequiredViewAsType(source, R.id.ll_account_holder, "field 'mHolderLayout'", LinearLayout.class);
    target.mHolderTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_account_holder_title, "field 'mHolderTitleLayout'", LinearLayout.class);
    target.mHolderTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_account_holder_title, "field 'mHolderTitleTv'", TextView.class);
    target.mReversePhoneLayout = Utils.findRequiredViewAsType(source, R.id.ll_reserve_phone, "field 'mReversePhoneLayout'", LinearLayout.class);
    target.mReservePhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_reserve_phone, "field 'mReservePhoneEdt'", DeleteEditText.class);
    target.mReservePhoneEdtInfo = Utils.findRequiredViewAsType(source, R.id.edt_reserve_phone_info, "field 'mReservePhoneEdtInfo'", TextView.class);
    // Kept in nextView so unbind can remove the listener; the activity holds no field for this
    // button.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'getNext'");
    nextView = view;
    // The debouncing listener filters rapid repeat taps before getNext runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_find_card, "method 'findCard'");
    findCardView = view;
    // findCard adds its own isFastDoubleClick check on top of this debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.findCard();
      }
    });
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
    BankAccountAddActivity target = this.target;
    // Clearing target first makes any later unbind call hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field this binding filled, including the two that onDestroy also clears.
    target.mEtCardNo = null;
    target.mEtHolder = null;
    target.mHolderLayout = null;
    target.mHolderTitleLayout = null;
    target.mHolderTitleTv = null;
    target.mReversePhoneLayout = null;
    target.mReservePhoneEdt = null;
    target.mReservePhoneEdtInfo = null;

    // Detaching the listeners stops these views from reaching the activity after unbinding.
    nextView.setOnClickListener(null);
    nextView = null;
    findCardView.setOnClickListener(null);
    findCardView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
