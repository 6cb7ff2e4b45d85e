/*
 * Binds the row holder's six view fields to the children of an inflated row and clears them again
 * on unbind. The constructor has to run before the holder's fields are read. A second unbind finds
 * the target already null and throws.
 */
package best.carrier.android.ui.activitycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityCenterAdapter.ViewHolder target;

  @UiThread
  public ActivityCenterAdapter$ViewHolder_ViewBinding(ActivityCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the row layout has no view with this id, so a missing child fails
    // here and not later with a null field.
    target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    // The typed lookups also throw when the found view is not of the given class.
    target.mDotIcon = Utils.findRequiredViewAsType(source, R.id.dot_icon, "field 'mDotIcon'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mActivityBadgeTv = Utils.findRequiredViewAsType(source, R.id.activity_badge_tv, "field 'mActivityBadgeTv'", TextView.class);
    target.mFinishedTv = Utils.findRequiredViewAsType(source, R.id.finished_tv, "field 'mFinishedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCenterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.mRootLayout = null;
    target.mDotIcon = null;
    target.mTitleTv = null;
    target.mDescriptionTv = null;
    target.mActivityBadgeTv = null;
    target.mFinishedTv = null;
  }
}
