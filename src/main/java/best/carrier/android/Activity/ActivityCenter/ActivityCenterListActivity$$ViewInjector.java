/*
 * Binds the activity list screen's views. For each of three resource ids, the returned view is
 * cast and stored in the activity's empty-list layout or pull-to-refresh list, or given a click
 * listener that calls retryLoad. reset nulls only the two stored fields; the third view keeps its
 * listener.
 */
package best.carrier.android.Activity.ActivityCenter;

import android.view.View;
import android.widget.LinearLayout;

import best.carrier.android.View.BasePullToRefreshListView;

import butterknife.ButterKnife;

public class ActivityCenterListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.ActivityCenter.ActivityCenterListActivity target, Object source) {
    View view;
    view = finder.a(source, 2131558501, "field 'mLlNoList'");
    target.noListLayout = (LinearLayout) view;
    view = finder.a(source, 2131558503, "field 'mPrvList'");
    target.pullRefreshList = (BasePullToRefreshListView) view;
    // This view is not stored on the target; only its anonymous listener holds a reference to the
    // activity.
    view = finder.a(source, 2131558502, "method 'onClick_getRefresh'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.retryLoad();
        }
      });
  }

  public static void reset(best.carrier.android.Activity.ActivityCenter.ActivityCenterListActivity target) {
    target.noListLayout = null;
    target.pullRefreshList = null;
  }
}
