/*
 * Pages through one status of payment requests with SmartRefreshLayout. A pull-down, or the
 * automatic refresh on every onStart, asks PendingInPaymentListPresenter for page 1 to replace the
 * list. A load-more asks for the page after mPage and appends it. The view callbacks carry the
 * results back: restPage and incPage keep mPage at the last page shown, showView and showMoreView
 * fill the adapter, isLastPage and finishLoadingMore stop further loading, and hideLoading and
 * hideLoadingMore end the spinners.
 */
package best.carrier.android.ui.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.InPaymentListInfo;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.base.mvp.BaseMvpFragment;
import best.carrier.android.ui.withdraw.adapter.InPaymentItemAdapter;
import best.carrier.android.ui.withdraw.presenter.PendingInPaymentListPresenter;
import best.carrier.android.ui.withdraw.view.PendingInPaymentListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One paged list of payment requests of the withdraw screen, by status: "IN_PAY" (支付中) or
 * "PAY_SUCCESS" (银行受理). A row opens its payment detail.
 */
public class PendingInPaymentListFragment extends BaseMvpFragment<PendingInPaymentListPresenter>
        implements PendingInPaymentListView {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String ARG_STATUS = "status";
    /**
     * Page size of createGetInPaymentAndCompletedList.
     */
    private static final int PAGE_SIZE = 20;

    SmartRefreshLayout mRefreshLayout;
    ListView mListView;
    View mEmptyView;

    private InPaymentItemAdapter mAdapter;
    /**
     * Stays empty when no arguments were set, and is passed unchanged to every request.
     */
    private String mStatus = "";
    /**
     * Number of the last page shown. It starts at 1 and restPage sets it back to 1.
     */
    private int mPage = 1;

    /**
     * The activity is taken for the same call shape as PendingCanWithdrawFragment.newInstance; the
     * fragment reaches its host through getActivity().
     */
    public static Fragment newInstance(BaseActivity baseActivity, String status) {
        PendingInPaymentListFragment fragment = new PendingInPaymentListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PendingInPaymentListPresenter initPresenter() {
        return new PendingInPaymentListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_in_payment_list, container, false);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mEmptyView = rootView.findViewById(R.id.empty_view);
        if (getArguments() != null) {
            mStatus = getArguments().getString(ARG_STATUS, "");
        }
        init();
        return rootView;
    }

    private void init() {
        // Starts empty, so the empty view covers the list until the first page arrives.
        mAdapter = new InPaymentItemAdapter(new ArrayList<InPaymentListInfo.Records>(0));
        mAdapter.setOnItemClickListener(new InPaymentItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A quick second tap on a row is ignored, so the detail page opens once.
                if (isFastDoubleClick()) {
                    return;
                }
                InPaymentListInfo.Records item = mAdapter.getItem(position);
                // The detail page gets only the row's id.
                PaymentDetailActivity.start(getActivity(), item.id);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mEmptyView);
        // Load-more stays enabled; finishLoadingMore stops it through setNoMoreData, and a refresh
        // clears that mark again.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Skips the request when checkNull reports true.
                if (checkNull()) return;
                // Clears the no-more-data mark before reloading, so a refreshed list can page
                // again.
                resetLoadingMore();
                // Page 1 with false asks for the list to be replaced, not appended to.
                presenter.doGetPaymentListTask(mStatus, 1, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (checkNull()) return;
                // mPage only advances through incPage, so a failed load asks for the same page
                // again.
                presenter.doGetPaymentListTask(mStatus, mPage + 1, true);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the tab becomes visible again, e.g. back from a withdrawal.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void hideLoading() {
        // Ends only the pull-down spinner; hideLoadingMore ends the load-more one.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showView(List<InPaymentListInfo.Records> list) {
        // Replaces every row, as after a refresh.
        mAdapter.replaceData(list);
    }

    @Override
    public void showMoreView(List<InPaymentListInfo.Records> list) {
        // Adds the new page's rows after those already shown.
        mAdapter.appendData(list);
    }

    @Override
    public void restPage() {
        // After this, the next load-more asks for page 2.
        mPage = 1;
    }

    @Override
    public void incPage() {
        ++mPage;
    }

    /**
     * Asked when the page after mPage has arrived: it is the last one once it reaches the
     * record count.
     */
    @Override
    public boolean isLastPage(int count) {
        // Example with mPage 1 and page 2 just loaded: 45 records give 40 < 45, so more pages
        // remain; 40 records give 40 >= 40, so this is the last page.
        return (mPage + 1) * PAGE_SIZE >= count;
    }

    @Override
    public void resetLoadingMore() {
        mRefreshLayout.resetNoMoreData();
    }

    @Override
    public void finishLoadingMore() {
        // Marks the list finished, so further pulls up no longer call onLoadMore.
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void hideLoadingMore() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(getActivity(), msg);
    }
}
