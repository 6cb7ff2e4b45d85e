/*
 * Connects BiddenOrdersFragment's annotated fields and click methods to views in its layout, then
 * releases them again. The constructor looks up each required view by id, assigns it to the
 * fragment, and attaches debouncing click listeners that call onViewClicked or onTabClicked.
 * unbind clears the fragment fields and listeners, and it may be called only once per binding.
 */
package best.carrier.android.ui.bid.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BiddenOrdersFragment_ViewBinding implements Unbinder {
  private BiddenOrdersFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners without looking them up
   * again.
   */
  private View supplyOfGoodsTv;

  private View activityTv;

  private View biddingTv;

  @UiThread
  public BiddenOrdersFragment_ViewBinding(final BiddenOrdersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name goes into that error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mRedDotIcon = Utils.findRequiredViewAsType(source, R.id.red_dot_icon, "field 'mRedDotIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.supply_of_goods_tv, "method 'onViewClicked'");
    supplyOfGoodsTv = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_tv, "method 'onViewClicked'");
    activityTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bidding_tv, "method 'onTabClicked'");
    biddingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BiddenOrdersFragment target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mRedDotIcon = null;

    // Removing the listeners drops the lambdas that hold the fragment, and then the view
    // references are released.
    supplyOfGoodsTv.setOnClickListener(null);
    supplyOfGoodsTv = null;
    activityTv.setOnClickListener(null);
    activityTv = null;
    biddingTv.setOnClickListener(null);
    biddingTv = null;
  }
}
