/*
 * ButterKnife binding for LogicActivity. inject looks up ten views in the inflated layout: the
 * content frame plus a container, an icon and a label for each of the bidding, order and
 * personal-center tabs. reset sets the same ten fields back to null. The string argument only
 * names the field in ButterKnife's error when a required view is missing.
 */
package best.carrier.android;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LogicActivity$$ViewInjector {
  /**
   * Must run before any tab method, because each one dereferences these fields without null
   * checks.
   */
  public static void inject(ButterKnife.Finder finder, final LogicActivity target, Object source) {
    target.contentFrame = (FrameLayout) finder.findRequiredView(source, R.id.fl_content, "field 'mFl'");
    target.biddingTab = (LinearLayout) finder.findRequiredView(source, R.id.ll_tab_bidding, "field 'mllBidding'");
    target.biddingIcon = (ImageView) finder.findRequiredView(source, R.id.iv_logic_bidding, "field 'mIvBidding'");
    target.biddingLabel = (TextView) finder.findRequiredView(source, R.id.tv_logic_bidding, "field 'mTvBidding'");
    target.orderTab = (LinearLayout) finder.findRequiredView(source, R.id.ll_tab_order, "field 'mllOrder'");
    target.orderIcon = (ImageView) finder.findRequiredView(source, R.id.iv_logic_order, "field 'mIvOrder'");
    target.orderLabel = (TextView) finder.findRequiredView(source, R.id.tv_logic_order, "field 'mTvOrder'");
    target.myCenterTab = (LinearLayout) finder.findRequiredView(source, R.id.ll_tab_mycenter, "field 'mllMyCentner'");
    target.myCenterIcon = (ImageView) finder.findRequiredView(source, R.id.iv_logic_mycenter, "field 'mIvMyCenter'");
    target.myCenterLabel = (TextView) finder.findRequiredView(source, R.id.tv_logic_mycenter, "field 'mTvMyCenter'");
  }

  public static void reset(LogicActivity target) {
    target.contentFrame = null;
    target.biddingTab = null;
    target.biddingIcon = null;
    target.biddingLabel = null;
    target.orderTab = null;
    target.orderIcon = null;
    target.orderLabel = null;
    target.myCenterTab = null;
    target.myCenterIcon = null;
    target.myCenterLabel = null;
  }
}
