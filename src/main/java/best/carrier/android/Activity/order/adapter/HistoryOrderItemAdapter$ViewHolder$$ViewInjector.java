/*
 * Binds the history-row ViewHolder: inject finds seven required views by id in the source, casting
 * five to TextView and one to RelativeLayout and keeping the divider as a plain View, and reset
 * nulls all seven fields.
 */
package best.carrier.android.Activity.order.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HistoryOrderItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryOrderItemAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails if the row layout lacks that id, and the quoted text only labels the field
    // in the error.
    view = finder.findRequiredView(source, 2131558839, "field 'mTvLine'");
    target.lineView = (TextView) view;
    view = finder.findRequiredView(source, 2131558834, "field 'mTvOrderTypeDes'");
    target.typeView = (TextView) view;
    view = finder.findRequiredView(source, 2131558781, "field 'mTvLoadingInfo'");
    target.loadingView = (TextView) view;
    view = finder.findRequiredView(source, 2131558650, "field 'mVLine'");
    target.divider = view;
    view = finder.findRequiredView(source, 2131558841, "field 'mTvStatus'");
    target.statusView = (TextView) view;
    view = finder.findRequiredView(source, 2131558842, "field 'mTvPrice'");
    target.priceView = (TextView) view;
    view = finder.findRequiredView(source, 2131558840, "field 'mRlOrderDes'");
    target.orderDesLayout = (RelativeLayout) view;
  }

  /**
   * Clears every field set by inject so the holder no longer keeps the row's views.
   */
  public static void reset(HistoryOrderItemAdapter.ViewHolder target) {
    target.lineView = null;
    target.typeView = null;
    target.loadingView = null;
    target.divider = null;
    target.statusView = null;
    target.priceView = null;
    target.orderDesLayout = null;
  }
}
