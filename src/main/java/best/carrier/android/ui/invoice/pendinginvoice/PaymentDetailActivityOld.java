/*
 * Shows the details of one payment bill. onCreate inflates and binds the views, reads the bill id
 * from the launching intent and asks the presenter to load the detail. The presenter answers
 * through the view interface: showLoading, hideLoading, showMessages and setData. setData stores
 * the order type and waybill id before it renders; the click handler on the order-detail row later
 * reads those two fields to pick which order screen to open. Each section of the screen is shown
 * or hidden depending on whether its value is present.
 */
package best.carrier.android.ui.invoice.pendinginvoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.PaymentDetailOld;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.invoice.presenter.PaymentDetailPresenterOld;
import best.carrier.android.ui.invoice.view.PaymentDetailViewOld;
import best.carrier.android.ui.order.details.DetailsContractOrderActivity;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PaymentDetailActivityOld extends BaseMvpActivity<PaymentDetailPresenterOld>
        implements PaymentDetailViewOld {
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
     * All three start empty. paymentBillID is replaced from the "paymentBillID" intent extra
     * before the first request. orderWaybillId and mPaymentOrderType stay empty until setData
     * runs, so a tap on the order row before the data arrives does nothing.
     */
    private String paymentBillID = "";
    private String orderWaybillId = "";
    private String mPaymentOrderType = "";

    private void init() {
        initBundle();
        // initBundle must run first, or the request would carry the empty default id instead of
        // the one from the intent.
        presenter.doGetPaymentDetail(paymentBillID);
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        paymentBillID = bundle.getString("paymentBillID");
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @OnClick
    public void getBack() {
        // Ignores a tap that the base class treats as a rapid repeat, so back is not handled twice
        // in quick succession.
        if (isFastDoubleClick()) {
            return;
        }
        this.finish();
    }

    @OnClick
    public void getViewChange() {
        if (TextUtils.isEmpty(mPaymentOrderType)) {
            return;
        }

        if (TextUtils.isEmpty(orderWaybillId)) {
            return;
        }

        // "ORDER" and "ORDER_IMPORT" open the temporary-order screen with "WIN_BID". "WAYBILL"
        // opens the contract-order screen and passes the id under the "waybillId" extra. Any other
        // type is ignored.
        if (mPaymentOrderType.equals("ORDER") || mPaymentOrderType.equals("ORDER_IMPORT")) {//临时单
            DetailsTemporaryOrderActivity.start(this, orderWaybillId, "WIN_BID");
        } else if (mPaymentOrderType.equals("WAYBILL")) {//干线 合同单
            Intent intent = new Intent(this, DetailsContractOrderActivity.class);
            intent.putExtra("waybillId", orderWaybillId);
            startActivity(intent);
        }
    }

    @Override
    protected PaymentDetailPresenterOld initPresenter() {
        return new PaymentDetailPresenterOld();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before init,
        // because the presenter's callback writes into the bound views.
        setContentView(R.layout.activity_pay_detail_old);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page name is passed in onResume, so the two analytics calls pair up for the
        // same page.
        UmengUtils.onPauseWithPage(this, "付款详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "付款详情");
    }

    @Override
    public void setData(PaymentDetailOld paymentDetail) {
        // These are saved before rendering because getViewChange reads them later.
        mPaymentOrderType = paymentDetail.paymentOrderType;
        orderWaybillId = paymentDetail.orderWaybillId;
        setPaymentDetail(paymentDetail);
    }

    public void setPaymentDetail(PaymentDetailOld paymentDetail) {
        mTvStatus.setVisibility(View.VISIBLE);
        // Only "IN_PAY" and "PAY_SUCCESS" get a status label; an empty or any other status hides
        // it. The VISIBLE set just above brings back a view that an earlier call hid.
        if (!TextUtils.isEmpty(paymentDetail.status) && paymentDetail.status.equals("IN_PAY")) {//支付中 ing
            mTvStatus.setText("支付中");
        } else if (!TextUtils.isEmpty(paymentDetail.status) && paymentDetail.status.equals("PAY_SUCCESS")) {
            mTvStatus.setText("付款完成");
        } else {
            mTvStatus.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(paymentDetail.costPaymentType)) {
            mTvStatusFlag.setVisibility(View.VISIBLE);
            mTvStatusFlag.setText(paymentDetail.costPaymentType);
        } else {
            mTvStatusFlag.setVisibility(View.GONE);
        }
        // The amount and its info label always appear or disappear together.
        if (null != paymentDetail.totalFee) {
            mTvWithDrawMoney.setVisibility(View.VISIBLE);
            mTvWithDrawMoneyInfo.setVisibility(View.VISIBLE);
            mTvWithDrawMoney.setText(Utils.formatCurrency(paymentDetail.totalFee));
        } else {
            mTvWithDrawMoney.setVisibility(View.GONE);
            mTvWithDrawMoneyInfo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(paymentDetail.serviceFee)) {//服务费
            mTvRae.setVisibility(View.VISIBLE);
            mTvRaeLab.setVisibility(View.VISIBLE);
            // The label text comes from the carrier info held by AppManager, not from the payment
            // detail; only the amount comes from the bill.
            mTvRaeLab.setText(AppManager.getInstance().getCarrierInfo().getServiceFeeStr());
            mTvRae.setText(Utils.formatCurrency(paymentDetail.serviceFee));
        } else {
            mTvRae.setVisibility(View.GONE);
            mTvRaeLab.setVisibility(View.GONE);
        }

        // The actual received amount is always shown. An empty value is rendered as the formatted
        // "0" rather than hiding the row.
        if (!TextUtils.isEmpty(paymentDetail.actualReceiveFee)){
            mTvSumFee.setText(Utils.formatCurrency(paymentDetail.actualReceiveFee));//实际收款金额
        }else {
            mTvSumFee.setText(Utils.formatCurrency("0"));//实际收款金额
        }

        mTvPayApplyTime.setVisibility(View.VISIBLE);
        // Both 0 and -1 count as having no apply time and hide the row; any other value is
        // formatted as a date-time.
        if (paymentDetail.payApplyTime == 0 || paymentDetail.payApplyTime == -1) {
            mTvPayApplyTime.setVisibility(View.GONE);
        } else {
            mTvPayApplyTime.setText(TimeUtil.formatDateTime(paymentDetail.payApplyTime));
        }

        // The order-detail row is hidden for imported orders and for dispatcher carriers, checked
        // in that order; in every other case it is shown.
        if (!TextUtils.isEmpty(paymentDetail.paymentOrderType) && paymentDetail.paymentOrderType.equals("ORDER_IMPORT")) {
            mRlOrederDetail.setVisibility(View.GONE);
        } else if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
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
