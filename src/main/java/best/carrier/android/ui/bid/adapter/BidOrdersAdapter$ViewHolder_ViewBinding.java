/*
 * Links the row views of BidOrdersAdapter.ViewHolder to their layout ids with ButterKnife. The
 * constructor looks up each id inside the inflated row and stores the typed view in the matching
 * holder field. unbind clears those fields again and can run only once per binding.
 */
package best.carrier.android.ui.bid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BidOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields this binding fills; null means unbind has already run.
     */
    private BidOrdersAdapter.ViewHolder target;

    @UiThread
    public BidOrdersAdapter$ViewHolder_ViewBinding(BidOrdersAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is of another
        // type, and the quoted field name appears in that error. The ids here must stay in step
        // with the @BindView annotations on the holder.
        target.mSrcCityTv = Utils.findRequiredViewAsType(source, R.id.src_city_tv, "field \'mSrcCityTv\'", TextView.class);
        target.mSrcDistrictTv = Utils.findRequiredViewAsType(source, R.id.src_district_tv, "field \'mSrcDistrictTv\'", TextView.class);
        target.mSrcLayout = Utils.findRequiredViewAsType(source, R.id.src_layout, "field \'mSrcLayout\'", LinearLayout.class);
        target.mOrderRouteTypeDesTv =
                Utils.findRequiredViewAsType(source, R.id.order_route_type_des_tv, "field \'mOrderRouteTypeDesTv\'", TextView.class);
        target.mPointIv = Utils.findRequiredViewAsType(source, R.id.point_iv, "field \'mPointIv\'", ImageView.class);
        target.mDestCityTv = Utils.findRequiredViewAsType(source, R.id.dest_city_tv, "field \'mDestCityTv\'", TextView.class);
        target.mDestDistrictTv = Utils.findRequiredViewAsType(source, R.id.dest_district_tv, "field \'mDestDistrictTv\'", TextView.class);
        target.mDestLayout = Utils.findRequiredViewAsType(source, R.id.dest_layout, "field \'mDestLayout\'", LinearLayout.class);
        target.mTimeRelevantInfoTv =
                Utils.findRequiredViewAsType(source, R.id.time_relevant_info_tv, "field \'mTimeRelevantInfoTv\'", TextView.class);
        target.mOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field \'mOrderStatusTv\'", TextView.class);
        target.mQuoteTv = Utils.findRequiredViewAsType(source, R.id.quote_tv, "field \'mQuoteTv\'", TextView.class);
        target.mOrderStatusLayout =
                Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field \'mOrderStatusLayout\'", LinearLayout.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field \'mRootLayout\'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the holder to a local, then clears the field, so a second unbind hits the null
        // check and throws instead of clearing twice.
        BidOrdersAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound view so the holder no longer keeps the row's views alive; each field
        // set in the constructor has a matching line here.
        target.mSrcCityTv = null;
        target.mSrcDistrictTv = null;
        target.mSrcLayout = null;
        target.mOrderRouteTypeDesTv = null;
        target.mPointIv = null;
        target.mDestCityTv = null;
        target.mDestDistrictTv = null;
        target.mDestLayout = null;
        target.mTimeRelevantInfoTv = null;
        target.mOrderStatusTv = null;
        target.mQuoteTv = null;
        target.mOrderStatusLayout = null;
        target.mRootLayout = null;
    }
}
