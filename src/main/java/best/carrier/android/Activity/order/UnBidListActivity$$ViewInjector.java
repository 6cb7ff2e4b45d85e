/*
 * Connects the views of UnBidListActivity to its fields and click handlers. inject assigns six
 * fields from the source and attaches three click listeners that call back into the activity, and
 * reset nulls the same six fields. Each value returned by finder.a is cast straight to the field's
 * type, so a layout whose views have other types fails with a ClassCastException during injection.
 */
package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.View.BasePullToRefreshListView;

import butterknife.ButterKnife;

public class UnBidListActivity$$ViewInjector {
  /**
   * The listeners capture target, so the filter bar, close icon and refresh view keep calling
   * openFilter, clearFilter and onRefreshClick after reset, which clears only the fields.
   */
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.UnBidListActivity target, Object source) {
    View view;
    view = finder.a(source, 2131558564, "field 'mLlFilter' and method 'onClick_getFilter'");
    target.filterLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override 
        public void onClick(
          android.view.View v
        ) {
          target.openFilter();
        }
      });
    view = finder.a(source, 2131558565, "field 'mTvFilterStr'");
    target.filterText = (TextView) view;
    view = finder.a(source, 2131558669, "field 'mIvClose' and method 'onClick_getClose'");
    target.closeIcon = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override 
        public void onClick(
          android.view.View v
        ) {
          target.clearFilter();
        }
      });
    view = finder.a(source, 2131558567, "field 'mTvNoResult'");
    target.noResultText = (TextView) view;
    view = finder.a(source, 2131558501, "field 'mLlNoList'");
    target.noListLayout = (LinearLayout) view;
    view = finder.a(source, 2131558569, "field 'mPrvListUnbid'");
    target.listView = (BasePullToRefreshListView) view;
    // This view is bound only for its click listener and is stored in no field, which is why reset
    // has nothing to clear for it.
    view = finder.a(source, 2131558502, "method 'onClick_getRefresh'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override 
        public void onClick(
          android.view.View v
        ) {
          target.onRefreshClick();
        }
      });
  }

  public static void reset(best.carrier.android.Activity.order.UnBidListActivity target) {
    target.filterLayout = null;
    target.filterText = null;
    target.closeIcon = null;
    target.noResultText = null;
    target.noListLayout = null;
    target.listView = null;
  }
}
