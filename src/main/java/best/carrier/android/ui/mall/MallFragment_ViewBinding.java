/*
 * Attaches a debounced click listener on the mall launcher image that passes the clicked view to
 * MallFragment.onViewClicked. unbind removes it and throws if the binding is already cleared.
 */
package best.carrier.android.ui.mall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  private View viewMallLauncher;

  @UiThread
  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_mall_launcher, "method 'onViewClicked'");
    viewMallLauncher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No fragment fields are bound, so clearing target and the listener is all the cleanup needed.
    target = null;

    viewMallLauncher.setOnClickListener(null);
    viewMallLauncher = null;
  }
}
