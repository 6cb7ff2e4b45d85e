/*
 * Binds the contract screen's PDF view, next-step layout and its label into ContractActivity
 * fields, and routes clicks on the next-step layout to goNext. reset clears the same three fields.
 * ButterKnife's findRequiredView fails when an id is absent from source, so the layout must
 * contain all three views.
 */
package best.carrier.android.Activity.EContract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.uuzuche.lib_zxing.R;

public class ContractActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.EContract.ContractActivity target, Object source) {
    View view;
    target.pdfView = (PDFView) finder.findRequiredView(source, R.id.pdfview, "field 'mPDFview'");
    view = finder.findRequiredView(source, R.id.ll_next, "field 'mLlNext' and method 'getNext'");
    target.nextLayout = (LinearLayout) view;
    // The listener holds the final target, so a click calls goNext on the activity that was
    // injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.goNext();
        }
      });
    target.nextText = (TextView) finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
  }

  public static void reset(best.carrier.android.Activity.EContract.ContractActivity target) {
    target.pdfView = null;
    target.nextLayout = null;
    target.nextText = null;
  }
}
