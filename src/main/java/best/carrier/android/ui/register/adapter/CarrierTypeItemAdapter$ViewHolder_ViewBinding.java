/*
 * Binds a carrier-type row's label, radio button and root layout onto its view holder from the
 * inflated row view, and clears those holder fields once through unbind.
 */
package best.carrier.android.ui.register.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CarrierTypeItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarrierTypeItemAdapter.ViewHolder target;

  /**
   * Each lookup throws with the field's name if the row layout lacks that id or holds another view
   * type there.
   */
  @UiThread
  public CarrierTypeItemAdapter$ViewHolder_ViewBinding(CarrierTypeItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCarrierTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'mCarrierTypeTv'", TextView.class);
    target.mRadioBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'mRadioBtn'", RadioButton.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarrierTypeItemAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarrierTypeTv = null;
    target.mRadioBtn = null;
    target.rootView = null;
  }
}
