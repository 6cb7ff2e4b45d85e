package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.View.BasePullToRefreshListView;

import butterknife.ButterKnife;

/**
 * Binds the views of the bidding list layout into the activity's fields and routes their clicks to
 * the activity's handlers. reset clears the same fields.
 */
public class BiddingListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.BiddingListActivity target, Object source) {
    View view;
    // The description string names the field and the handler being bound. Renaming either on the
    // activity means this file has to change too.
    view = finder.a(source, R.id.rl_unbid, "field 'mRlUnbid' and method 'onClick_Unbid'");
    target.unbidTabLayout = (RelativeLayout) view;
    // The listener captures target, so a click always goes to the activity that was injected, not
    // to the view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onUnbidTabClick();
        }
      });
    view = finder.a(source, R.id.tv_unbid, "field 'mTvUnbid'");
    target.unbidTabText = (TextView) view;
    view = finder.a(source, R.id.rl_bidden, "field 'mRlBidden' and method 'onClick_Bidden'");
    target.biddenTabLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onBiddenTabClick();
        }
      });
    view = finder.a(source, R.id.tv_bidden, "field 'mTvBidden'");
    target.biddenTabText = (TextView) view;
    view = finder.a(source, R.id.ll_filter, "field 'mLlFilter' and method 'onClick_getFilter'");
    target.filterLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onFilterClick();
        }
      });
    view = finder.a(source, R.id.tv_filter_str, "field 'mTvFilterStr'");
    target.filterText = (TextView) view;
    view = finder.a(source, R.id.tv_no_result, "field 'mTvNoResult'");
    target.noResultText = (TextView) view;
    view = finder.a(source, R.id.tv_add_route_notice, "field 'mTvAddRouteNotice'");
    target.addRouteNoticeText = (TextView) view;
    view = finder.a(source, R.id.ll_no_list, "field 'mLlNoList'");
    target.noListLayout = (LinearLayout) view;
    view = finder.a(source, R.id.prv_list_unbid, "field 'mPrvListUnbid'");
    target.unbidListView = (BasePullToRefreshListView) view;
    view = finder.a(source, R.id.prv_list_bidden, "field 'mPrvListBidden'");
    target.biddenListView = (BasePullToRefreshListView) view;
    view = finder.a(source, R.id.iv_red_cirile, "field 'mIvRedCirile'");
    target.redDotImage = (ImageView) view;
    // tv_my_unbid, btn_my_activity and btn_refresh only get click listeners. No field holds them,
    // so reset has nothing to clear for them.
    view = finder.a(source, R.id.tv_my_unbid, "method 'onClick_UnbidAllList'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.openUnbidAllList();
        }
      });
    view = finder.a(source, R.id.btn_my_activity, "method 'onClick_EventList'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.openActivityCenter();
        }
      });
    view = finder.a(source, R.id.btn_refresh, "method 'onClick_getRefresh'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onRefreshClick();
        }
      });
  }

  /**
   * Nulls exactly the twelve fields assigned in inject. Click listeners stay attached to their
   * views.
   */
  public static void reset(best.carrier.android.Activity.order.BiddingListActivity target) {
    target.unbidTabLayout = null;
    target.unbidTabText = null;
    target.biddenTabLayout = null;
    target.biddenTabText = null;
    target.filterLayout = null;
    target.filterText = null;
    target.noResultText = null;
    target.addRouteNoticeText = null;
    target.noListLayout = null;
    target.unbidListView = null;
    target.biddenListView = null;
    target.redDotImage = null;
  }
}
