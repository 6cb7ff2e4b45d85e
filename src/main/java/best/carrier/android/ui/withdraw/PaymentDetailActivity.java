/*
 * Shows one payment bill. The bill id arrives as an intent extra, the presenter fetches the
 * detail, and setData fills the labels and keeps the order id for the order-detail row. Tapping
 * that row opens the order detail screen once an order id is known, and the back button closes the
 * screen. Loading and message calls from the presenter become the base activity's waiting dialog
 * and a toast.
 */
package best.carrier.android.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.PaymentDetail;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;
import best.carrier.android.ui.withdraw.presenter.PaymentDetailPresenter;
import best.carrier.android.ui.withdraw.view.PaymentDetailView;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PaymentDetailActivity extends BaseMvpActivity<PaymentDetailPresenter> implements PaymentDetailView {
    /**
     * Extra key that start writes and initBundle reads; both must use the same key for the id to
     * arrive.
     */
    private static final String PAYMENT_BILL_ID = "paymentBillID";

    @BindView(R.id.tv_detail_status)
    TextView mTvStatus;
    @BindView(R.id.tv_detail_status_flag)
    TextView mTvStatusFlag;

    @BindView(R.id.tv_withdraw_money)
    TextView mTvWithDrawMoney;
    @BindView(R.id.tv_withdraw_money_info)
    TextView mTvWithDrawMoneyInfo;

    @BindView(R.id.tv_withdraw_rae_lab)
    TextView mTvRaeLab;
    @BindView(R.id.tv_withdraw_rae)
    TextView mTvRae;
    @BindView(R.id.tv_sum_fee)
    TextView mTvSumFee;
    @BindView(R.id.tv_pay_apply_time)
    TextView mTvPayApplyTime;
    @BindView(R.id.rl_change_to_order_detail)
    RelativeLayout mRlOrederDetail;

    /**
     * Empty until initBundle reads it from the launching intent during onCreate.
     */
    private String paymentBillID = "";
    private String orderWaybillId = "";      //订单详情id

    /**
     * Runs after ButterKnife binding in onCreate, because the presenter's response fills the bound
     * views.
     */
    private void init() {
        initBundle();
        presenter.doGetPaymentDetail(paymentBillID);
    }

    /**
     * Reads the id that start stored under PAYMENT_BILL_ID.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        paymentBillID = bundle.getString(PAYMENT_BILL_ID);
    }

    public static void start(Context context, String paymentBillID) {
        Intent intent = new Intent(context, PaymentDetailActivity.class);
        intent.putExtra(PAYMENT_BILL_ID, paymentBillID);
        context.startActivity(intent);
    }

    @OnClick
    public void getBack() {
        // Repeated fast taps are dropped before finishing.
        if (isFastDoubleClick()) {
            return;
        }
        finish();
    }


    @OnClick
    public void getViewChange() {
        // Until setData stores a non-empty order id, taps on the row do nothing; after that the
        // temporary order detail opens with the WIN_BID tag.
        if (TextUtils.isEmpty(orderWaybillId)) {
            return;
        } else {
            DetailsTemporaryOrderActivity.start(this, orderWaybillId, "WIN_BID");
        }
    }


    @Override
    public void hideLoading() {
        hideWaiting();
    }


    @Override
    protected PaymentDetailPresenter initPresenter() {
        return new PaymentDetailPresenter();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        ButterKnife.bind(this);
        init();


    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed in onResume so the analytics page session is
        // paired.
        UmengUtils.onPauseWithPage(this, "付款详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "付款详情");

    }

    @Override
    public void setData(PaymentDetail data) {
        // Stored before rendering so a later tap on the order-detail row can use it.
        this.orderWaybillId = data.orderId;
        setPaymentDetail(data);
    }

    /**
     * Each optional field hides its view when absent, but the checks differ: status and service
     * fee treat an empty string as absent, while payment type and total fee only test for null, so
     * an empty payment type still shows an empty label.
     */
    public void setPaymentDetail(PaymentDetail paymentDetail) {

        if (!TextUtils.isEmpty(paymentDetail.status)) {//付款状态
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(paymentDetail.status);
        } else {
            mTvStatus.setVisibility(View.GONE);
        }


        if (paymentDetail.costPaymentType != null) {//付款类型
            mTvStatusFlag.setVisibility(View.VISIBLE);
            mTvStatusFlag.setText(paymentDetail.costPaymentType);
        } else {
            mTvStatusFlag.setVisibility(View.GONE);
        }

        if (paymentDetail.totalFee != null) {//支付总金额/原额
            mTvWithDrawMoney.setVisibility(View.VISIBLE);
            mTvWithDrawMoneyInfo.setVisibility(View.VISIBLE);
            mTvWithDrawMoney.setText(Utils.formatCurrency(paymentDetail.totalFee));
        } else {
            mTvWithDrawMoney.setVisibility(View.GONE);
            mTvWithDrawMoneyInfo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(paymentDetail.serviceFee)) {
            mTvRae.setVisibility(View.VISIBLE);
            mTvRaeLab.setVisibility(View.VISIBLE);
            // The label wording comes from the current carrier info rather than from the layout.
            mTvRaeLab.setText(AppManager.getInstance().getCarrierInfo().getServiceFeeStr());
            mTvRae.setText(Utils.formatCurrency(paymentDetail.serviceFee));
        } else {
            mTvRae.setVisibility(View.GONE);
            mTvRaeLab.setVisibility(View.GONE);
        }

        // The total row is always shown; a missing amount is rendered as the formatted value of
        // "0".
        if (!TextUtils.isEmpty(paymentDetail.actualReceiveFee)) {//总计
            mTvSumFee.setText(Utils.formatCurrency(paymentDetail.actualReceiveFee));
        } else {
            mTvSumFee.setText(Utils.formatCurrency("0"));
        }


        //付款申请时间
        if (paymentDetail.payApplyTime != 0 && paymentDetail.payApplyTime != -1) {
            // Both 0 and -1 count as no application time, so either one hides the row.
            mTvPayApplyTime.setVisibility(View.VISIBLE);
            mTvPayApplyTime.setText(TimeUtil.formatDateTime(paymentDetail.payApplyTime));
        } else {
            mTvPayApplyTime.setVisibility(View.GONE);
        }

        // Dispatcher accounts never see the order-detail row, so for them getViewChange cannot be
        // reached through this layout.
        if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
            mRlOrederDetail.setVisibility(View.GONE);
        } else {
            mRlOrederDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }


}
