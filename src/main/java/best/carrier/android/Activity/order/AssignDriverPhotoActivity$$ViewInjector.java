/*
 * Binds the driver-detail text views, the photo grid and the submit button to the activity's
 * package-private fields, and routes the button's click to submitPhotos. reset nulls the same
 * fields so the activity stops holding the views.
 */
package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.View.PhotoGridView;

import butterknife.ButterKnife;

public class AssignDriverPhotoActivity$$ViewInjector
{
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted description if the id
   * is absent from source, so every field is non-null once inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final AssignDriverPhotoActivity target, Object source)
  {
    target.driverNameView = ((TextView)finder.findRequiredView(source, 2131558545, "field 'mTvReDriverName'"));
    target.driverPhoneView = ((TextView)finder.findRequiredView(source, 2131558546, "field 'mTvRePhone'"));
    target.driverIdCardView = ((TextView)finder.findRequiredView(source, 2131558547, "field 'mTvReIdCard'"));
    target.driverLicenseView = ((TextView)finder.findRequiredView(source, 2131558548, "field 'mTvReLicence'"));
    target.coupleCarLicenseView = ((TextView)finder.findRequiredView(source, 2131558549, "field 'mTvReCoupleCarLicence'"));
    target.photoGridView = ((PhotoGridView)finder.findRequiredView(source, 2131558550, "field 'mGvPhoto'"));
    // The submit view is looked up once and used both as the button field and as the click target.
    View view = finder.findRequiredView(source, 2131558527, "field 'mBtnSubmit' and method 'submitToCheck'");
    target.submitButton = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        target.submitPhotos();
      }
    });
  }

  public static void reset(AssignDriverPhotoActivity target)
  {
    target.driverNameView = null;
    target.driverPhoneView = null;
    target.driverIdCardView = null;
    target.driverLicenseView = null;
    target.coupleCarLicenseView = null;
    target.photoGridView = null;
    target.submitButton = null;
  }
}
