/*
 * Binds FeeDetailActivity's four view fields to views found by id in source, with no click
 * listeners; findRequiredView throws if an id is missing. reset sets those four fields back to
 * null, so the activity must not use them until inject runs again.
 */
package best.carrier.android.Activity.order;

import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.R;

import butterknife.ButterKnife;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FeeDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.FeeDetailActivity target, Object source) {
    // ll_orther_fee is the container that receives one inflated row per fee item.
    target.otherFeeLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_orther_fee, "field 'mLlOrtherFee'");
    target.abortedDesView = (TextView) finder.findRequiredView(source, R.id.tv_aborted_des, "field 'mTvAbortedDes'");
    target.totalAuctionPriceView = (TextView) finder.findRequiredView(source, R.id.tv_total_auction_price, "field 'mTvTotalAuctionPrice'");
    target.feeTypeView = (TextView) finder.findRequiredView(source, R.id.tv_fee_type, "field 'mTvFeeType'");
  }

  public static void reset(best.carrier.android.Activity.order.FeeDetailActivity target) {
    target.otherFeeLayout = null;
    target.abortedDesView = null;
    target.totalAuctionPriceView = null;
    target.feeTypeView = null;
  }
}
