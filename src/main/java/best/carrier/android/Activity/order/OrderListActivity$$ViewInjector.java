/*
 * Binds OrderListActivity's views for ButterKnife. inject fills the pull-to-refresh list and
 * no-data layout fields, and adds a click listener on a refresh view that calls
 * target.triggerRefresh(). reset nulls the two fields and leaves the listener in place.
 */
package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.LinearLayout;

import best.carrier.android.View.BasePullToRefreshListView;

import butterknife.ButterKnife;

public class OrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderListActivity target, Object source) {
        View view;
    target.listView = (BasePullToRefreshListView) finder.a(source, 2131558599, "field 'mPrvList'");
    target.noListLayout = (LinearLayout) finder.a(source, 2131558501, "field 'mLlNoList'");
    view = finder.a(source, 2131558502, "method 'onClick_getRefresh'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.triggerRefresh();
        }
      });
  }

  public static void reset(OrderListActivity target) {
    target.listView = null;
    target.noListLayout = null;
  }
}
