/*
 * Assigns each of the eight view fields of an order row holder from the source object, and can set
 * the same fields back to null. For each field, inject passes the source, a numeric resource id
 * and a label naming the field to the finder, then casts the result to the field's widget type.
 * reset undoes exactly the fields that inject sets, so the holder keeps no references to its views
 * afterwards.
 */
package best.carrier.android.Activity.order.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.adapter.OrderItemAdapter.ViewHolder target, Object source) {
    target.lineText = (TextView) finder.a(source, 2131558780, "field 'mTvLine'");
    target.orderTypeText = (TextView) finder.a(source, 2131558834, "field 'mTvOrderTypeDes'");
    target.loadingInfoText = (TextView) finder.a(source, 2131558781, "field 'mTvLoadingInfo'");
    target.driverInfoText = (TextView) finder.a(source, 2131558835, "field 'mTvDriverInfo'");
    target.lineDivider = finder.a(source, 2131558650, "field 'mVLine'");
    target.statusText = (TextView) finder.a(source, 2131558836, "field 'mTvStatus'");
    target.submitInfoButton = (Button) finder.a(source, 2131558837, "field 'mBtnSubmitInfo'");
    target.submitPhotoButton = (Button) finder.a(source, 2131558838, "field 'mBtnSubmitPhoto'");
  }

  public static void reset(best.carrier.android.Activity.order.adapter.OrderItemAdapter.ViewHolder target) {
    target.lineText = null;
    target.orderTypeText = null;
    target.loadingInfoText = null;
    target.driverInfoText = null;
    target.lineDivider = null;
    target.statusText = null;
    target.submitInfoButton = null;
    target.submitPhotoButton = null;
  }
}
