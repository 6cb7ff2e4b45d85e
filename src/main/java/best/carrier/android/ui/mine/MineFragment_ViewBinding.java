/*
 * Connects MineFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields and attaches click listeners that forward to onViewClicked. Click
 * targets are also kept in private fields so that unbind can detach their listeners later. unbind
 * clears the fragment's view fields and then the listeners, and it can succeed only once per
 * binding.
 */
package best.carrier.android.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private MineFragment target;

  /**
   * Each of these fields keeps a clickable view only so unbind can remove its listener; views
   * without clicks are not kept here.
   */
  private View viewUserPhoneTv;

  private View viewPersonalInfoLayout;

  private View viewPendingWithdrawLayout;

  private View viewBankAccountLayout;

  private View viewMyRouteLayout;

  private View viewAccountManagerLayout;

  private View viewMineAuthPdfLayout;

  private View viewMyContractLayout;

  private View viewMyDispatcherLayout;

  private View viewFeedbackLayout;

  private View viewSettingLayout;

  /**
   * Every lookup is required: if an id is absent from source, findRequiredView throws, and the
   * description string names the field or method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.mTitleBarPanel = Utils.findRequiredView(source, R.id.title_bar_panel, "field 'mTitleBarPanel'");
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    // This variable is reused for each clickable lookup, so each view is copied into its own field
    // before the next assignment.
    View view;
    // user_phone_tv is both a field and a click target, so the view is found once, cast to
    // TextView for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.user_phone_tv, "field 'mUserPhoneTv' and method 'onViewClicked'");
    target.mUserPhoneTv = Utils.castView(view, R.id.user_phone_tv, "field 'mUserPhoneTv'", TextView.class);
    viewUserPhoneTv = view;
    // The debouncing wrapper drops a click that follows another too closely; doClick forwards the
    // view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBrotherFlagLayout = Utils.findRequiredView(source, R.id.brother_flag_layout, "field 'mBrotherFlagLayout'");
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", NestedScrollView.class);
    // Layout rows are stored as plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.personal_info_layout, "field 'mPersonalInfoLayout' and method 'onViewClicked'");
    target.mPersonalInfoLayout = view;
    viewPersonalInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_withdraw_layout, "field 'mPendingWithdrawLayout' and method 'onViewClicked'");
    target.mPendingWithdrawLayout = view;
    viewPendingWithdrawLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWithdrawAmountTv = Utils.findRequiredViewAsType(source, R.id.withdraw_amount_tv, "field 'mWithdrawAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_account_layout, "field 'mBankAccountLayout' and method 'onViewClicked'");
    target.mBankAccountLayout = view;
    viewBankAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_route_layout, "field 'mMyRouteLayout' and method 'onViewClicked'");
    target.mMyRouteLayout = view;
    viewMyRouteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_manager_layout, "field 'mAccountManagerLayout' and method 'onViewClicked'");
    target.mAccountManagerLayout = view;
    viewAccountManagerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_auth_pdf_layout, "field 'mMineAuthPdfLayout' and method 'onViewClicked'");
    target.mMineAuthPdfLayout = view;
    viewMineAuthPdfLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_contract_layout, "field 'mMyContractLayout' and method 'onViewClicked'");
    target.mMyContractLayout = view;
    viewMyContractLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_dispatcher_layout, "field 'mMyDispatcherLayout' and method 'onViewClicked'");
    target.mMyDispatcherLayout = view;
    viewMyDispatcherLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'mFeedbackLayout' and method 'onViewClicked'");
    target.mFeedbackLayout = view;
    viewFeedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'mWithdraw'", TextView.class);
    target.mRedDot = Utils.findRequiredViewAsType(source, R.id.red_dot_icon, "field 'mRedDot'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // settingLayout has a click handler but no fragment field, so only the listener holder is set.
    view = Utils.findRequiredView(source, R.id.settingLayout, "method 'onViewClicked'");
    viewSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run at most once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the guard above rejects any later call.
    this.target = null;

    // After these assignments any use of these views inside the fragment meets null until it is
    // bound again.
    target.mTitleBarPanel = null;
    target.mUserNameTv = null;
    target.mUserPhoneTv = null;
    target.mBrotherFlagLayout = null;
    target.mContentLayout = null;
    target.mPersonalInfoLayout = null;
    target.mPendingWithdrawLayout = null;
    target.mWithdrawAmountTv = null;
    target.mBankAccountLayout = null;
    target.mMyRouteLayout = null;
    target.mAccountManagerLayout = null;
    target.mMineAuthPdfLayout = null;
    target.mMyContractLayout = null;
    target.mMyDispatcherLayout = null;
    target.mFeedbackLayout = null;
    target.mWithdraw = null;
    target.mRedDot = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, each of which
    // captures the fragment.
    viewUserPhoneTv.setOnClickListener(null);
    viewUserPhoneTv = null;
    viewPersonalInfoLayout.setOnClickListener(null);
    viewPersonalInfoLayout = null;
    viewPendingWithdrawLayout.setOnClickListener(null);
    viewPendingWithdrawLayout = null;
    viewBankAccountLayout.setOnClickListener(null);
    viewBankAccountLayout = null;
    viewMyRouteLayout.setOnClickListener(null);
    viewMyRouteLayout = null;
    viewAccountManagerLayout.setOnClickListener(null);
    viewAccountManagerLayout = null;
    viewMineAuthPdfLayout.setOnClickListener(null);
    viewMineAuthPdfLayout = null;
    viewMyContractLayout.setOnClickListener(null);
    viewMyContractLayout = null;
    viewMyDispatcherLayout.setOnClickListener(null);
    viewMyDispatcherLayout = null;
    viewFeedbackLayout.setOnClickListener(null);
    viewFeedbackLayout = null;
    viewSettingLayout.setOnClickListener(null);
    viewSettingLayout = null;
  }
}
