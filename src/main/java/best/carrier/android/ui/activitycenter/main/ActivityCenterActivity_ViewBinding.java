/*
 * Binds the list, refresh layout and empty view of the activity list screen and routes the back
 * button to onViewClicked. unbind clears those fields and detaches the back listener, and it
 * throws if it is called a second time.
 */
package best.carrier.android.ui.activitycenter.main;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityCenterActivity_ViewBinding implements Unbinder {
  private ActivityCenterActivity target;

  private View backIvView;

  @UiThread
  public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target) {
    // The decor view lets the ids be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCenterActivity_ViewBinding(final ActivityCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The empty view is bound as a plain View with no type check, since the list only needs a View
    // for setEmptyView.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Debounced, so a click that comes close after one already handled is dropped.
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
    ActivityCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;

    // Removing the listener drops its reference to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
