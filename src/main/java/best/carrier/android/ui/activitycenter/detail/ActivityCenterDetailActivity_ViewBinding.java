/*
 * Binds the detail screen's WebView and routes the back and share clicks to onViewClicked. The two
 * click views are kept so that unbind can detach their listeners and drop the references.
 */
package best.carrier.android.ui.activitycenter.detail;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityCenterDetailActivity_ViewBinding implements Unbinder {
  private ActivityCenterDetailActivity target;

  private View backIvView;

  private View btnShareView;

  @UiThread
  public ActivityCenterDetailActivity_ViewBinding(ActivityCenterDetailActivity target) {
    // The decor view is the root of the whole window, so the ids are looked up anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCenterDetailActivity_ViewBinding(final ActivityCenterDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // Kept only so that unbind can remove this listener.
    backIvView = view;
    // DebouncingOnClickListener ignores a click that follows closely after one it has just passed
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCenterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    // Removing the listeners drops their hold on the target activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
