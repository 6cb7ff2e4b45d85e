/*
 * Connects PendingCanWithdrawFragment to its inflated views. The constructor must run on the UI
 * thread with the fragment's layout already inflated, and it assigns every bound field before the
 * fragment uses them. After unbind those fields are null again, and the three clickable views no
 * longer carry listeners.
 */
package best.carrier.android.ui.withdraw;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of PendingCanWithdrawFragment, kept by hand in the form ButterKnife generates (the
 * fragment came without one): fills the @BindView fields from the fragment_can_withdraw views and
 * wires the date and withdraw clicks. unbind may be called only once.
 */
public class PendingCanWithdrawFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as unbind's once-only flag: it stays non-null until the first call.
   */
  private PendingCanWithdrawFragment target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View startTimeView;

  private View endTimeView;

  private View payView;

  @UiThread
  public PendingCanWithdrawFragment_ViewBinding(final PendingCanWithdrawFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field from the description
    // string, when the id is missing from source or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mLv'", ListView.class);
    // Taken as a plain View, so any widget type can serve as the empty view.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mTvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mTvWithdrawMoney'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'mTvTotalFee'", TextView.class);
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // Found once and then cast, so the same view both fills mTvPay and receives the click handler.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'getWithdrawConfirm'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    payView = view;
    // ButterKnife's debouncing listener ignores clicks until the main thread re-enables it, so a
    // double tap calls getWithdrawConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getWithdrawConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTv' and method 'chooseOrderTime'");
    target.mStartTv = Utils.castView(view, R.id.start_time, "field 'mStartTv'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both date fields call chooseOrderTime with the clicked view, which lets the fragment
        // tell start from end.
        target.chooseOrderTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'mEndTv' and method 'chooseOrderTime'");
    target.mEndTv = Utils.castView(view, R.id.end_time, "field 'mEndTv'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseOrderTime(p0);
      }
    });
    target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingCanWithdrawFragment target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mLv = null;
    target.mEmptyView = null;
    target.mTvWithdrawMoney = null;
    target.mTvTotal = null;
    target.mTvTotalFee = null;
    target.mCbSelectAll = null;
    target.mTvCount = null;
    target.mTvPay = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.mLlOperation = null;

    // Removing the listeners drops the references that the anonymous classes hold to the fragment.
    payView.setOnClickListener(null);
    payView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
