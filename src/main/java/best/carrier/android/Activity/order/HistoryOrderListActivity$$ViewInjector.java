/*
 * Binds HistoryOrderListActivity's views for ButterKnife. inject fills the no-data layout and
 * pull-to-refresh list fields, and adds a click listener on a refresh view that calls
 * target.triggerRefresh(). reset nulls the two fields but leaves the listener attached.
 */
package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.LinearLayout;

import best.carrier.android.View.BasePullToRefreshListView;

import butterknife.ButterKnife;

public class HistoryOrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryOrderListActivity target, Object source) {
        View view;
    target.noListLayout = (LinearLayout) finder.a(source, 2131558501, "field 'mLlNoList'");
    target.listView = (BasePullToRefreshListView) finder.a(source, 2131558600, "field 'mPrvList'");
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

  public static void reset(HistoryOrderListActivity target) {
    target.noListLayout = null;
    target.listView = null;
  }
}
