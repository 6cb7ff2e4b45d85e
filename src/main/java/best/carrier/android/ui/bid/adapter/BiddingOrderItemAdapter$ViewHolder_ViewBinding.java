/*
 * Links the row views of BiddingOrderItemAdapter.ViewHolder to their layout ids with ButterKnife,
 * and clears them again in a single unbind.
 */
package best.carrier.android.ui.bid.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BiddingOrderItemAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Null after unbind; a second unbind then throws.
     */
    private BiddingOrderItemAdapter.ViewHolder target;

    @UiThread
    public BiddingOrderItemAdapter$ViewHolder_ViewBinding(BiddingOrderItemAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the quoted field, if the id is absent from source or has
        // another view type. The ids must match the holder's @BindView annotations.
        target.mTvShipperAddress = Utils.findRequiredViewAsType(source, R.id.tv_setOut, "field \'mTvShipperAddress\'", TextView.class);
        target.mTvOrderDes = Utils.findRequiredViewAsType(source, R.id.tv_orderType_des, "field \'mTvOrderDes\'", TextView.class);
        target.loadInfo = Utils.findRequiredViewAsType(source, R.id.tv_loadingInfo, "field \'loadInfo\'", TextView.class);
        target.mTvOrderStatusDes =
                Utils.findRequiredViewAsType(source, R.id.tv_order_status_des, "field \'mTvOrderStatusDes\'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field \'mTvPrice\'", TextView.class);
        target.mRlOrderStatusDes =
                Utils.findRequiredViewAsType(source, R.id.rl_order_status_des, "field \'mRlOrderStatusDes\'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BiddingOrderItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, so the binding stops referencing the holder even
        // while it nulls them.
        this.target = null;

        target.mTvShipperAddress = null;
        target.mTvOrderDes = null;
        target.loadInfo = null;
        target.mTvOrderStatusDes = null;
        target.mTvPrice = null;
        target.mRlOrderStatusDes = null;
    }
}
