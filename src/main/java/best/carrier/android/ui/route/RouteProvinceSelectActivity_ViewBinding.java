/*
 * Binds RouteProvinceSelectActivity's province list view and attaches a debounced click listener
 * that calls onClickBackBtn on the back button. unbind nulls the list field and removes the
 * listener. It may run only once per binding.
 */
package best.carrier.android.ui.route;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteProvinceSelectActivity_ViewBinding implements Unbinder {
  private RouteProvinceSelectActivity target;

  private View viewBtnBack;

  @UiThread
  public RouteProvinceSelectActivity_ViewBinding(RouteProvinceSelectActivity target) {
    // Searches the window's decor view, covering the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteProvinceSelectActivity_ViewBinding(final RouteProvinceSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLvRouteList = Utils.findRequiredViewAsType(source, R.id.lv_carrier_route_list, "field 'mLvRouteList'", ListView.class);
    // The button reference is kept so unbind can clear its listener later.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteProvinceSelectActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRouteList = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
