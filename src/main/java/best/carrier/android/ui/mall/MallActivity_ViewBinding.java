/*
 * Binds MallActivity's WebView, root layout and refresh layout, and routes back-button clicks
 * through a debounced listener to onClickBackBtn. unbind clears those fields and the listener, and
 * throws if called a second time.
 */
package best.carrier.android.ui.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  private View viewBack;

  @UiThread
  public MallActivity_ViewBinding(MallActivity target) {
    // Looks views up from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallActivity_ViewBinding(final MallActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_mall, "field 'mWebView'", WebView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    // The back button has no activity field; it is kept here only so unbind can remove its
    // listener.
    viewBack = view;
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
    MallActivity target = this.target;
    // The target is cleared first, so any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRootLayout = null;
    target.mRefreshLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
