/*
 * Binds the photo cell's clickable layout, photo image, placeholder image, hint text and
 * upload-progress text onto its view holder, and clears all five once through unbind.
 */
package best.carrier.android.ui.register.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoItemAdapter.ViewHolder target;

  /**
   * Every lookup is required. If the row layout is missing any of these ids, or holds a different
   * view type under one of them, construction throws with that field's name.
   */
  @UiThread
  public PhotoItemAdapter$ViewHolder_ViewBinding(PhotoItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mFlPhoto = Utils.findRequiredViewAsType(source, R.id.carrier_photo_layout, "field 'mFlPhoto'", LinearLayout.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.img_carrier_photo, "field 'mIvPhoto'", ImageView.class);
    target.mPlaceChartImg = Utils.findRequiredViewAsType(source, R.id.img_place_chart, "field 'mPlaceChartImg'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_carrier_photo_hint, "field 'mTvHint'", TextView.class);
    target.mUploadProgressTv = Utils.findRequiredViewAsType(source, R.id.txt_upload_progress, "field 'mUploadProgressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoItemAdapter.ViewHolder target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlPhoto = null;
    target.mIvPhoto = null;
    target.mPlaceChartImg = null;
    target.mTvHint = null;
    target.mUploadProgressTv = null;
  }
}
