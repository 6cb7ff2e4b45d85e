/*
 * Connects one pending-invoice row layout to the view fields of
 * PendingInvoiceListAdapter.ViewHolder, and releases them again later. The constructor looks up
 * each of the thirteen ids in the row view and stores the result in the matching holder field.
 * unbind sets those same fields back to null. Because the stored target is cleared on the first
 * unbind, a second call finds null and throws.
 */
package best.carrier.android.ui.invoice.pendinginvoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.CheckableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PendingInvoiceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled by the constructor; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private PendingInvoiceListAdapter.ViewHolder target;

  @UiThread
  public PendingInvoiceListAdapter$ViewHolder_ViewBinding(PendingInvoiceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws an exception naming the field when
    // the id is missing from the row layout or the view has another type, so the layout and these
    // ids must change together.
    target.mCheckableLayout = Utils.findRequiredViewAsType(source, R.id.checkable_layout, "field 'mCheckableLayout'", CheckableLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mSrcCityTv = Utils.findRequiredViewAsType(source, R.id.src_city_tv, "field 'mSrcCityTv'", TextView.class);
    target.mSrcDistrictTv = Utils.findRequiredViewAsType(source, R.id.src_district_tv, "field 'mSrcDistrictTv'", TextView.class);
    target.mDestCityTv = Utils.findRequiredViewAsType(source, R.id.dest_city_tv, "field 'mDestCityTv'", TextView.class);
    target.mDestDistrictTv = Utils.findRequiredViewAsType(source, R.id.dest_district_tv, "field 'mDestDistrictTv'", TextView.class);
    target.mPointIv = Utils.findRequiredViewAsType(source, R.id.point_iv, "field 'mPointIv'", ImageView.class);
    target.mTemporaryOrderLayout = Utils.findRequiredViewAsType(source, R.id.temporary_order_layout, "field 'mTemporaryOrderLayout'", LinearLayout.class);
    target.mRouteNameTv = Utils.findRequiredViewAsType(source, R.id.route_name_tv, "field 'mRouteNameTv'", TextView.class);
    target.mContractOrderLayout = Utils.findRequiredViewAsType(source, R.id.contract_order_layout, "field 'mContractOrderLayout'", LinearLayout.class);
    target.mTimeAndPaymentTypeTv = Utils.findRequiredViewAsType(source, R.id.time_and_payment_type_tv, "field 'mTimeAndPaymentTypeTv'", TextView.class);
    target.mInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'mInvoiceAmountTv'", TextView.class);
    target.mDepositAmountTv = Utils.findRequiredViewAsType(source, R.id.deposit_amount_tv, "field 'mDepositAmountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingInvoiceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding stops referring to the holder and any
    // later unbind hits the check above.
    this.target = null;

    // Drops the holder's references to the row views; any use of these fields after unbind would
    // throw NullPointerException.
    target.mCheckableLayout = null;
    target.mContentLayout = null;
    target.mSrcCityTv = null;
    target.mSrcDistrictTv = null;
    target.mDestCityTv = null;
    target.mDestDistrictTv = null;
    target.mPointIv = null;
    target.mTemporaryOrderLayout = null;
    target.mRouteNameTv = null;
    target.mContractOrderLayout = null;
    target.mTimeAndPaymentTypeTv = null;
    target.mInvoiceAmountTv = null;
    target.mDepositAmountTv = null;
  }
}
