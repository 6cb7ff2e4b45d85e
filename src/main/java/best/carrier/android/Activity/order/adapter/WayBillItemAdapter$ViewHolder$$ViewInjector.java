/*
 * Binds and unbinds the eight view fields of the adapter's row holder. inject looks up each view
 * inside the given source object through the ButterKnife finder and casts it to the field's type.
 * reset nulls the same fields so the holder keeps no view references. Fields must not be read
 * before inject has run.
 */
package best.carrier.android.Activity.order.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class WayBillItemAdapter$ViewHolder$$ViewInjector
{

    /**
     * Every lookup is required, so a source lacking any of these ids makes the finder fail instead
     * of leaving a field null; the quoted names are only the labels it reports, and divider stays
     * a plain View because no cast is applied.
     */
    public static void inject(ButterKnife.Finder finder, best.carrier.android.Activity.order.adapter.WayBillItemAdapter.ViewHolder viewholder, Object obj)
    {
        viewholder.line = (TextView)finder.findRequiredView(obj, 0x7f0d017c, "field 'mTvLine'");
        viewholder.orderType = (TextView)finder.findRequiredView(obj, 0x7f0d01b2, "field 'mTvOrderTypeDes'");
        viewholder.loadingInfo = (TextView)finder.findRequiredView(obj, 0x7f0d017d, "field 'mTvLoadingInfo'");
        viewholder.driverInfo = (TextView)finder.findRequiredView(obj, 0x7f0d01b3, "field 'mTvDriverInfo'");
        viewholder.divider = finder.findRequiredView(obj, 0x7f0d00fa, "field 'mVLine'");
        viewholder.status = (TextView)finder.findRequiredView(obj, 0x7f0d01b4, "field 'mTvStatus'");
        viewholder.submitInfoButton = (Button)finder.findRequiredView(obj, 0x7f0d01b5, "field 'mBtnSubmitInfo'");
        viewholder.submitPhotoButton = (Button)finder.findRequiredView(obj, 0x7f0d01b6, "field 'mBtnSubmitPhoto'");
    }

    /**
     * Clears exactly the fields that inject sets, so after this the holder holds no views.
     */
    public static void reset(best.carrier.android.Activity.order.adapter.WayBillItemAdapter.ViewHolder viewholder)
    {
        viewholder.line = null;
        viewholder.orderType = null;
        viewholder.loadingInfo = null;
        viewholder.driverInfo = null;
        viewholder.divider = null;
        viewholder.status = null;
        viewholder.submitInfoButton = null;
        viewholder.submitPhotoButton = null;
    }
}
