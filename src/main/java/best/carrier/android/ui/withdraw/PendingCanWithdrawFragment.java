/*
 * Lists withdrawable records for a date range and lets the user select some of them before moving
 * on to withdraw confirmation. A refresh parses the start and end labels as dates and asks the
 * presenter for records in that range, and the presenter's setData replaces the adapter's rows.
 * Checking rows or the select-all box recomputes the actual, total and service-fee sums, the
 * checked count and the pay button state. The pay button hands the checked rows and these sums to
 * WithdrawConfirmActivity. The two date labels are the only stored range: the pickers read them,
 * onDateSet writes them and onRefresh parses them.
 */
package best.carrier.android.ui.withdraw;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.IntentDataManager;
import best.carrier.android.data.beans.CanWithdrawListInfo;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.base.mvp.BaseMvpFragment;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;
import best.carrier.android.ui.withdraw.adapter.CanWithdrawItemAdapter;
import best.carrier.android.ui.withdraw.presenter.PendingCanWithdrawPresenter;
import best.carrier.android.ui.withdraw.view.PendingCanWithdrawView;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PendingCanWithdrawFragment extends BaseMvpFragment<PendingCanWithdrawPresenter> implements
        OnRefreshListener, PendingCanWithdrawView, DatePickerDialog.OnDateSetListener {

    private static final String TAG = "PendingCanWithdrawFra";
    /**
     * Static field, set by newInstance and shared by every instance of this fragment.
     */
    private static BaseActivity mBaseActivity;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list_view)
    ListView mLv;
    @BindView(R.id.empty_view)
    View mEmptyView;

    //合计
    @BindView(R.id.tv_withdraw_money)
    TextView mTvWithdrawMoney;
    //总金额
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_total_fee)
    TextView mTvTotalFee;

    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    @BindView(R.id.tv_pay)
    TextView mTvPay;

    @BindView(R.id.start_time)
    TextView mStartTv;
    @BindView(R.id.end_time)
    TextView mEndTv;

    @BindView(R.id.ll_operation)
    LinearLayout mLlOperation;

    /**
     * Taken from the container in onCreateView and used to launch the detail and confirm screens.
     */
    private Context mContext;

    /**
     * Sums of the checked rows as text, written only by updateAfterCheckChange and sent to the
     * confirm screen; they stay empty until the first check change.
     */
    private String sumActualAmount = "";
    private String sumTotalAmount = "";
    private String sumServiceFeeAmount = "";
    CanWithdrawItemAdapter mAdapter = null;

    @Override
    public void onStart() {
        super.onStart();
        // Starts a refresh each time the fragment starts, and the refresh reaches onRefresh
        // through the listener set in init, so returning from another screen reloads the list.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = container.getContext();
        View rootView = inflater.inflate(R.layout.fragment_can_withdraw, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        // Starts empty; rows arrive through setData after the first refresh.
        mAdapter = new CanWithdrawItemAdapter(new ArrayList(0));
        mAdapter.setOnCheckChangeListener(new CanWithdrawItemAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange() {
                Log.e("", "onCheckChange");
                updateAfterCheckChange();
            }
        });
        mAdapter.setOnItemClickListener(new CanWithdrawItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                CanWithdrawListInfo.Records item = mAdapter.getItem(position);
                // Rows without an order id cannot open the detail screen, so a toast is shown
                // instead.
                if (!TextUtils.isEmpty(item.orderId)) {
                    DetailsTemporaryOrderActivity.start((Activity) mContext, item.orderId, "WIN_BID");
                } else {
                    AppInfo.showToast("此订单暂不支持进入详情页面");
                }
            }
        });
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(mEmptyView);
        mRefreshLayout.setOnRefreshListener(this);
        // updateAfterCheckChange later detaches and reattaches this same listener object, so it
        // must stay in the field.
        mCbSelectAll.setOnCheckedChangeListener(mOnSelectAllCheckedChangeListener);

        initDefaultTime();
    }

    /**
     * The default range runs from one month back to today, written in the default locale's date
     * format that getDate parses back. Calendar.add clamps the day, so the 31st of a month becomes
     * the 30th when the previous month has 30 days.
     */
    private void initDefaultTime() {
        DateFormat now = SimpleDateFormat.getDateInstance();
        Calendar instance = Calendar.getInstance();
        String end = now.format(instance.getTime());
        instance.add(Calendar.MONTH, -1);
        String start = now.format(instance.getTime());

        mStartTv.setText(start);
        mEndTv.setText(end);
    }

    /**
     * Stores the activity in the static field and returns a fragment with empty arguments.
     */
    public static Fragment newInstance(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        PendingCanWithdrawFragment fragment = new PendingCanWithdrawFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The picker's tag records which label it edits so onDateSet can route the result. The start
     * picker is capped at the current end date, and the end picker is bounded below by the start
     * date and above by now, so the range cannot invert. If either label fails to parse, no dialog
     * appears and only a stack trace is printed.
     */
    private void showDatePickerDialog(boolean isStartTime) {
        try {
            TextView textView = isStartTime ? mStartTv : mEndTv;
            Date date = getDate(textView);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker datePicker = dialog.getDatePicker();
            datePicker.setTag(isStartTime ? R.id.start_time : R.id.end_time);
            long time;
            if (isStartTime) {
                time = getDate(mEndTv).getTime();
            } else {
                datePicker.setMinDate(getDate(mStartTv).getTime());
                time = System.currentTimeMillis();
            }
            datePicker.setMaxDate(time);
            dialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.start_time, R.id.end_time})
    protected void chooseOrderTime(View view) {
        if (isFastDoubleClick()) {
            return;
        }
        // The clicked view's id chooses the label: start_time opens the start picker, and any
        // other id opens the end picker.
        showDatePickerDialog(view.getId() == R.id.start_time);
    }

    @Override
    protected PendingCanWithdrawPresenter initPresenter() {
        return new PendingCanWithdrawPresenter();
    }

    @Override
    public void setData(List<CanWithdrawListInfo.Records> data) {
        // Data that arrives before init has created the adapter is ignored.
        if (mAdapter != null) {
            mAdapter.replaceData(data);
        }

    }

    @Override
    public void hideLoading() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(getActivity(), msg);
    }

    @Override
    public void enableView(boolean isEmpty) {
        mLv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The calendar keeps the current time of day, but formatting drops it, so the label holds
        // only the date and parses back to midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        Date time = calendar.getTime();
        DateFormat format = SimpleDateFormat.getDateInstance();
        String text = format.format(time);

        Integer tag = (Integer) view.getTag();
        boolean needUpdate = false;
        // A refresh runs only when the label text actually changes, so picking the same day again
        // does not reload the list.
        switch (tag) {
            case R.id.start_time:
                needUpdate = !this.mStartTv.getText().equals(text);
                mStartTv.setText(text);
                break;
            case R.id.end_time:
                needUpdate = !this.mEndTv.getText().equals(text);
                mEndTv.setText(text);
                break;
        }
        if (needUpdate) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Sums each checked row with Utils.addDecimal. For example, checked rows with actual fees
     * "100.5" and "20" give 120.5, shown as 合计 followed by the formatted amount. A null or
     * non-numeric fee ends the loop, and the sums reached so far are kept and shown.
     */
    public void updateAfterCheckChange() {
        double finishAmount = 0;//实收金额
        double foworAmount = 0;//总金额
        double serviceAmount = 0;//服务费
        try {
            List<CanWithdrawListInfo.Records> data = mAdapter.getData();
            List<Integer> checkedItemPositions = new ArrayList<>(mAdapter.getCheckStates());
            for (Integer index : checkedItemPositions) {
                finishAmount = Utils.addDecimal(finishAmount, Double.parseDouble(data.get(index).actualReceiveFee));
                foworAmount = Utils.addDecimal(foworAmount, Double.parseDouble(data.get(index).totalFee));
                serviceAmount = Utils.addDecimal(serviceAmount, Double.parseDouble(data.get(index).serviceFee));
            }

        } catch (RuntimeException e) {
            Log.e(TAG, "updateAfterCheckChange", e);
        }

        String moneyStr = "合计：" + Utils.formatCurrency(finishAmount + "");
        mTvWithdrawMoney.setText(moneyStr);
        String forwardStr = "总金额：" + Utils.formatCurrency(foworAmount + "");
        mTvTotal.setText(forwardStr);
        String serviceFee = AppManager.getInstance().getCarrierInfo().getServiceFeeStr() + "：" + Utils.formatCurrency(serviceAmount + "");
        mTvTotalFee.setText(serviceFee);

        sumActualAmount = finishAmount + "";
        sumTotalAmount = foworAmount + "";
        sumServiceFeeAmount = serviceAmount + "";

        // Paying is enabled only when the actual amount is above zero, so selected rows that sum
        // to zero still leave the button disabled.
        boolean enable = finishAmount > 0;
        mTvPay.setEnabled(enable);

        int checkCount = mAdapter.getCheckStates().size();
        mTvCount.setText(String.valueOf(checkCount));

        int checkItemCount = mAdapter.getCheckStates().size();
        int itemCount = mAdapter.getData().size();
        // The select-all box shows checked only when every row is checked and the list is not
        // empty: 3 of 3 gives true, while 0 of 0 gives false.
        boolean isAllCheck = checkItemCount != 0 && itemCount != 0 && checkItemCount == itemCount;
        // The listener is detached while the box is set, so this sync does not call selectAll and
        // change the selection.
        mCbSelectAll.setOnCheckedChangeListener(null);
        mCbSelectAll.setChecked(isAllCheck);
        mCbSelectAll.setOnCheckedChangeListener(mOnSelectAllCheckedChangeListener);
    }

    CompoundButton.OnCheckedChangeListener mOnSelectAllCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Applies the box state to every row through the adapter.
            mAdapter.selectAll(isChecked);
        }
    };

    @OnClick(R.id.tv_pay)
    protected void getWithdrawConfirm() {
        UmengUtils.onEvent(mContext, "withDraw_Action");
        // Checked positions index into the adapter's current data. The row list travels through
        // IntentDataManager under "withdrawList", while the sums travel as string extras from the
        // last updateAfterCheckChange.
        ArrayList<CanWithdrawListInfo.Records> needPayItemList = new ArrayList<>();
        List<Integer> needPay = new ArrayList<>(mAdapter.getCheckStates());
        for (Integer index : needPay) {
            needPayItemList.add(mAdapter.getData().get(index));
        }
        Intent intent = new Intent(mContext, WithdrawConfirmActivity.class);
        IntentDataManager.getInstance().putExtra("withdrawList", needPayItemList);
        intent.putExtra("sumActualAmount", sumActualAmount);
        intent.putExtra("sumTotalAmount", sumTotalAmount);
        intent.putExtra("sumServiceFeeAmount", sumServiceFeeAmount);

        mContext.startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // An unparsable label yields 0, and the request then uses 0 as that bound.
        long beginTime = updateTimeMillis(mStartTv);
        long endTime = updateTimeMillis(mEndTv);
        presenter.doGetCanWithdrawTask(beginTime, endTime);
    }

    /**
     * Parses with the same default-locale date format that initDefaultTime and onDateSet use to
     * write the labels, so text they wrote parses back.
     */
    private Date getDate(TextView tv) throws ParseException {
        String timeStr = tv.getText().toString();
        DateFormat simpleDateFormat = SimpleDateFormat.getDateInstance();
        return simpleDateFormat.parse(timeStr);
    }

    /**
     * Returns 0 milliseconds instead of throwing when the label does not parse.
     */
    private long updateTimeMillis(TextView tv) {
        try {
            return getDate(tv).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "updateTimeMillis: ");
        return 0;
    }
}
