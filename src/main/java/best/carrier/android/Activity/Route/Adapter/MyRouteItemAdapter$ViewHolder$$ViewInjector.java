/*
 * Copies two views, looked up in the source by numeric id, into a MyRouteItemAdapter.ViewHolder's
 * deleteButton and myRouteText fields. reset sets both fields back to null.
 */
package best.carrier.android.Activity.Route.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyRouteItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MyRouteItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558866, "field 'mBtnDeleteRoute'");
    target.deleteButton = (Button) view;

    view = finder.findRequiredView(source, 2131558865, "field 'mTvMyRoute'");
    target.myRouteText = (TextView) view;
  }

  public static void reset(MyRouteItemAdapter.ViewHolder target) {
    target.deleteButton = null;
    target.myRouteText = null;
  }
}
