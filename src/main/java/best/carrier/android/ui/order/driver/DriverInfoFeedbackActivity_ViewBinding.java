/*
 * Connects each bound field of DriverInfoFeedbackActivity to its view by resource id and routes
 * view events to the activity's methods. The back, find-driver and submit views get debouncing
 * click listeners, while the QR image gets a plain long-click listener. Views used only for events
 * are kept in fields so that unbind can detach their listeners, and unbind clears every reference
 * it set.
 */
package best.carrier.android.ui.order.driver;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.DeleteEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DriverInfoFeedbackActivity_ViewBinding implements Unbinder {
  private DriverInfoFeedbackActivity target;

  private View viewDownloadImg;

  private View viewSubmit;

  private View viewBack;

  private View viewFindDriver;

  @UiThread
  public DriverInfoFeedbackActivity_ViewBinding(DriverInfoFeedbackActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverInfoFeedbackActivity_ViewBinding(final DriverInfoFeedbackActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if an id is missing or the view is of the wrong type, so a
    // layout change surfaces at bind time rather than as a null later.
    target.mDriverSearchSuccessLayout = Utils.findRequiredViewAsType(source, R.id.driver_search_info_layout, "field 'mDriverSearchSuccessLayout'", LinearLayout.class);
    target.mHintMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_search_msg, "field 'mHintMsgTv'", TextView.class);
    target.mDriverInfoTitle = Utils.findRequiredViewAsType(source, R.id.driver_info_title, "field 'mDriverInfoTitle'", TextView.class);
    target.mDownloadImgLayout = Utils.findRequiredViewAsType(source, R.id.img_download_layout, "field 'mDownloadImgLayout'", LinearLayout.class);
    // One lookup serves both the field and the long-click handler.
    view = Utils.findRequiredView(source, R.id.img_download1, "field 'mFirstDownloadImg' and method 'onLongClickDownloadImg'");
    target.mFirstDownloadImg = Utils.castView(view, R.id.img_download1, "field 'mFirstDownloadImg'", ImageView.class);
    viewDownloadImg = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's boolean return tells the framework whether the long press was consumed.
        return target.onLongClickDownloadImg(p0);
      }
    });
    target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driverName, "field 'mEtDriverName'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", DeleteEditText.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submitToCheck'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops rapid repeat taps, in addition to the activity's own
    // isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitToCheck();
      }
    });
    target.activityRootView = Utils.findRequiredView(source, R.id.root_layout, "field 'activityRootView'");
    // Back and find-driver have no field in the activity; their views are stored here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_findDriver, "method 'getFindDriver'");
    viewFindDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFindDriver();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverInfoFeedbackActivity target = this.target;
    // A second unbind finds target already null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDriverSearchSuccessLayout = null;
    target.mHintMsgTv = null;
    target.mDriverInfoTitle = null;
    target.mDownloadImgLayout = null;
    target.mFirstDownloadImg = null;
    target.mEtDriverName = null;
    target.mEtPhone = null;
    target.tvIdCard = null;
    target.mBtnSubmit = null;
    target.activityRootView = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    viewDownloadImg.setOnLongClickListener(null);
    viewDownloadImg = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFindDriver.setOnClickListener(null);
    viewFindDriver = null;
  }
}
