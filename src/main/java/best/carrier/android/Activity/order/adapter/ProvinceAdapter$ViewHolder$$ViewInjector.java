/*
 * Assigns the province row holder's text and layout fields from the source object through the
 * finder, casting each result to its field type. reset sets both fields back to null.
 */
package best.carrier.android.Activity.order.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProvinceAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.adapter.ProvinceAdapter.ViewHolder target, Object source) {
    target.provinceText = (TextView) finder.a(source, 2131558539, "field 'mTvProvince'");
    target.provinceLayout = (LinearLayout) finder.a(source, 2131558859, "field 'mLlProvince'");
  }

  public static void reset(best.carrier.android.Activity.order.adapter.ProvinceAdapter.ViewHolder target) {
    target.provinceText = null;
    target.provinceLayout = null;
  }
}
