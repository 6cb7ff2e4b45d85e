/*
 * Shows the price breakdown of one order: the total price, an optional pay type, one row per fee
 * item, the withdrawal totals and a list of payment records. A caller uses one of the two start
 * methods, which put scalar values into the Intent and the two lists into the IntentDataManager
 * singleton. onCreate binds the views, then initBundle reads both sources and initView builds the
 * screen, and onDestroy clears the singleton's extras. setListViewHeight sizes the payment
 * ListView to its full content, using the header height measured just before it is called.
 */
package best.carrier.android.ui.order.fee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import best.carrier.android.R;
import best.carrier.android.app.manager.IntentDataManager;
import best.carrier.android.data.beans.CarrierOrderItemFees;
import best.carrier.android.data.beans.ContractOrderDetail;
import best.carrier.android.data.beans.OrderDetail;
import best.carrier.android.data.beans.PaymentBills;
import best.carrier.android.data.enums.OrderStatus;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

/**
 * 费用详情页面
 */
public class FeeDetailActivity extends BaseActivity {
    @BindView(R.id.ll_fee_detail)
    LinearLayout mLlOtherFee;
    @BindView(R.id.tv_aborted_des)
    TextView mTvAbortedDes;
    @BindView(R.id.tv_totalAuctionPrice)
    TextView mTvTotalAuctionPrice;
    @BindView(R.id.tv_fee_type)
    TextView mTvFeeType;
    @BindView(R.id.tv_totalWithdrawAmount)
    TextView mTvTotalWithdrawAmount;
    @BindView(R.id.tv_residueWithdrawAmount)
    TextView mTvResidueWithdrawAmount;
    @BindView(R.id.lv_payment_detail_list)
    ListView mPaymentList;
    @BindView(R.id.cv_01)
    CardView mCardView;
    @BindView(R.id.content_layout)
    ScrollView mSv;
    /**
     * Fee rows taken from IntentDataManager. A null list adds no rows, while an empty list
     * together with a zero price and an aborted status shows the aborted notice.
     */
    private List<CarrierOrderItemFees> mFeeDetail;
    private double mTotalAuctionPrice;
    private String mPayType;
    private String mStatus;
    private FeeDetailItemAdapter mAdapter = null;
    private String totalWithdrawAmount;
    private String residueWithdrawAmount;
    private List<PaymentBills> paymentBills;
    /**
     * Height of the payment list header, measured in initFeeDetailView and added by
     * setListViewHeight. It stays 0 when there are no payment bills.
     */
    private int headHeight = 0;
    /**
     * Only the ContractOrderDetail start sets this. When it is non-empty, the withdrawal totals
     * show dashes and the payment card is hidden.
     */
    private String checkType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_detail);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the extras that start stored through the singleton once the screen is destroyed.
        IntentDataManager.getInstance().clearExtras();
    }

    private void init() {
        initBundle();
        initView();
    }

    private void initBundle() {
        // The lists come from the singleton rather than the Intent, so these reads depend on start
        // having called putExtra with the same keys.
        mFeeDetail = (List<CarrierOrderItemFees>) IntentDataManager.getInstance().takeExtra("feeItem");
        // getExtras is dereferenced directly, which relies on the activity being launched with
        // extras, as both start methods do.
        mTotalAuctionPrice = getIntent().getExtras().getDouble("totalAuctionPrice");
        mPayType = getIntent().getExtras().getString("payType");
        mStatus = getIntent().getExtras().getString("status");
        totalWithdrawAmount = getIntent().getExtras().getString("totalWithdrawAmount");
        residueWithdrawAmount = getIntent().getExtras().getString("residueWithdrawAmount");
        paymentBills = (List<PaymentBills>) IntentDataManager.getInstance().takeExtra("paymentBills");
        checkType = getIntent().getExtras().getString("checkType");

        // The aborted notice shows only when the fee list exists but is empty, the price is
        // exactly 0, and the status names ABORTED or ABORT. A null list hides it.
        boolean isAborted = mFeeDetail != null && mFeeDetail.isEmpty();
        if (isAborted && mTotalAuctionPrice == 0 && !TextUtils.isEmpty(mStatus) &&
                (OrderStatus.ABORTED.name().equals(mStatus) || OrderStatus.ABORT.name().equals(mStatus))) {
            mTvAbortedDes.setVisibility(View.VISIBLE);
        } else {
            mTvAbortedDes.setVisibility(View.GONE);
        }
    }

    /**
     * A null mFeeDetail adds no fee rows.
     */
    private void initFeeDetailView() {

        for (int i = 0; mFeeDetail != null && i < mFeeDetail.size(); i++) {
            View feeView = LayoutInflater.from(this).inflate(R.layout.item_fee, null);
            TextView tvFeeDescription = (TextView) feeView.findViewById(R.id.tv_fee_description);
            TextView tvFee = (TextView) feeView.findViewById(R.id.tv_fee);
            String subjectName = mFeeDetail.get(i).subjectName;
            // A blank subject name falls back to a fixed label.
            if (TextUtils.isEmpty(subjectName)) {
                subjectName = "其他费用";
            }
            tvFeeDescription.setText(subjectName);
            double amount = mFeeDetail.get(i).amount;
            String amountStr = "" + Utils.formatMoney(amount);
            // Only positive amounts get a plus sign. For example, 20 becomes "+" followed by
            // formatMoney(20), while 0 or a negative amount keeps formatMoney's own text.
            if (amount > 0) {
                amountStr = "+" + Utils.formatMoney(amount);
            }
            tvFee.setText(Utils.formatCurrency(amountStr));
            mLlOtherFee.addView(feeView);
        }
        mTvTotalWithdrawAmount.setText(Utils.formatCurrency(totalWithdrawAmount));
        mTvResidueWithdrawAmount.setText(Utils.formatCurrency(residueWithdrawAmount));

        mAdapter = new FeeDetailItemAdapter(this);

        // If there are no bills or no list view, the payment card is hidden. The adapter is still
        // created but is never attached.
        if (paymentBills == null || mPaymentList == null) {
            mCardView.setVisibility(View.GONE);
        } else {
            mAdapter.setData(paymentBills);
            mPaymentList.setAdapter(mAdapter);
            View headerView = LayoutInflater.from(this).inflate(R.layout.header_payment_detail, null);
            // measure(0, 0) passes unspecified specs, so the header reports its natural height
            // without a parent. This must run before setListViewHeight reads headHeight.
            headerView.measure(0, 0);
            headHeight = headerView.getMeasuredHeight();
            mPaymentList.addHeaderView(headerView);
            mPaymentList.setVisibility(View.VISIBLE);
            setListViewHeight(mPaymentList);
            // Returns the scroll view to the top after the list has been resized.
            mSv.smoothScrollTo(0, 0);
            // An empty bill list still gets an adapter and a header, but the card holding them is
            // hidden.
            if (paymentBills.size() == 0) {
                mCardView.setVisibility(View.GONE);
            }
        }

        // Runs last, so a non-empty checkType overrides the totals set above and the card
        // visibility chosen by the bill branch.
        if (!TextUtils.isEmpty(checkType)) {
            mTvTotalWithdrawAmount.setText("--");
            mTvResidueWithdrawAmount.setText("--");
            mCardView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initFeeDetailView();
        // Concatenation turns the double into Java's default text, so 1500.0 becomes "1500.0"
        // before it reaches formatCurrency.
        mTvTotalAuctionPrice.setText(Utils.formatCurrency(mTotalAuctionPrice + ""));
        // Only the ContractOrderDetail start supplies payType. When the screen is opened through
        // the OrderDetail start it is null and the label is hidden.
        if (!TextUtils.isEmpty(mPayType)) {
            mTvFeeType.setText(mPayType);
            mTvFeeType.setVisibility(View.VISIBLE);
        } else {
            mTvFeeType.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        if (isFastDoubleClick()) return;
        finish();
    }

    /**
     * Contract variant: uses price as the total and also passes checkType together with the pay
     * type derived from it.
     */
    public static void start(Context context, ContractOrderDetail detail) {
        Intent intent = new Intent(context, FeeDetailActivity.class);
        intent.putExtra("totalAuctionPrice", detail.price);
        intent.putExtra("payType", detail.getPayTypeByEl(detail.checkType));
        intent.putExtra("status", detail.status);
        intent.putExtra("totalWithdrawAmount", detail.totalWithdrawAmount);
        intent.putExtra("residueWithdrawAmount", detail.residueWithdrawAmount);
        intent.putExtra("checkType", detail.checkType);
        IntentDataManager.getInstance().putExtra("feeItem", detail.carrierOrderItemFees);
        IntentDataManager.getInstance().putExtra("paymentBills", (Serializable) detail.paymentBills);
        context.startActivity(intent);
    }

    /**
     * Plain order variant: it sends no payType or checkType extras, so the totals and the payment
     * card depend on the data alone.
     */
    public static void start(Context context, OrderDetail detail) {
        Intent intent = new Intent(context, FeeDetailActivity.class);
        intent.putExtra("totalAuctionPrice", detail.totalAuctionPrice);
        intent.putExtra("status", detail.status);
        intent.putExtra("totalWithdrawAmount", detail.totalWithdrawAmount);
        intent.putExtra("residueWithdrawAmount", detail.residueWithdrawAmount);
        IntentDataManager.getInstance().putExtra("feeItem", detail.carrierOrderItemFees);
        IntentDataManager.getInstance().putExtra("paymentBills", (Serializable) detail.paymentRequestVos);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page name reported to the analytics session. It must match the name used in the onResume
        // call.
        UmengUtils.onPauseWithPage(this, "价格明细");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "价格明细");
    }

    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is built through the adapter and measured unconstrained, so the sum is the
        // content height the rows need without scrolling.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider per reported row plus the header height. For example, 3 rows of 100px
        // with 2px dividers and an 80px header give 300 + 6 + 80 = 386px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount())) + headHeight;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
