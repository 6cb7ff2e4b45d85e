/*
 * Binds RouteMainActivity's route list and empty-state text from a view tree, and wires the back
 * and follow-route buttons to the activity's click handlers. unbind reverses each step. The
 * constructor must run before the activity touches these fields. unbind may run only once, because
 * a second call finds target null and throws.
 */
package best.carrier.android.ui.route;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteMainActivity_ViewBinding implements Unbinder {
  private RouteMainActivity target;

  private View viewBtnBack;

  private View viewBtnFollowRoute;

  @UiThread
  public RouteMainActivity_ViewBinding(RouteMainActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteMainActivity_ViewBinding(final RouteMainActivity target, View source) {
    this.target = target;

    View view;
    target.mLvRoute = Utils.findRequiredViewAsType(source, R.id.prv_route_list, "field 'mLvRoute'", ListView.class);
    target.mTvNoRoute = Utils.findRequiredViewAsType(source, R.id.tv_no_route_list, "field 'mTvNoRoute'", TextView.class);
    // The quoted description goes into the exception that findRequiredView throws when the id is
    // absent. The button is kept in a field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    viewBtnBack = view;
    // A debouncing listener filters rapid repeat taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
    // The follow-route button is routed to onClickAddAccountBtn, as named here.
    view = Utils.findRequiredView(source, R.id.btn_follow_route, "method 'onClickAddAccountBtn'");
    viewBtnFollowRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddAccountBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteMainActivity target = this.target;
    // Nulling target first makes any later unbind fail fast instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRoute = null;
    target.mTvNoRoute = null;

    // Dropping the listeners releases the anonymous classes' reference to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnFollowRoute.setOnClickListener(null);
    viewBtnFollowRoute = null;
  }
}
