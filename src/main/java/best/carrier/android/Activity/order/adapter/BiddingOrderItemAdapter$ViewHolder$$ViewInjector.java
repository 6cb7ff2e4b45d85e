/*
 * Connects the six views of one order row to the fields of BiddingOrderItemAdapter.ViewHolder; the
 * holder's constructor reaches inject through ButterKnife.inject, and reset nulls the same fields.
 * Each result of finder.a is cast straight to the field's type, so the row layout must supply
 * matching view types.
 */
package best.carrier.android.Activity.order.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BiddingOrderItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.adapter.BiddingOrderItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.a(source, 2131558839, "field 'mTvShipperAddress'");
    target.addressText = (TextView) view;
    view = finder.a(source, 2131558834, "field 'mTvOrderDes'");
    target.orderDesText = (TextView) view;
    view = finder.a(source, 2131558781, "field 'loadInfo'");
    target.loadInfoText = (TextView) view;
    view = finder.a(source, 2131558841, "field 'mTvOrderStatusDes'");
    target.statusText = (TextView) view;
    view = finder.a(source, 2131558842, "field 'mTvPrice'");
    target.priceText = (TextView) view;
    // bindItem hides or shows this layout per row and writes statusText only when the layout is
    // shown.
    view = finder.a(source, 2131558840, "field 'mRlOrderStatusDes'");
    target.statusLayout = (RelativeLayout) view;
  }

  public static void reset(best.carrier.android.Activity.order.adapter.BiddingOrderItemAdapter.ViewHolder target) {
    target.addressText = null;
    target.orderDesText = null;
    target.loadInfoText = null;
    target.statusText = null;
    target.priceText = null;
    target.statusLayout = null;
  }
}
