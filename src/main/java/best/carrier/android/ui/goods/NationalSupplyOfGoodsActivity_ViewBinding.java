/*
 * Binds each annotated field of NationalSupplyOfGoodsActivity to the view with the matching id in
 * a source view. It also routes clicks on five views to onTabClicked or onViewClicked through
 * debouncing listeners. The clickable views are kept in fields so unbind can detach their
 * listeners and drop those references, along with nulling the activity's fields.
 */
package best.carrier.android.ui.goods;

import android.view.View;
import android.widget.EditText;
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

public class NationalSupplyOfGoodsActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private NationalSupplyOfGoodsActivity target;

  private View clearFilterIconView;
  private View arrowIconView;
  private View completeBtnView;
  private View backIvView;
  private View filterOrderLayoutView;

  @UiThread
  public NationalSupplyOfGoodsActivity_ViewBinding(NationalSupplyOfGoodsActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NationalSupplyOfGoodsActivity_ViewBinding(final NationalSupplyOfGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant throw when an id is missing; the quoted text names
    // the field or method in that error.
    target.mListView  = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRefreshLayout  = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView  = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mTitleBarPanel  = Utils.findRequiredView(source, R.id.title_bar_panel, "field 'mTitleBarPanel'");
    target.mFilterOrderTv  = Utils.findRequiredViewAsType(source, R.id.filter_order_tv, "field 'mFilterOrderTv'", TextView.class);
    // clear_filter_icon is both a field and a click target, so it is looked up once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.clear_filter_icon, "field 'mClearFilterIcon' and method 'onTabClicked'");
    target.mClearFilterIcon  = Utils.castView(view, R.id.clear_filter_icon, "field 'mClearFilterIcon'", ImageView.class);
    clearFilterIconView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before handing the view
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.mFilterOrderPanel  = Utils.findRequiredView(source, R.id.filter_order_panel, "field 'mFilterOrderPanel'");
    target.mSrcCityEt  = Utils.findRequiredViewAsType(source, R.id.src_city_et, "field 'mSrcCityEt'", EditText.class);
    target.mDstCityEt  = Utils.findRequiredViewAsType(source, R.id.dst_city_et, "field 'mDstCityEt'", EditText.class);
    // arrow_icon and complete_btn have no activity field; they are kept here only so their
    // listeners can be detached.
    view = Utils.findRequiredView(source, R.id.arrow_icon, "method 'onTabClicked'");
    arrowIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onTabClicked'");
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    // back_iv and filter_order_layout go to onViewClicked, which adds its own double-click check.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_order_layout, "method 'onViewClicked'");
    filterOrderLayoutView = view;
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
    NationalSupplyOfGoodsActivity target = this.target;
    // A second unbind fails fast instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mTitleBarPanel = null;
    target.mFilterOrderTv = null;
    target.mClearFilterIcon = null;
    target.mFilterOrderPanel = null;
    target.mSrcCityEt = null;
    target.mDstCityEt = null;

    // Listeners are removed so these views no longer reach the activity through target.
    clearFilterIconView.setOnClickListener(null);
    clearFilterIconView = null;
    arrowIconView.setOnClickListener(null);
    arrowIconView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    filterOrderLayoutView.setOnClickListener(null);
    filterOrderLayoutView = null;


    // Cleared last, so the state check above rejects any later call.
    this.target = null;
  }
}
