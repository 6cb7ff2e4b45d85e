/*
 * Fills one followed-route row holder of RouteMyItemAdapter with its swipe container,
 * cancel-follow text and route text, looked up by id from the row view. unbind nulls the same
 * three fields and may be called only once.
 */
package best.carrier.android.ui.route.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.SwipeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RouteMyItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteMyItemAdapter.ViewHolder target;

  @UiThread
  public RouteMyItemAdapter$ViewHolder_ViewBinding(RouteMyItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // type, so a row layout lacking one of these views fails at bind time.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", SwipeLayout.class);
    target.mCancelRouteTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel_follow_route, "field 'mCancelRouteTV'", TextView.class);
    target.mTvMyRoute = Utils.findRequiredViewAsType(source, R.id.tv_my_route, "field 'mTvMyRoute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteMyItemAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mCancelRouteTV = null;
    target.mTvMyRoute = null;
  }
}
