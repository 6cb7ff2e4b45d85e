/*
 * Displays a contract order, identified by the waybill id in the launch intent, and sends the
 * carrier on to the driver info, photo and fee pages. Every onResume and every RefreshOrdersEvent
 * asks DetailsContractOrderPresenter for the order. The presenter answers through the
 * DetailsContractOrderView callbacks, and showView rebuilds the whole screen through
 * updateOrderView. updateOrderView stores the detail first, then fills the base info and the
 * driver info, and applies the status-specific buttons last; the later steps depend on that order.
 * The status step stores isChangeDriverType, which the button handlers later forward as picType to
 * the next activity.
 */
package best.carrier.android.ui.order.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.ContractOrderDetail;
import best.carrier.android.data.beans.ContractOrderStatus;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.data.enums.OrderStatus;
import best.carrier.android.data.event.RefreshOrdersEvent;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.order.driver.DriverInfoFeedbackActivity;
import best.carrier.android.ui.order.driver.DriverPhotoUploadActivity;
import best.carrier.android.ui.order.fee.FeeDetailActivity;
import best.carrier.android.ui.order.presenter.DetailsContractOrderPresenter;
import best.carrier.android.ui.order.view.DetailsContractOrderView;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

/**
 * The view side of the MVP pair: the presenter created in initPresenter drives loading, messages
 * and data through the overridden view methods.
 */
