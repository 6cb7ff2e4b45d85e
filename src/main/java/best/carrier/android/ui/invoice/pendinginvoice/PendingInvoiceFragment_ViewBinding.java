package best.carrier.android.ui.invoice.pendinginvoice;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Assigns the fragment's four view fields from the inflated layout passed in as source, and clears
 * them on unbind; a second unbind throws IllegalStateException. There are no click listeners here,
 * so unbinding releases only field references.
 */
public class PendingInvoiceFragment_ViewBinding implements Unbinder {
  private PendingInvoiceFragment target;

  @UiThread
  public PendingInvoiceFragment_ViewBinding(PendingInvoiceFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or the view is not of the requested
    // type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'mSegmentedGroup'", SegmentedGroup.class);
    target.mRadioBtnChina = Utils.findRequiredViewAsType(source, R.id.radio_btn_china, "field 'mRadioBtnChina'", RadioButton.class);
    target.mRadioBtnUcargo = Utils.findRequiredViewAsType(source, R.id.radio_btn_ucargo, "field 'mRadioBtnUcargo'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingInvoiceFragment target = this.target;
    // Clearing target before the fields are nulled is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSegmentedGroup = null;
    target.mRadioBtnChina = null;
    target.mRadioBtnUcargo = null;
  }
}
