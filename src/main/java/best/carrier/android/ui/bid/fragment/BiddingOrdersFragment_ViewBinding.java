/*
 * Looks up each annotated view in the fragment's inflated layout, stores it in the matching
 * fragment field and attaches click listeners to seven views. The listeners forward to the
 * fragment's two click handlers, `onTabClicked` or `onViewClicked`, depending on the view. The
 * constructor must receive the layout's root view, and each lookup fails when an id is missing or
 * has the wrong type. `unbind` undoes this only once: it nulls the fragment's fields and detaches
 * every listener that was set.
 */
package best.carrier.android.ui.bid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BiddingOrdersFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in `unbind`, which marks the bindings as already cleared.
   */
  private BiddingOrdersFragment target;

  /**
   * These view references are kept only so `unbind` can remove their click listeners.
   */
  private View viewClearFilterIcon;

  private View viewBiddenTv;

  private View viewArrowIcon;

  private View viewCompleteBtn;

  private View viewFilterOrderLayout;

  private View viewSupplyOfGoodsTv;

  private View viewActivityTv;

  @UiThread
  public BiddingOrdersFragment_ViewBinding(final BiddingOrdersFragment target, View source) {
    this.target = target;

    // One local variable is reused for each view that also needs a click listener.
    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mRedDotIcon = Utils.findRequiredViewAsType(source, R.id.red_dot_icon, "field 'mRedDotIcon'", ImageView.class);
    target.mTitleBarPanel = Utils.findRequiredView(source, R.id.title_bar_panel, "field 'mTitleBarPanel'");
    target.mFilterOrderTv = Utils.findRequiredViewAsType(source, R.id.filter_order_tv, "field 'mFilterOrderTv'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.clear_filter_icon, "field 'mClearFilterIcon' and method 'onTabClicked'");
    target.mClearFilterIcon = Utils.castView(view, R.id.clear_filter_icon, "field 'mClearFilterIcon'", ImageView.class);
    viewClearFilterIcon = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before the
    // handler runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    target.mFilterOrderPanel = Utils.findRequiredView(source, R.id.filter_order_panel, "field 'mFilterOrderPanel'");
    target.mSrcCityEt = Utils.findRequiredViewAsType(source, R.id.src_city_et, "field 'mSrcCityEt'", EditText.class);
    target.mDstCityEt = Utils.findRequiredViewAsType(source, R.id.dst_city_et, "field 'mDstCityEt'", EditText.class);
    target.mBiddingTv = Utils.findRequiredViewAsType(source, R.id.bidding_tv, "field 'mBiddingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bidden_tv, "field 'mBiddenTv' and method 'onTabClicked'");
    target.mBiddenTv = Utils.castView(view, R.id.bidden_tv, "field 'mBiddenTv'", TextView.class);
    viewBiddenTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    target.mActivityLayout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'mActivityLayout'", FrameLayout.class);
    // The arrow icon has no field; it is looked up only to attach the listener that closes the
    // filter panel.
    view = Utils.findRequiredView(source, R.id.arrow_icon, "method 'onTabClicked'");
    viewArrowIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onTabClicked'");
    viewCompleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    // These three views forward to `onViewClicked`, which also applies the fragment's own
    // fast-double-click check.
    view = Utils.findRequiredView(source, R.id.filter_order_layout, "method 'onViewClicked'");
    viewFilterOrderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.supply_of_goods_tv, "method 'onViewClicked'");
    viewSupplyOfGoodsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_tv, "method 'onViewClicked'");
    viewActivityTv = view;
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
    BiddingOrdersFragment target = this.target;
    // A second call throws instead of failing on the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is destroyed.
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mRedDotIcon = null;
    target.mTitleBarPanel = null;
    target.mFilterOrderTv = null;
    target.mClearFilterIcon = null;
    target.mFilterOrderPanel = null;
    target.mSrcCityEt = null;
    target.mDstCityEt = null;
    target.mBiddingTv = null;
    target.mBiddenTv = null;
    target.mActivityLayout = null;

    // Removing each listener also drops the anonymous listener's reference to the fragment.
    viewClearFilterIcon.setOnClickListener(null);
    viewClearFilterIcon = null;
    viewBiddenTv.setOnClickListener(null);
    viewBiddenTv = null;
    viewArrowIcon.setOnClickListener(null);
    viewArrowIcon = null;
    viewCompleteBtn.setOnClickListener(null);
    viewCompleteBtn = null;
    viewFilterOrderLayout.setOnClickListener(null);
    viewFilterOrderLayout = null;
    viewSupplyOfGoodsTv.setOnClickListener(null);
    viewSupplyOfGoodsTv = null;
    viewActivityTv.setOnClickListener(null);
    viewActivityTv = null;
  }
}
