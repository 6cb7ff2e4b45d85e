/*
 * Binds MyOrdersFragment's list, refresh layout, empty view and history button from the fragment's
 * root view. Taps on the history button go to onViewClicked through ButterKnife's
 * DebouncingOnClickListener. unbind clears those fields and removes the listener, and a second
 * call throws IllegalStateException.
 */
package best.carrier.android.ui.order.myorders;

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

public class MyOrdersFragment_ViewBinding implements Unbinder {
    private MyOrdersFragment target;

    /**
     * Kept so unbind can remove the click listener after target has been cleared.
     */
    private View historyOrdersBtnView;

    @UiThread
    public MyOrdersFragment_ViewBinding(final MyOrdersFragment target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is an ImageView.
        view = Utils.findRequiredView(source, R.id.history_orders_btn, "field 'mHistoryImage' and method 'onViewClicked'");
        target.mHistoryImage = Utils.castView(view, R.id.history_orders_btn, "field 'mHistoryImage'", ImageView.class);
        historyOrdersBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrdersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mRefreshLayout = null;
        target.mEmptyView = null;
        target.mHistoryImage = null;

        // Removing the listener stops a later tap from calling the fragment after its fields have
        // been cleared.
        historyOrdersBtnView.setOnClickListener(null);
        historyOrdersBtnView = null;
    }
}
