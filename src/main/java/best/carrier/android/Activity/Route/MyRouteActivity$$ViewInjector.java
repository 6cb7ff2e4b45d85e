/*
 * Copies two views, looked up in the source by numeric id, into MyRouteActivity's routeListView
 * and noRouteText fields. reset sets both back to null.
 */
package best.carrier.android.Activity.Route;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyRouteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MyRouteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558761, "field 'mLvRoute'");
    target.routeListView = (ListView) view;

    view = finder.findRequiredView(source, 2131558762, "field 'mTvNoRoute'");
    target.noRouteText = (TextView) view;
  }

  public static void reset(MyRouteActivity target) {
    target.routeListView = null;
    target.noRouteText = null;
  }
}
