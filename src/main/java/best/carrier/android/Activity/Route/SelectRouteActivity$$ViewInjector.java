/*
 * Copies the view found in the source by numeric id into SelectRouteActivity's routeListView, and
 * reset sets it back to null.
 */
package best.carrier.android.Activity.Route;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SelectRouteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectRouteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558663, "field 'mLvRouteList'");
    target.routeListView = (ListView) view;
  }

  public static void reset(SelectRouteActivity target) {
    target.routeListView = null;
  }
}
