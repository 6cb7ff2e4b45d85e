/*
 * Fills a ViewHolder for one list row: the view returned for each of eight resource ids is cast
 * and stored in the holder's matching field, and reset sets all eight back to null. The adapter
 * runs this from the ViewHolder constructor once per inflated row, so a recycled row keeps these
 * references instead of looking them up again.
 */
package best.carrier.android.Activity.ActivityCenter.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ActivityCenterItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.ActivityCenter.Adapter.ActivityCenterItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.a(source, 2131558827, "field 'mRlItem'");
    target.itemLayout = (RelativeLayout) view;
    view = finder.a(source, 2131558828, "field 'mIvReadFlag'");
    target.readFlag = (ImageView) view;
    view = finder.a(source, 2131558809, "field 'mTvTitle'");
    target.titleView = (TextView) view;
    view = finder.a(source, 2131558829, "field 'mTvdescription'");
    target.descriptionView = (TextView) view;
    view = finder.a(source, 2131558831, "field 'mLl_status'");
    target.statusLayout = (LinearLayout) view;
    view = finder.a(source, 2131558832, "field 'mTvStatus'");
    target.statusText = (TextView) view;
    view = finder.a(source, 2131558833, "field 'mTvStatus2'");
    target.statusTextSecond = (TextView) view;
    view = finder.a(source, 2131558830, "field 'mVLast'");
    // Kept as a plain View; the adapter only changes its visibility and enabled state.
    target.lastDivider = view;
  }

  public static void reset(best.carrier.android.Activity.ActivityCenter.Adapter.ActivityCenterItemAdapter.ViewHolder target) {
    target.itemLayout = null;
    target.readFlag = null;
    target.titleView = null;
    target.descriptionView = null;
    target.statusLayout = null;
    target.statusText = null;
    target.statusTextSecond = null;
    target.lastDivider = null;
  }
}
