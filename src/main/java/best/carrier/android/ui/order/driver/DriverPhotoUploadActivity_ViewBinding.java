/*
 * Connects the driver photo upload screen's layout views to its fields and click handlers, then
 * releases them on unbind. The constructor looks up each required view by id, stores it on the
 * activity, and attaches debounced click listeners for submit and back. It also keeps its own
 * references to the clickable views so that unbind can detach their listeners. Calling unbind a
 * second time throws because the target reference has already been cleared.
 */
package best.carrier.android.ui.order.driver;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.PhotoGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DriverPhotoUploadActivity_ViewBinding implements Unbinder {
  private DriverPhotoUploadActivity target;

  private View submitButtonView;

  private View backButtonView;

  @UiThread
  public DriverPhotoUploadActivity_ViewBinding(DriverPhotoUploadActivity target) {
    // With no explicit root, the window's decor view is the search root, so every id below must
    // exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverPhotoUploadActivity_ViewBinding(final DriverPhotoUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of a different type, so a layout
    // change fails here at bind time rather than later with a null or cast error.
    target.mDriverInfoCardLayout = Utils.findRequiredViewAsType(source, R.id.driver_info_card_layout, "field 'mDriverInfoCardLayout'", LinearLayout.class);
    target.mDriverNameLayout = Utils.findRequiredViewAsType(source, R.id.driver_name_layout, "field 'mDriverNameLayout'", LinearLayout.class);
    target.mDriverNameTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mDriverNameTv'", TextView.class);
    target.mDriverPhoneLayout = Utils.findRequiredViewAsType(source, R.id.driver_phone_layout, "field 'mDriverPhoneLayout'", LinearLayout.class);
    target.mDriverPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mDriverPhoneTv'", TextView.class);
    target.mDriverCertificateLayout = Utils.findRequiredViewAsType(source, R.id.driver_certificate_layout, "field 'mDriverCertificateLayout'", LinearLayout.class);
    target.mDriverCertificateTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_certificate, "field 'mDriverCertificateTv'", TextView.class);
    target.mDriverLicenceLayout = Utils.findRequiredViewAsType(source, R.id.driver_licence_layout, "field 'mDriverLicenceLayout'", LinearLayout.class);
    target.mDriverLicenceTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_licence, "field 'mDriverLicenceTv'", TextView.class);
    target.mTrailerLicenceLayout = Utils.findRequiredViewAsType(source, R.id.trailer_licence_layout, "field 'mTrailerLicenceLayout'", LinearLayout.class);
    target.mTrailerLicenceTv = Utils.findRequiredViewAsType(source, R.id.tv_trailer_licence, "field 'mTrailerLicenceTv'", TextView.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'mGvPhoto'", PhotoGridView.class);
    // The submit button is used both as a field and as a click target, so it is fetched once as a
    // plain View and then cast, and the description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submitToCheck'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    // Stored so unbind can remove this listener; the activity field alone is not enough because
    // unbind nulls it first.
    submitButtonView = view;
    // The debouncing listener ignores a rapid second tap, so submitToCheck is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitToCheck();
      }
    });
    // The back button has no field on the activity, only a handler, so this local reference is the
    // only handle kept for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverPhotoUploadActivity target = this.target;
    // Nulling target first makes a repeat unbind fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDriverInfoCardLayout = null;
    target.mDriverNameLayout = null;
    target.mDriverNameTv = null;
    target.mDriverPhoneLayout = null;
    target.mDriverPhoneTv = null;
    target.mDriverCertificateLayout = null;
    target.mDriverCertificateTv = null;
    target.mDriverLicenceLayout = null;
    target.mDriverLicenceTv = null;
    target.mTrailerLicenceLayout = null;
    target.mTrailerLicenceTv = null;
    target.mGvPhoto = null;
    target.mBtnSubmit = null;

    // Detaching listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
