/*
 * Wires RouteAddActivity's layout. It looks up three views into the activity's fields and attaches
 * debouncing click listeners that call its four click handlers. One of these is the back button,
 * which has a handler but no field. unbind clears the fields and listeners and can run only once.
 */
package best.carrier.android.ui.route;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteAddActivity_ViewBinding implements Unbinder {
  private RouteAddActivity target;

  private View routeCityTvView;
  private View btnAddRouteView;
  private View tvNextView;
  private View btnBackView;

  @UiThread
  public RouteAddActivity_ViewBinding(RouteAddActivity target) {
    // With no source given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteAddActivity_ViewBinding(final RouteAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout;
    // castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.tv_city_search, "field 'mRouteCityTv' and method 'onClickRoute'");
    target.mRouteCityTv = Utils.castView(view, R.id.tv_city_search, "field 'mRouteCityTv'", TextView.class);
    routeCityTvView = view;
    // DebouncingOnClickListener drops taps that come too soon after another bound click, on top of
    // the activity's own isFastDoubleClick checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_route, "field 'mBtnAddRoute' and method 'onClickFollowRouteBtn'");
    target.mBtnAddRoute = Utils.castView(view, R.id.btn_add_route, "field 'mBtnAddRoute'", Button.class);
    btnAddRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowRouteBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'OnClickAddRouteLater'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAddRouteLater();
      }
    });
    // btn_back has no field, so only its view is kept, so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteAddActivity target = this.target;
    // A second unbind throws, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached, and each view reference is then dropped,
    // so this binding holds no views afterwards.
    target.mRouteCityTv = null;
    target.mBtnAddRoute = null;
    target.mTvNext = null;

    routeCityTvView.setOnClickListener(null);
    routeCityTvView = null;
    btnAddRouteView.setOnClickListener(null);
    btnAddRouteView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
