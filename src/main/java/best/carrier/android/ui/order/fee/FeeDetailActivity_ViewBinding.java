/*
 * Connects the fee detail screen to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and attaches a click listener to the back button that calls
 * onViewClicked. unbind nulls those fields and removes the listener, and it may run only once per
 * binding.
 */
package best.carrier.android.ui.order.fee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeeDetailActivity_ViewBinding implements Unbinder {
  private FeeDetailActivity target;

  /**
   * Kept so that unbind can detach the back button's listener.
   */
  private View view7f09005f;

  @UiThread
  public FeeDetailActivity_ViewBinding(FeeDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeeDetailActivity_ViewBinding(final FeeDetailActivity target, View source) {
    this.target = target;

    target.mLlOtherFee = Utils.findRequiredViewAsType(source, R.id.ll_fee_detail, "field 'mLlOtherFee'", LinearLayout.class);
    target.mTvAbortedDes = Utils.findRequiredViewAsType(source, R.id.tv_aborted_des, "field 'mTvAbortedDes'", TextView.class);
    target.mTvTotalAuctionPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalAuctionPrice, "field 'mTvTotalAuctionPrice'", TextView.class);
    target.mTvFeeType = Utils.findRequiredViewAsType(source, R.id.tv_fee_type, "field 'mTvFeeType'", TextView.class);
    target.mTvTotalWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalWithdrawAmount, "field 'mTvTotalWithdrawAmount'", TextView.class);
    target.mTvResidueWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_residueWithdrawAmount, "field 'mTvResidueWithdrawAmount'", TextView.class);
    target.mPaymentList = Utils.findRequiredViewAsType(source, R.id.lv_payment_detail_list, "field 'mPaymentList'", ListView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_01, "field 'mCardView'", CardView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mSv'", ScrollView.class);
    view7f09005f = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled. This works on top of the activity's own isFastDoubleClick check.
    view7f09005f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeDetailActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlOtherFee = null;
    target.mTvAbortedDes = null;
    target.mTvTotalAuctionPrice = null;
    target.mTvFeeType = null;
    target.mTvTotalWithdrawAmount = null;
    target.mTvResidueWithdrawAmount = null;
    target.mPaymentList = null;
    target.mCardView = null;
    target.mSv = null;

    // Detaching the listener stops later clicks from reaching a released activity.
    view7f09005f.setOnClickListener(null);
    view7f09005f = null;
  }
}
