/*
 * Links the result page's two text views and its back-button click to the views of its layout, and
 * unbind releases them again. A required view that is missing or of the wrong type makes the
 * constructor throw with the field or method named.
 */
package best.carrier.android.ui.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithdrawSuccessActivity_ViewBinding implements Unbinder {
  private WithdrawSuccessActivity target;

  private View backView;

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(WithdrawSuccessActivity target) {
    // Uses the window's decor view as the root, so this constructor needs setContentView to have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(final WithdrawSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_withdraw, "field 'mTitle'", TextView.class);
    target.mWithDrawSuccessTv = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_success, "field 'mWithDrawSuccessTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // Clicks go through a debouncing listener, which ignores a click that lands before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawSuccessActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mWithDrawSuccessTv = null;

    // The listener captures the activity, so it is detached before the view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
