/*
 * Connects the list screen's layout to the eight view fields of PendingInvoiceListFragment and
 * routes invoice button clicks to onViewClicked. The constructor looks up each id and throws an
 * exception naming the field if a required view is missing or has the wrong type. unbind nulls the
 * fields and removes the button's click listener. view7f09014a keeps the button so unbind can
 * still reach it after mInvoiceBtn is cleared.
 */
package best.carrier.android.ui.invoice.pendinginvoice;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PendingInvoiceListFragment_ViewBinding implements Unbinder {
  private PendingInvoiceListFragment target;

  private View view7f09014a;

  @UiThread
  public PendingInvoiceListFragment_ViewBinding(final PendingInvoiceListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mSelectAllCb = Utils.findRequiredViewAsType(source, R.id.select_all_cb, "field 'mSelectAllCb'", CheckBox.class);
    target.mSelectedNumberTv = Utils.findRequiredViewAsType(source, R.id.selected_number_tv, "field 'mSelectedNumberTv'", TextView.class);
    target.mInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'mInvoiceAmountTv'", TextView.class);
    target.mDepositAmountTv = Utils.findRequiredViewAsType(source, R.id.deposit_amount_tv, "field 'mDepositAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_btn, "field 'mInvoiceBtn' and method 'onViewClicked'");
    target.mInvoiceBtn = Utils.castView(view, R.id.invoice_btn, "field 'mInvoiceBtn'", Button.class);
    view7f09014a = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before passing the
    // view on to onViewClicked.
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
    PendingInvoiceListFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mSelectAllCb = null;
    target.mSelectedNumberTv = null;
    target.mInvoiceAmountTv = null;
    target.mDepositAmountTv = null;
    target.mInvoiceBtn = null;

    // Removing the listener stops the button from holding a reference to the fragment it captured.
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
  }
}