public class DetailsContractOrderActivity extends BaseMvpActivity<DetailsContractOrderPresenter> implements DetailsContractOrderView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.tv_line)
    TextView mTvLine;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.order_time_layout)
    LinearLayout mOrderTimeLayout;
    @BindView(R.id.tv_assign_time)
    TextView mTvAssignTime;
    @BindView(R.id.assign_time_layout)
    LinearLayout mAssignTimeLayout;
    @BindView(R.id.tv_cancel_time)
    TextView mTvCancelTime;
    @BindView(R.id.cancel_time_layout)
    LinearLayout mCancelTimeLayout;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @BindView(R.id.finish_time_layout)
    LinearLayout mFinishTimeLayout;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.order_id_layout)
    LinearLayout mOrderIdLayout;
    @BindView(R.id.tv_order_state_unbid)
    TextView mTvOrderState;
    @BindView(R.id.ll_order_info)
    LinearLayout mLlOrderInfo;
    @BindView(R.id.tv_shipper_phone)
    TextView mTvShipperPhone;
    @BindView(R.id.tv_re_driver_name)
    TextView mTvReDriverName;
    @BindView(R.id.tv_re_phone)
    TextView mTvRePhone;
    @BindView(R.id.tv_re_licence)
    TextView mTvReLicence;
    @BindView(R.id.tv_re_couple_car_license)
    TextView mTvReCoupleCarLicence;
    @BindView(R.id.driver_btn_layout)
    LinearLayout mDriverBtnLayout;
    @BindView(R.id.tv_actual_line_name)
    TextView mTvActualLineName;
    @BindView(R.id.actual_line_name_layout)
    LinearLayout mActualLineNameLayout;
    @BindView(R.id.tv_actual_vehicle)
    TextView mTvActualVehicle;
    @BindView(R.id.actual_vehicle_layout)
    LinearLayout mActualVehicleLayout;
    @BindView(R.id.ll_submit_driver)
    LinearLayout mLlSubmitDriver;
    @BindView(R.id.llOrderDetail)
    LinearLayout mllOrderDetail;
    @BindView(R.id.tv_carrier_sum_income)
    TextView mTvCarrierSumIncome;
    @BindView(R.id.driver_info_divider)
    View mDriverInfoDivider;
    @BindView(R.id.btnUploadImg)
    Button mBtnUploadImg;
    @BindView(R.id.btnChangeDriver)
    Button mBtnChangeDriver;
    @BindView(R.id.tv_carrier_pay_day)
    TextView mTvCarrierPayDay;
    @BindView(R.id.tv_withdraw_rate)
    TextView mTvWithdrawRate;
    @BindView(R.id.order_pay_day_layout)
    LinearLayout mOrderPayDayLayout;

    /**
     * Read from the launch intent in every onCreate, including recreation. Every getOrderDetail call
     * sends this id to the presenter.
     */
    String mWaybillId = "";

    /**
     * Latest order received from the presenter, and null until the first setData or showView; the
     * navigation helpers check it for that reason.
     */
    private ContractOrderDetail mOrderDetail;
    /**
     * Mode sent as picType: -1 means submit driver info, 0 means editable and 1 means not
     * editable. setChangeDriver sets it on each refresh, and changeUploadImg forces it to 1.
     */
    private int isChangeDriverType = -1;

    @Override
    protected DetailsContractOrderPresenter initPresenter() {
        return new DetailsContractOrderPresenter();
    }


    /**
     * Opens the photo page read-only (1) and also sets isChangeDriverType to 1, so until the next
     * refresh the driver buttons open the driver page as non-editable too.
     */
    @OnClick(R.id.btnUploadImg)
    protected void changeUploadImg() {
        if (isFastDoubleClick()) {
            return;
        }
        isChangeDriverType = 1;
        changeViewToCertificatePic(1);
    }

    /**
     * Both driver buttons open the driver info page with the mode chosen for the current status.
     */
    @OnClick(R.id.btnChangeDriver)
    protected void changeDriver() {
        if (isFastDoubleClick()) {
            return;
        }
        changeViewToCertificateInfo(isChangeDriverType);
    }


    @OnClick(R.id.ll_submit_driver)
    protected void submitDriver() {
        if (isFastDoubleClick()) {
            return;
        }
        changeViewToCertificateInfo(isChangeDriverType);
    }

    /**
     * Hands the whole current detail object to FeeDetailActivity.start.
     */
    @OnClick(R.id.tvFeeDetail)
    protected void getFeeDetail() {
        if (isFastDoubleClick()) {
            return;
        }
        FeeDetailActivity.start(this, mOrderDetail);
    }

    /**
     * Reveals the container that init hid, once the presenter has data to show.
     */
    @Override
    public void enableView() {
        mllOrderDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    /**
     * Stores the detail without touching any view; only showView redraws.
     */
    @Override
    public void setData(@NonNull ContractOrderDetail data) {
        mOrderDetail = data;
    }

    @Override
    public void showView(@NonNull ContractOrderDetail data) {
        updateOrderView(data);
    }

    @OnClick(R.id.back_img)
    void onClickBackBtn() {
        onBack();
    }


    /**
     * 刷新订单数据
     */
    private void updateOrderView(ContractOrderDetail orderDetail) {
        // Assigned before initBaseInfo because that method reads price, carrierPayDay and
        // withdrawRate from mOrderDetail rather than from its parameter.
        mOrderDetail = orderDetail;
        initBaseInfo(orderDetail);

        // initDriverInfo reads only mOrderDetail, so it relies on the assignment above.
        initDriverInfo();

        // Runs after initBaseInfo, which hides the submit-driver row, so the UNRESOLVED case can
        // show it again. A status not listed here leaves the buttons and isChangeDriverType as
        // they were.
        switch (orderDetail.status) {
            case "UNRESOLVED":
                //UNRESOLVED 待分配 仅显示提交司机按钮
                mLlSubmitDriver.setVisibility(View.VISIBLE);
                //显示提交司机信息按钮
                setChangeDriver(-1);
                changeDriverInfoState(false);
                break;
            case "RESPONDED":
                //RESPONDED 待付款
                changeDriverInfoState(true);
                setChangeDriver(0);
                break;
            case "ABORTED":
                //ABORTED 已终止
            case "CANCELED":
                //CANCELED 已取消
                changeDriverInfoState(false);
                setChangeDriver(-1);
                break;
            case "FINISHED":
                // FINISHED 已完成
                if (!TextUtils.isEmpty(orderDetail.driverPhone)) {
                    // Driver buttons appear only if a driver phone was recorded, and mode 1 makes
                    // the driver pages read-only.
                    changeDriverInfoState(true);
                } else {
                    changeDriverInfoState(false);
                }
                setChangeDriver(1);
                break;
            default:
                break;
        }
    }

    private void changeDriverInfoState(boolean isShow) {
        mDriverBtnLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initBaseInfo(ContractOrderDetail orderDetail) {
        mLlOrderInfo.setVisibility(View.VISIBLE);
        String lines = "";
        if (orderDetail != null && orderDetail.line != null && !TextUtils.isEmpty(orderDetail.line.name)) {
            String s = orderDetail.line.name;
            // Rewrites each hyphen as " - ". For example, "A-B-C" becomes "A - B - C - ", and
            // dropping the last two characters leaves "A - B - C " with one trailing space.
            String[] items = s.split("-");
            StringBuilder distance = new StringBuilder();
            for (String item : items) {
                distance.append(item);
                distance.append(" - ");
            }
            s = distance.toString();
            lines = s.substring(0, s.length() - 2);
            mTvLine.setText(lines);
            mTvLine.setVisibility(View.VISIBLE);
        } else {
            mTvLine.setVisibility(View.GONE);
        }

        //车型
        if (orderDetail != null && orderDetail.line != null && !TextUtils.isEmpty(orderDetail.line.displayVehicleLength)) {
            mTvVehicleType.setText(orderDetail.line.displayVehicleLength);
            mTvVehicleType.setVisibility(View.VISIBLE);
        } else {
            mTvVehicleType.setVisibility(View.GONE);
        }
        // 下单时间
        if (orderDetail != null) {
            // Unlike the times below, the order time is shown even when it is 0.
            mTvOrderTime.setText(TimeUtil.formatMonthDayTime(orderDetail.orderTime));
            mOrderTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mOrderTimeLayout.setVisibility(View.GONE);
        }

        // 车辆分配时间
        if (orderDetail != null && orderDetail.assignTime != 0) {
            mTvAssignTime.setText(TimeUtil.formatMonthDayTime(orderDetail.assignTime));
            mAssignTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mAssignTimeLayout.setVisibility(View.GONE);
        }

        // 取消时间
        if (orderDetail != null && orderDetail.cancelTime != 0) {
            mTvCancelTime.setText(TimeUtil.formatMonthDayTime(orderDetail.cancelTime));
            mCancelTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mCancelTimeLayout.setVisibility(View.GONE);
        }

        // 运输完成时间
        if (orderDetail != null && orderDetail.finishTime != 0) {
            mFinishTimeLayout.setVisibility(View.VISIBLE);
            mTvFinishTime.setText(TimeUtil.formatMonthDayTime(orderDetail.finishTime));
        } else {
            mFinishTimeLayout.setVisibility(View.GONE);
        }

        // order id
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.waybillId)) {
            mOrderIdLayout.setVisibility(View.VISIBLE);
            mTvOrderId.setText(orderDetail.waybillId);
        } else {
            mOrderIdLayout.setVisibility(View.GONE);
        }

        // 实际线路
        mActualLineNameLayout.setVisibility(View.GONE);
        // The row is hidden first and shown only when a name exists, so a refresh that drops the
        // field also clears the row.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.actualLineName)) {
            mTvActualLineName.setText(orderDetail.actualLineName);
            mActualLineNameLayout.setVisibility(View.VISIBLE);
        }

        // 实际车长
        mActualVehicleLayout.setVisibility(View.GONE);

        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.actualVehicle)) {
            // Appends the unit 米, so "9.6" shows as "9.6米".
            mTvActualVehicle.setText(orderDetail.actualVehicle + "米");
            mActualVehicleLayout.setVisibility(View.VISIBLE);
        }

        // 订单状态
        if (orderDetail != null && !TextUtils.isEmpty(ContractOrderStatus.getInstance().getOrderStatusLab(orderDetail.status))) {
            // The ContractOrderStatus label only decides whether this branch runs. The text comes
            // from OrderStatus.valueOf, so the status must name an OrderStatus constant.
            mTvOrderState.setText(OrderStatus.valueOf(orderDetail.status).getValue());
            // Canceled orders get gray text and a gray dot; every other status gets the normal
            // color and a teal dot.
            if (OrderStatus.CANCELED.name().equals(orderDetail.status)) {
                mTvOrderState.setTextColor(getResources().getColor(R.color.txt_order_canceled));
                mTvOrderState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_circle_gray_big), null, null, null);
            } else {
                mTvOrderState.setTextColor(getResources().getColor(R.color.txt_order_normal));
                mTvOrderState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_circle_teal_big), null, null, null);
            }
        } else {
            mTvOrderState.setVisibility(View.GONE);
        }

        // 货主公司名称
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.companyName)) {
            mTvShipperPhone.setText(orderDetail.companyName);
            mTvShipperPhone.setVisibility(View.VISIBLE);
        } else {
            mTvShipperPhone.setVisibility(View.GONE);
        }

        // 订单价格
        mLlSubmitDriver.setVisibility(View.GONE);
        if (orderDetail != null && OrderStatus.CANCELED.name().equals(orderDetail.status)) {
            // 订单已取消隐藏收入
            mTvCarrierSumIncome.setVisibility(View.GONE);
        } else {
            // Reads mOrderDetail, not the parameter, so the caller must assign mOrderDetail before
            // calling.
            String amount = Utils.formatMoney(mOrderDetail.price);
            mTvCarrierSumIncome.setVisibility(View.VISIBLE);
            mTvCarrierSumIncome.setText(amount);
        }

        // The pay-day layout is hidden when both values are 0, or when the pay day is 0 and the
        // rate is positive. A positive pay day such as 30 shows "账期天数：30天".
        if (mOrderDetail.carrierPayDay != 0 || mOrderDetail.withdrawRate != 0) {
            if (mOrderDetail.carrierPayDay > 0) {
                mTvCarrierPayDay.setVisibility(View.VISIBLE);
                mTvCarrierPayDay.setText("账期天数：" + mOrderDetail.carrierPayDay + "天");
            } else {
                mTvCarrierPayDay.setVisibility(View.GONE);
            }
            if (mOrderDetail.withdrawRate > 0) {
                // Multiplies the rate by 10000 before formatting, so 0.0005 gives 5.
                String rate = Utils.formatMoney(mOrderDetail.withdrawRate * 10000);
                String txRate = String.format(getString(R.string.txt_withdraw_rate), rate);
                SpannableStringBuilder spannable = new SpannableStringBuilder(txRate);
                // Four placeholder characters are appended, and the symbol ImageSpan covers
                // exactly those four, from txRate.length() to txRate.length() + 4.
                spannable.append("0000");
                spannable.setSpan(new ImageSpan(this, R.drawable.symbol), txRate.length(), txRate.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.append("/天");
                mTvWithdrawRate.setText(spannable);
                // The rate stays hidden for now (as on the temporary order page: 暂时隐藏).
                mTvWithdrawRate.setVisibility(View.GONE);
                if (mOrderDetail.carrierPayDay == 0) {
                    //账期天数为0 隐藏账期
                    mOrderPayDayLayout.setVisibility(View.GONE);
                }
            } else {
                mTvWithdrawRate.setVisibility(View.GONE);
            }
        } else {
            mOrderPayDayLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the mode and sets the button visibility. The upload button needs at least one photo.
     * Mode -1 hides both buttons, and mode 0 hides change-driver only for dispatchers. Any other
     * mode hides change-driver and resets the margins of the button row.
     */
    private void setChangeDriver(int isChangeDriverType) {
        this.isChangeDriverType = isChangeDriverType;
        //是否显示上传照片按钮
        if (mOrderDetail != null && mOrderDetail.photos != null && mOrderDetail.photos.size() > 0) {
            mBtnUploadImg.setVisibility(View.VISIBLE);
        } else {
            mBtnUploadImg.setVisibility(View.GONE);
        }

        if (isChangeDriverType == -1) {
            //0 可以修改司机信息 ，1不可修改司机信息 -1提交司机信息
            mBtnChangeDriver.setVisibility(View.GONE);
            mBtnUploadImg.setVisibility(View.GONE);

        } else if (isChangeDriverType == 0) {
            // Dispatcher carriers, judged by the logged-in carrier's type, get no change-driver
            // button while the order awaits payment.
            if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
                mBtnChangeDriver.setVisibility(View.GONE);
            } else {
                mBtnChangeDriver.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnChangeDriver.setVisibility(View.GONE);
            // 修改布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so these margins are not scaled by screen density.
            layoutParams.setMargins(50, 10, 50, 20);
            mDriverBtnLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * Each driver field is shown only when it is non-empty; mOrderDetail must be non-null here.
     */
    private void initDriverInfo() {
        //  司机名称
        if (!TextUtils.isEmpty(mOrderDetail.driverName)) {
            mTvReDriverName.setVisibility(View.VISIBLE);
            mTvReDriverName.setText(mOrderDetail.driverName);
        } else {
            mTvReDriverName.setVisibility(View.GONE);
        }
//     电话号码
        if (!TextUtils.isEmpty(mOrderDetail.driverPhone)) {
            mTvRePhone.setVisibility(View.VISIBLE);
            mTvRePhone.setText(mOrderDetail.driverPhone);
            // The click does not use the displayed driverPhone. It decrypts driverPhoneEncryptData
            // asynchronously and passes the result to getContactUs, observed with this activity as
            // lifecycle owner.
            mTvRePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().decryptAsync(DetailsContractOrderActivity.this, mOrderDetail.driverPhoneEncryptData).observe(DetailsContractOrderActivity.this, phoneStr -> getContactUs(phoneStr));
                }
            });
        } else {
            mTvRePhone.setVisibility(View.GONE);
        }
        // 车牌号码
        if (!TextUtils.isEmpty(mOrderDetail.driverLicense)) {
            mTvReLicence.setVisibility(View.VISIBLE);
            // The divider follows the licence number's visibility.
            mDriverInfoDivider.setVisibility(View.VISIBLE);
            mTvReLicence.setText(mOrderDetail.driverLicense);
        } else {
            mTvReLicence.setVisibility(View.GONE);
            mDriverInfoDivider.setVisibility(View.GONE);
        }

        // 挂车车牌号码
        if (!TextUtils.isEmpty(mOrderDetail.driverLicense1)) {
            mTvReCoupleCarLicence.setVisibility(View.GONE);
            mTvReCoupleCarLicence.setText(" × " + mOrderDetail.driverLicense1);
        } else {
            mTvReCoupleCarLicence.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false; onCreate registers through EventBusUtils directly and onDestroy unregisters,
     * so the subscription runs from creation to destruction.
     */
    @Override
    protected boolean isRegisterBus() {
        return false;
    }

    @Subscribe
    public void onEventMainThread(RefreshOrdersEvent msg) {
        // Refetches the order whenever any RefreshOrdersEvent is posted.
        getOrderDetail();
    }


    private void changeViewToCertificatePic(int type) {
        // Does nothing until the order has loaded with a waybill id. The driver fields and photos
        // are copied into extras so the photo page can show them.
        if (mOrderDetail == null) {
            return;
        }
        if (TextUtils.isEmpty(mOrderDetail.waybillId)) {
            return;
        }
        Intent intent = new Intent(this, DriverPhotoUploadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("waybillId", mOrderDetail.waybillId);
        //0：上传照片(可修改)  1:已上传照片(不可修改)
        bundle.putInt("picType", type);
        bundle.putString("driverName", mOrderDetail.driverName);
        bundle.putString("driverPhone", mOrderDetail.driverPhone);
        bundle.putString("driverIdCard", mOrderDetail.driverIdCard);
        bundle.putString("driverLicense", mOrderDetail.driverLicense);
        bundle.putString("driverLicense1", mOrderDetail.driverLicense1);
        intent.putExtra("photos", mOrderDetail.photos);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转司机认证页面
     */
    private void changeViewToCertificateInfo(int type) {
        // Unlike the photo page, only a null order is rejected, so the waybill id may be empty.
        if (mOrderDetail == null) {
            return;
        }
        Intent intent = new Intent(this, DriverInfoFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("waybillId", mOrderDetail.waybillId);
        //0填写司机(可编辑)  1司机详情(不可编辑)
        bundle.putInt("picType", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Uses the id from the intent rather than mOrderDetail, so it works before the first load.
        presenter.doOrderDetailsTask(mWaybillId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_contract_order_detail);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        // The launch intent is kept across recreation, so mWaybillId is reread from it each time.
        initBundle();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    private void initBundle() {
        mWaybillId = getIntent().getStringExtra("waybillId");
    }

    private void init() {
        // Hides the submit row and the detail container until the presenter's data arrives through
        // showView and enableView.
        mLlSubmitDriver.setVisibility(View.GONE);
        mllOrderDetail.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so the Umeng page session is paired.
        UmengUtils.onPauseWithPage(this, "长期单详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the order each time the user returns, for
        // example from the driver or photo pages.
        getOrderDetail();
        UmengUtils.onResumeWithPage(this, "长期单详情");
    }
}
