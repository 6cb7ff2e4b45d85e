/*
 * Shows a pull-to-refresh list of the carrier's past orders. onCreate binds the views, builds an
 * adapter over an empty list, and then starts a refresh; the refresh listener asks the presenter
 * to load orders. The presenter answers through the MyOrderView callbacks: showView hands rows to
 * the adapter, hideLoading stops the refresh spinner, and showMessages shows a toast. Tapping a
 * row opens the order detail page, and the back icon closes the screen.
 */
package best.carrier.android.ui.order.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.MyOrdersInfo;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.order.myorders.MyOrdersFragment;
import best.carrier.android.ui.order.presenter.MyOrderPresenter;
import best.carrier.android.ui.order.view.MyOrderView;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrdersActivity extends BaseMvpActivity<MyOrderPresenter>
		implements MyOrderView {

	@BindView(R.id.list_view) ListView mListView;
	@BindView(R.id.refresh_layout) SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.empty_view) View mEmptyView;

	/**
	 * Created in setupView, so showView relies on onCreate having run first.
	 */
	HistoryOrdersAdapter mAdapter;
	
	@Override protected MyOrderPresenter initPresenter() {
		return new MyOrderPresenter();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_orders);
		// Binding must come before setupView, because setupView uses the bound fields.
		ButterKnife.bind(this);

		setupView();
		// Runs after setupView so that the refresh listener is already attached and the first load
		// reaches the presenter.
		mRefreshLayout.autoRefresh();
	}

	@Override public void onPause() {
		super.onPause();
		// Uses the same page name as onResume so that the analytics start and end events pair up.
		UmengUtils.onPauseWithPage(this, "历史订单");
	}
	
	@Override public void onResume() {
		super.onResume();
		UmengUtils.onResumeWithPage(this, "历史订单");
	}
	
	private void setupView() {
		// Starts with an empty list; rows only appear once showView supplies data.
		mAdapter = new HistoryOrdersAdapter(new ArrayList<MyOrdersInfo>(0), new HistoryOrdersAdapter.OnItemListener() {
			@Override public void onItemClick(MyOrdersInfo info) {
				// Drops a tap that isFastDoubleClick flags, so the detail page is not opened
				// twice.
				if (isFastDoubleClick()) {
					return;
				}
				MyOrdersFragment.startOrderDetailPage(HistoryOrdersActivity.this, info);
			}
		});
		
		// The list shows this view whenever the adapter has no rows, including before the first
		// load finishes.
		mListView.setEmptyView(mEmptyView);
		CommonHelper.addFooterPadding(mListView, R.dimen.margin_near_0);
		mListView.setAdapter(mAdapter);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override public void onRefresh(RefreshLayout refreshLayout) {
				presenter.doGetOrdersTask(true);
			}
		});
	}
	
	@OnClick({ R.id.back_iv })
	public void onViewClicked(View view) {
		if (isFastDoubleClick()) {
			return;
		}
		int vid = view.getId();
		if (vid == R.id.back_iv) {
			finish();
		}
	}

	@Override public void hideLoading() {
		// Ends the spinner started by autoRefresh or by a pull.
		mRefreshLayout.finishRefresh();
	}

	@Override public void showMessages(String message) {
		AppInfo.showToastWithContext(getActivity(), message);
	}

	@Override public void showView(List<MyOrdersInfo> data) {
		mAdapter.replaceData(data);
	}

}
