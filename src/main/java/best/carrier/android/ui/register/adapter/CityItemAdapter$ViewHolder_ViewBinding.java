/*
 * Binds the city-name text view of a city row onto its view holder and clears it once through
 * unbind.
 */
package best.carrier.android.ui.register.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CityItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityItemAdapter.ViewHolder target;

  /**
   * Throws with the field's name if the row layout has no text view under the city-name id.
   */
  @UiThread
  public CityItemAdapter$ViewHolder_ViewBinding(CityItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_carrier_city_name, "field 'mTvCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityItemAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCityName = null;
  }
}
