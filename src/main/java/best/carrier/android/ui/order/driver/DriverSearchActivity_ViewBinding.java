/*
 * Connects the driver search screen's views to its fields and its four click handlers, and undoes
 * that on unbind. The constructor fetches each required view by id, and for clickable ones it
 * keeps a private reference and attaches a debounced listener that forwards to the activity's
 * handler. unbind nulls the activity fields and detaches the listeners, and a second call throws.
 */
package best.carrier.android.ui.order.driver;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DriverSearchActivity_ViewBinding implements Unbinder {
  private DriverSearchActivity target;

  private View clearImageView;

  private View backButtonView;

  private View searchLayoutView;

  private View cancelSearchView;

  @UiThread
  public DriverSearchActivity_ViewBinding(DriverSearchActivity target) {
    // Uses the window's decor view as the lookup root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverSearchActivity_ViewBinding(final DriverSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here, so layout and field types must stay in step.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // The clear icon is both a field and a click target, so it is found once as a View and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mClearTextImg' and method 'onClickClearImg'");
    target.mClearTextImg = Utils.castView(view, R.id.img_clear, "field 'mClearTextImg'", ImageView.class);
    // Kept so unbind can detach the listener after the activity's fields are nulled.
    clearImageView = view;
    // The debouncing listener drops a rapid repeat tap, so the handler runs once per deliberate
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearImg();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_driver_info, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mSearchTitleLayout = Utils.findRequiredViewAsType(source, R.id.search_title_layout, "field 'mSearchTitleLayout'", LinearLayout.class);
    // Back, the search entry and cancel have handlers but no fields, so these private references
    // are their only handles.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_search_layout, "method 'onClickSearchBtn'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onClickCancelSearchBtn'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelSearchBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mClearTextImg = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mTitleLayout = null;
    target.mSearchTitleLayout = null;

    // Removing the listeners releases their captured reference to the activity.
    clearImageView.setOnClickListener(null);
    clearImageView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
