/*
 * Wires the three option views of the choice popup's layout to its handler methods. Each lookup
 * fails if its view id is absent from the layout; reset is empty because no view fields are kept.
 */
package best.carrier.android.View;

import android.view.View;

import best.carrier.android.R;

import butterknife.ButterKnife;

public class ChoicePopupWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChoicePopupWindow target, Object source) {
    View view;
    // The scan-labelled view is routed to getBlock, which only closes the popup.
    view = finder.findRequiredView(source, R.id.tv_get_from_scan_pop, "method 'getBlock'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v) {
          target.getBlock();
        }
      });
    // The map-labelled view triggers getFromScan.
    view = finder.findRequiredView(source, R.id.tv_get_from_map_pop, "method 'getFromScan'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v) {
          target.getFromScan();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_get_from_gallery_pop, "method 'getFromGallery'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v) {
          target.getFromGallery();
        }
      });
  }

  public static void reset(ChoicePopupWindow target) {
  }
}
