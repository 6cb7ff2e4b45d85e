/*
 * Fills one list row holder's view fields from a row's inflated view and clears them again. It has
 * only a constructor that takes the row view, since each row is bound directly rather than through
 * a window. Each lookup throws if the id is absent or of the wrong type, and unbind throws if
 * called twice.
 */
package best.carrier.android.ui.order.driver;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.SwipeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DriverSearchItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverSearchItemAdapter.ViewHolder target;

  @UiThread
  public DriverSearchItemAdapter$ViewHolder_ViewBinding(DriverSearchItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row root must be a SwipeLayout, because the adapter calls close on it after a delete.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", SwipeLayout.class);
    target.mDriverLayout = Utils.findRequiredViewAsType(source, R.id.driver_layout, "field 'mDriverLayout'", LinearLayout.class);
    // The delete action's text view uses the tv_cancel_follow_route id, and the adapter's delete
    // listener is attached to it.
    target.mDeleteDriverTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel_follow_route, "field 'mDeleteDriverTV'", TextView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvDriverPhone'", TextView.class);
    target.mTvDriverLicence = Utils.findRequiredViewAsType(source, R.id.tv_driver_licence, "field 'mTvDriverLicence'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSearchItemAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeat unbind fail instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mDriverLayout = null;
    target.mDeleteDriverTV = null;
    target.mTvDriverName = null;
    target.mTvDriverPhone = null;
    target.mTvDriverLicence = null;
  }
}
