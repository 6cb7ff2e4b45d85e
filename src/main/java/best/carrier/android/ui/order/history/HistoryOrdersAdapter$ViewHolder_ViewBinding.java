/*
 * Fills the 17 view fields of a HistoryOrdersAdapter row holder from one row view, looking each
 * one up by id and casting it to the field's type. The adapter's ViewHolder constructor triggers
 * this once per inflated row, and the holder is then reused for every item that row later shows.
 * unbind clears every field and may run only once, so the holder must not be touched afterwards.
 */
package best.carrier.android.ui.order.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Null after unbind, which is how a repeated unbind is detected.
	 */
	private HistoryOrdersAdapter.ViewHolder target;

	@UiThread
	public HistoryOrdersAdapter$ViewHolder_ViewBinding(HistoryOrdersAdapter.ViewHolder target,
			View source) {
		this.target = target;

		// Every lookup is required, so the row layout must contain all 17 ids with matching view
		// types, or binding fails.
		target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ViewGroup.class);
		// This group holds the temporary-order section; the adapter shows it or the contract
		// section, never both.
		target.mTemporaryOrderLayout = Utils.findRequiredViewAsType(source, R.id.temporary_order_layout, "field 'mTemporaryOrderLayout'", LinearLayout.class);
		target.mContractOrderSignTv = Utils.findRequiredViewAsType(source, R.id.contract_order_sign_tv, "field 'mContractOrderSignTv'", TextView.class);
		target.mSrcCityTv = Utils.findRequiredViewAsType(source, R.id.src_city_tv, "field 'mSrcCityTv'", TextView.class);
		target.mSrcDistrictTv = Utils.findRequiredViewAsType(source, R.id.src_district_tv, "field 'mSrcDistrictTv'", TextView.class);
		target.mSrcLayout = Utils.findRequiredViewAsType(source, R.id.src_layout, "field 'mSrcLayout'", LinearLayout.class);
		target.mOrderRouteTypeDesTv = Utils.findRequiredViewAsType(source, R.id.order_route_type_des_tv, "field 'mOrderRouteTypeDesTv'", TextView.class);
		target.mPointIv = Utils.findRequiredViewAsType(source, R.id.point_iv, "field 'mPointIv'", ImageView.class);
		target.mDestCityTv = Utils.findRequiredViewAsType(source, R.id.dest_city_tv, "field 'mDestCityTv'", TextView.class);
		target.mDestDistrictTv = Utils.findRequiredViewAsType(source, R.id.dest_district_tv, "field 'mDestDistrictTv'", TextView.class);
		target.mDestLayout = Utils.findRequiredViewAsType(source, R.id.dest_layout, "field 'mDestLayout'", LinearLayout.class);
		// This group holds the contract-order section, which is the counterpart of the
		// temporary-order layout above.
		target.mContractOrderLayout = Utils.findRequiredViewAsType(source, R.id.contract_order_layout, "field 'mContractOrderLayout'", LinearLayout.class);
		target.mRouteNameTv = Utils.findRequiredViewAsType(source, R.id.route_name_tv, "field 'mRouteNameTv'", TextView.class);
		target.mTimeRelevantInfoTv = Utils.findRequiredViewAsType(source, R.id.time_relevant_info_tv, "field 'mTimeRelevantInfoTv'", TextView.class);
		target.mDriverRelevantInfoTv = Utils.findRequiredViewAsType(source, R.id.driver_relevant_info_tv, "field 'mDriverRelevantInfoTv'", TextView.class);
		target.mOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'mOrderStatusTv'", TextView.class);
		target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HistoryOrdersAdapter.ViewHolder target = this.target;
		// Guards against clearing twice; the target reference is dropped before the fields are
		// cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields releases the row's views, so they can no longer be reached through
		// the holder.
		target.mRootLayout = null;
		target.mTemporaryOrderLayout = null;
		target.mContractOrderSignTv = null;
		target.mSrcCityTv = null;
		target.mSrcDistrictTv = null;
		target.mSrcLayout = null;
		target.mOrderRouteTypeDesTv = null;
		target.mPointIv = null;
		target.mDestCityTv = null;
		target.mDestDistrictTv = null;
		target.mDestLayout = null;
		target.mContractOrderLayout = null;
		target.mRouteNameTv = null;
		target.mTimeRelevantInfoTv = null;
		target.mDriverRelevantInfoTv = null;
		target.mOrderStatusTv = null;
		target.mAmountTv = null;
	}
}
