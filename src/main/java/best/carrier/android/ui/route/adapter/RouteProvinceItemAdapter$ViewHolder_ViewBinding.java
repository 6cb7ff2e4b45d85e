/*
 * Fills one province row holder of RouteProvinceItemAdapter with the province name text and the
 * selection icon, looked up by id. unbind clears both and throws if called a second time.
 */
package best.carrier.android.ui.route.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RouteProvinceItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteProvinceItemAdapter.ViewHolder target;

  @UiThread
  public RouteProvinceItemAdapter$ViewHolder_ViewBinding(RouteProvinceItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout must contain both ids with these view types, otherwise binding throws.
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tv_carrier_province, "field 'mTvProvince'", TextView.class);
    target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteProvinceItemAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProvince = null;
    target.mIvSelected = null;
  }
}
