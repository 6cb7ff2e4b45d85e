/*
 * Binds the detail screen's only view: the view returned for one resource id is cast and stored in
 * the activity's webView field, and reset clears it.
 */
package best.carrier.android.Activity.ActivityCenter;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class ActivityDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.ActivityCenter.ActivityDetailActivity target, Object source) {
    View view;
    view = finder.a(source, 2131558504, "field 'mWebView'");
    target.webView = (WebView) view;
  }

  public static void reset(best.carrier.android.Activity.ActivityCenter.ActivityDetailActivity target) {
    target.webView = null;
  }
}
