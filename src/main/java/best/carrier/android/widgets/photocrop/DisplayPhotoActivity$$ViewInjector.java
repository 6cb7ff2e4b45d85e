/*
 * Binds DisplayPhotoActivity's image, upload button and title views and its two click handlers
 * from a source hierarchy through ButterKnife's Finder; reset clears the stored view fields again.
 */
package best.carrier.android.widgets.photocrop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.R;

import butterknife.ButterKnife;

public class DisplayPhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.widgets.photocrop.DisplayPhotoActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string names the binding in
    // that error.
    view = finder.findRequiredView(source, R.id.img_display, "field 'mDisplayImg'");
    target.mDisplayImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_upload_Img, "field 'mUploadImg' and method 'onImgUpload'");
    target.mUploadImg = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onImgUpload();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    // The back button only gets a listener and is never stored in a field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Only the three stored views are nulled; the listeners set in inject stay attached to their
   * views.
   */
  public static void reset(best.carrier.android.widgets.photocrop.DisplayPhotoActivity target) {
    target.mDisplayImg = null;
    target.mUploadImg = null;
    target.mTitle = null;
  }
}
