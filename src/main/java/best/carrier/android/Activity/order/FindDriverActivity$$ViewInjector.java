/*
 * Binds FindDriverActivity's views for ButterKnife. inject fills the search icon, search box and
 * driver grid fields, and wires two click listeners: the search icon calls target.search() and a
 * further view calls target.goBack(). reset nulls the three view fields but leaves both listeners
 * attached to their views.
 */
package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import best.carrier.android.View.BasePullToRefreshGridView;

import butterknife.ButterKnife;

public class FindDriverActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindDriverActivity target, Object source) {
        View view;
    view = finder.a(source, 2131558572, "field 'mIvSearch' and method 'searchInfo'");
    target.ivSearch = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.search();
        }
      });
    target.etSearch = (EditText) finder.a(source, 2131558573, "field 'mEtSearch'");
    target.gvDriverInfo = (BasePullToRefreshGridView) finder.a(source, 2131558744, "field 'mGvDriverInfo'");
    view = finder.a(source, 2131558571, "method 'getBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.goBack();
        }
      });
  }

  public static void reset(FindDriverActivity target) {
    target.ivSearch = null;
    target.etSearch = null;
    target.gvDriverInfo = null;
  }
}
