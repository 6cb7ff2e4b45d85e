/*
 * Connects HistoryOrdersActivity's three view fields and its back-icon click to views under a root
 * view. The one-argument constructor uses the window's decor view as that root. unbind can run
 * only once: it clears the fields and detaches the click listener.
 */
package best.carrier.android.ui.order.history;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoryOrdersActivity_ViewBinding implements Unbinder {
	private HistoryOrdersActivity target;

	/**
	 * Kept so that unbind can remove the listener it set.
	 */
	private View backIvView;

	@UiThread
	public HistoryOrdersActivity_ViewBinding(HistoryOrdersActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public HistoryOrdersActivity_ViewBinding(final HistoryOrdersActivity target, View source) {
		this.target = target;

		View view;
		target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
		view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
		backIvView = view;
		// The debounced listener passes each accepted click to onViewClicked, which then applies
		// its own isFastDoubleClick check.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HistoryOrdersActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mListView = null;
		target.mRefreshLayout = null;
		target.mEmptyView = null;

		backIvView.setOnClickListener(null);
		backIvView = null;
	}
}
