/*
 * Lists the pending invoice entries of one revenue company, lets the user check entries, and
 * starts invoicing for the checked ones. The company comes in through the fragment arguments.
 * onViewCreated builds the adapter and the refresh callbacks, and onStart triggers a refresh that
 * asks the presenter for page 1. The presenter answers through the PendingInvoiceListView methods
 * at the bottom, which replace or append rows and move the page counter and refresh indicators.
 * Check changes lead to updateAfterCheckChange, which recomputes the footer totals, the selected
 * count, the invoice button and the select-all box from the adapter's check set.
 */
package best.carrier.android.ui.invoice.pendinginvoice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.PendingInvoiceEntry;
import best.carrier.android.data.enums.RevenueCompany;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.base.mvp.BaseMvpFragment;
import best.carrier.android.ui.invoice.presenter.PendingInvoiceListPresenter;
import best.carrier.android.ui.invoice.view.PendingInvoiceListView;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PendingInvoiceListFragment extends BaseMvpFragment<PendingInvoiceListPresenter> implements PendingInvoiceListView {
    private static final String TAG = "Invoice";

    /**
     * Last page loaded; load more requests mCurrentPage + 1. After restPage sets it to 1, the next
     * load asks for page 2; incPage then moves it to 2, so the following load asks for 3.
     */
    protected int mCurrentPage = 0;

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.select_all_cb)
    CheckBox mSelectAllCb;
    @BindView(R.id.selected_number_tv)
    TextView mSelectedNumberTv;
    @BindView(R.id.invoice_amount_tv)
    TextView mInvoiceAmountTv;
    @BindView(R.id.deposit_amount_tv)
    TextView mDepositAmountTv;
    @BindView(R.id.invoice_btn)
    Button mInvoiceBtn;

    PendingInvoiceListAdapter mAdapter;
    RevenueCompany mRevenueCompany;

    /**
     * The company is passed as a Serializable argument so onCreate can read it again when the
     * fragment is recreated.
     */
    public static PendingInvoiceListFragment newInstance(RevenueCompany revenueCompany) {
        PendingInvoiceListFragment fragment = new PendingInvoiceListFragment();
        Bundle args = new Bundle();
        args.putSerializable("REVENUE_COMPANY", revenueCompany);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PendingInvoiceListPresenter initPresenter() {
        return new PendingInvoiceListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRevenueCompany = (RevenueCompany) getArguments().getSerializable("REVENUE_COMPANY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_invoice_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // autoRefresh shows the refresh header and runs the onRefresh callback, so page 1 is
        // reloaded on every onStart, and replaceData resets the checks.
        mRefreshLayout.autoRefresh();

    }

    @OnClick({R.id.invoice_btn})
    public void onViewClicked(View view) {
        if (getParentActivity().isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.invoice_btn:
                doInvoice();
                UmengUtils.onEvent(getActivity(),"makeInvioce_Action");
                break;
            default:
                break;
        }
    }

    private void doInvoice() {
        ArrayList<PendingInvoiceEntry.Entry> invoiceOrders = new ArrayList<>();
        // Collects entries in the check set's iteration order, which HashSet does not tie to row
        // order. Negative-fee rows are included because the adapter puts them in the set.
        for (Integer position : mAdapter.getCheckStates()) {
            invoiceOrders.add(mAdapter.getData().get(position));
        }

        InvoiceConfirmActivity.start(getActivity(), invoiceOrders);
    }

    private BaseActivity getParentActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Kept in a field so updateAfterCheckChange can detach and reattach this same listener around
     * its setChecked call.
     */
    CompoundButton.OnCheckedChangeListener mOnSelectAllCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mAdapter.selectAll(isChecked);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh asks for page 1 with false as the last argument, where load more
                // passes true. The analytics event recorded depends on the company shown.
                presenter.doGetInvoiceOrderTask(mRevenueCompany, 1, false);
                if(mRevenueCompany.equals(RevenueCompany.CHINA)){
                    MobclickAgent.onEvent(getActivity(),"bestChina");
                }else{
                    MobclickAgent.onEvent(getActivity(),"bestUCargo");
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.doGetInvoiceOrderTask(mRevenueCompany, (mCurrentPage + 1), true);
            }
        });
        // Starts with an empty list so the ListView has an adapter before the first response
        // arrives.
        mAdapter = new PendingInvoiceListAdapter(new ArrayList<PendingInvoiceEntry.Entry>(0));
        mAdapter.setOnCheckChangeListener(new PendingInvoiceListAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange() {
                Log.e("", "onCheckChange");
                updateAfterCheckChange();
            }
        });
        mAdapter.setOnItemClickListener(new PendingInvoiceListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Opens the payment detail screen for the tapped row, passing the entry id as a
                // string extra.
                PendingInvoiceEntry.Entry taskEntry = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), PaymentDetailActivityOld.class);
                intent.putExtra("paymentBillID", String.valueOf(taskEntry.id));
                PendingInvoiceListFragment.this.startActivity(intent);
            }
        });
        CommonHelper.addHeaderAndFooterPadding(mListView, R.dimen.margin_page_half);
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(mAdapter);

        mSelectAllCb.setOnCheckedChangeListener(mOnSelectAllCheckedChangeListener);
    }

    private void updateAfterCheckChange() {
        // Both totals start at zero, so with nothing checked the amounts show zero and the button
        // stays disabled.
        double totalInvoiceAmount = 0.0;
        double totalDepositAmount = 0.0;
        // data.get throws for a position outside the list; the exception is logged and the sums
        // gathered so far are still shown.
        try {
            List<PendingInvoiceEntry.Entry> data = mAdapter.getData();
            for (Integer position : mAdapter.getCheckStates()) {
                totalInvoiceAmount = Utils.addDecimal(totalInvoiceAmount, data.get(position).totalFee);
                totalDepositAmount = Utils.addDecimal(totalDepositAmount, data.get(position).mortgageFee);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "updateAfterCheckChange", e);
        }
        mInvoiceAmountTv.setText(getString(R.string.invoice_amount_format,
                CommonHelper.formatPrice(Double.valueOf(totalInvoiceAmount))));
        mDepositAmountTv.setText(getString(R.string.deposit_amount_format,
                CommonHelper.formatPrice(Double.valueOf(totalDepositAmount))));
        // Enabled only for a positive total: checked fees of 100 and -20 give 80 and enable it,
        // while the -20 row alone gives -20 and keeps it disabled.
        mInvoiceBtn.setEnabled(totalInvoiceAmount > 0.0);
        mSelectedNumberTv.setText(String.valueOf(mAdapter.getCheckStates().size()));
        // Detached while the box is set, because setChecked would otherwise call selectAll. With
        // the box checked, unchecking one row would then run selectAll(false) and drop every other
        // check.
        mSelectAllCb.setOnCheckedChangeListener(null);
        // Checked only when every row is checked and the list is not empty, so an empty list never
        // shows as all selected.
        mSelectAllCb.setChecked(mAdapter.getCheckStates().size() == mAdapter.getData().size()
                && !mAdapter.getData().isEmpty());
        mSelectAllCb.setOnCheckedChangeListener(mOnSelectAllCheckedChangeListener);
    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation started by autoRefresh or a pull.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showView(List<PendingInvoiceEntry.Entry> invoiceTaskList) {
        mAdapter.replaceData(invoiceTaskList);
        // Recomputes the footer for the new list, in which only the negative-fee rows are checked.
        updateAfterCheckChange();
    }

    @Override
    public void resetLoadingMore() {
        // Clears the no-more-data state so load more works again after a refresh.
        mRefreshLayout.resetNoMoreData();
    }

    @Override
    public void restPage() {
        mCurrentPage = 1;
    }

    @Override
    public void hideLoadingMore() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void incPage() {
        mCurrentPage++;
    }

    @Override
    public void finishLoadingMore() {
        // Marks the end of the list so the layout stops asking for further pages until
        // resetLoadingMore.
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(getActivity(), msg);
    }

    @Override
    public void showMoreView(List<PendingInvoiceEntry.Entry> invoiceOrderList) {
        // Appended rows start unchecked (those with a negative fee checked and locked), so the
        // select-all box and totals are recomputed to reflect the longer list.
        mAdapter.appendData(invoiceOrderList);
        updateAfterCheckChange();
    }
}
