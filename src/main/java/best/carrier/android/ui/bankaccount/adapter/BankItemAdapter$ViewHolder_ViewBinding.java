/*
 * Binds the single city-name TextView of a bank row holder to its view by id and clears it on
 * unbind. A missing view fails the lookup rather than leaving a null field. A second unbind throws
 * IllegalStateException because target is already null.
 */
package best.carrier.android.ui.bankaccount.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BankItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankItemAdapter.ViewHolder target;

  @UiThread
  public BankItemAdapter$ViewHolder_ViewBinding(BankItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_carrier_city_name, "field 'mTvCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCityName = null;
  }
}
