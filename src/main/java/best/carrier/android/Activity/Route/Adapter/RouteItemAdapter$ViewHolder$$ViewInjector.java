/*
 * Copies two views, looked up in the source by numeric id, into a RouteItemAdapter.ViewHolder's
 * provinceText and selectedIcon fields. reset sets both fields back to null.
 */
package best.carrier.android.Activity.Route.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RouteItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RouteItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558870, "field 'mTvProvince'");
    target.provinceText = (TextView) view;

    view = finder.findRequiredView(source, 2131558869, "field 'mIvSelected'");
    target.selectedIcon = (ImageView) view;
  }

  public static void reset(RouteItemAdapter.ViewHolder target) {
    target.provinceText = null;
    target.selectedIcon = null;
  }
}
