/*
 * Wires the sub-carrier check screen's views to its activity. The constructor looks up the
 * refresh, contact-us and back buttons and the status text, and stores both named buttons and the
 * text on the activity. All three buttons send their clicks to the activity's single onViewClicked
 * handler through debouncing listeners. unbind undoes this and may succeed only once per instance.
 */
package best.carrier.android.ui.register.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterSubCarrierCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private RegisterSubCarrierCheckActivity target;

  /**
   * The button views are kept here only so unbind can detach their click listeners.
   */
  private View btnRefreshView;

  private View btnContactUsView;

  private View btnBackView;

  @UiThread
  public RegisterSubCarrierCheckActivity_ViewBinding(RegisterSubCarrierCheckActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSubCarrierCheckActivity_ViewBinding(final RegisterSubCarrierCheckActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onViewClicked'");
    target.mBtnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact_us, "field 'mBtnContactUs' and method 'onViewClicked'");
    target.mBtnContactUs = Utils.castView(view, R.id.btn_contact_us, "field 'mBtnContactUs'", Button.class);
    btnContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'mTvCheckStatus'", TextView.class);
    // The back button gets a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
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
    RegisterSubCarrierCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind call fails the check above.
    this.target = null;

    target.mBtnRefresh = null;
    target.mBtnContactUs = null;
    target.mTvCheckStatus = null;

    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnContactUsView.setOnClickListener(null);
    btnContactUsView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
