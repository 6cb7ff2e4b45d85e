/*
 * Shows a temporary order's details to a carrier, and lets the carrier confirm, modify or cancel a
 * quote, call route contacts, and submit or change driver information. The order id and list type
 * come from intent extras written by start. Each onResume asks DetailsTempOrderPresenter for the
 * detail, and the presenter answers through the DetailsTempOrderView callbacks. showView hands the
 * detail to updateOrderView, which stores it in mOrderDetail, redraws the quote, driver and base
 * sections, then switches on the list type to pick headers, messages and buttons. Quote confirm,
 * modify and cancel requests arrive as EventBus events and are validated, confirmed in a dialog
 * and sent to the presenter.
 */
package best.carrier.android.ui.order.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.DriverPhotoManager;
import best.carrier.android.data.beans.AssignDriverCheckResponse;
import best.carrier.android.data.beans.Contact;
import best.carrier.android.data.beans.OrderDetail;
import best.carrier.android.data.beans.OrderRoutes;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.data.enums.OrderDetailType;
import best.carrier.android.data.enums.OrderStatus;
import best.carrier.android.data.event.DriverInfoEvent;
import best.carrier.android.data.event.OrderQuoteCancelEvent;
import best.carrier.android.data.event.OrderQuoteConfirmEvent;
import best.carrier.android.data.event.OrderQuoteModifyEvent;
import best.carrier.android.data.event.RefreshOrdersEvent;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.order.driver.DriverInfoFeedbackActivity;
import best.carrier.android.ui.order.fee.FeeDetailActivity;
import best.carrier.android.ui.order.presenter.DetailsTempOrderPresenter;
import best.carrier.android.ui.order.view.DetailsTempOrderView;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.MaterialDialogUtils;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;
import best.carrier.android.widgets.TimeLineLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明:临时单详情
 */
public class DetailsTemporaryOrderActivity extends BaseMvpActivity<DetailsTempOrderPresenter> implements DetailsTempOrderView {
    /**
     * Log tag; onResume, refreshView and the refresh event handler log with it, so each reload of
     * the detail can be traced.
     */
    private static final String TAG = "DetailsTemporaryOrderAc";
    @BindView(R.id.iv_back)
    ImageView mBackImg;
    @BindView(R.id.iv_contact)
    ImageView mContactImg;
    @BindView(R.id.tv_order_state)
    TextView mOrderState;
    @BindView(R.id.tv_order_sum_price)
    TextView mOrderSumPrice;
    @BindView(R.id.tv_withdraw_rate)
    TextView mWithdrawRate;
    /**
     * Order id from the launching intent. It starts empty and is replaced in initBundle during
     * onCreate, so it is set before the first onResume load; new quotes and detail requests send
     * it to the presenter.
     */
    String mOrderId = "";
    /**
     * List type from the launching intent; UNBID, BIDDEN and WIN_BID are the handled values. The
     * presenter may overwrite it through setType. updateOrderView switches on it, so it must be
     * non-null when a detail is shown, because a switch on a null String throws
     * NullPointerException.
     */
    String mOrderListType;
    @BindView(R.id.view_first_head)
    CardView mFirstHeadLayout;
    //订单详情主布局
    @BindView(R.id.ll_order_detail)
    LinearLayout mllOrderDetail;
    //报价布局
    @BindView(R.id.ll_carrier_quote_price)
    LinearLayout mCarrierQuotePriceLayout;
    //报价
    @BindView(R.id.tv_carrier_quote_price)
    TextView mTvCarrierQuotePrice;
    //报价报的是不含税还是含税 view
    @BindView(R.id.detail_temporary_order_quote_view)
    DetailsTemporaryOrderQuoteView mDetailsTemporaryOrderQuoteView;
    //订单信息布局
    @BindView(R.id.ll_order_info)
    LinearLayout mLlOrderInfo;
    //订单地址信息布局
    @BindView(R.id.ll_order_address_info)
    TimeLineLayout mLlOrderAddressInfo;
    //车型
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    //商品名称
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    //商品重量
    @BindView(R.id.tv_goods_weight)
    TextView mTvGoodsWeight;
    //商品体积
    @BindView(R.id.tv_goods_bulk)
    TextView mTvGoodsBulk;
    //抢单时间
    @BindView(R.id.tv_win_bid_time)
    TextView mTvWinBidTime;
    //抢单时间 layout
    @BindView(R.id.ll_win_bid_time)
    LinearLayout mWinBidTimeLayout;
    //订单时间
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    //订单时间 layout
    @BindView(R.id.ll_order_time)
    LinearLayout mOrderTimeLayout;
    //指派时间
    @BindView(R.id.tv_assign_time)
    TextView mTvAssignTime;
    //指派时间 layout
    @BindView(R.id.ll_assign_time)
    LinearLayout mAssignTimeLayout;
    //取消时间
    @BindView(R.id.tv_cancel_time)
    TextView mTvCancelTime;
    //取消时间 layout
    @BindView(R.id.ll_cancel_time)
    LinearLayout mCancelTimeLayout;
    //完成时间
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    //完成时间 layout
    @BindView(R.id.ll_finish_time)
    LinearLayout mFinishTimeLayout;
    //订单id布局
    @BindView(R.id.ll_order_id)
    LinearLayout mOrderIdLayout;
    //订单id
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    //订单状态
    @BindView(R.id.tv_order_state_unbid)
    TextView mTvOrderState;
    //报价承运商
    @BindView(R.id.ll_quoted_carrier)
    LinearLayout mQuotedCarrierLayout;
    //报价承运商
    @BindView(R.id.tv_quoted_carrier)
    TextView mTvQuotedCarrier;
    //报价承运商手机号
    @BindView(R.id.tv_quoted_phone)
    TextView tvQuotedPhone;
    //实际线路名称
    @BindView(R.id.ll_actual_line_name)
    LinearLayout mActualLineNameLayout;
    //实际线路名称
    @BindView(R.id.tv_actual_line_name)
    TextView mTvActualLineName;
    //车长
    @BindView(R.id.ll_vehicle_type)
    LinearLayout mVehicleTypeLayout;
    //车长
    @BindView(R.id.ll_actual_vehicle)
    LinearLayout mActualVehicleLayout;
    //车长
    @BindView(R.id.tv_actual_vehicle)
    TextView mTvActualVehicle;
    //额外信息
    @BindView(R.id.ll_extraInfo)
    LinearLayout mLlExtraInfo;
    //额外信息内容
    @BindView(R.id.tv_extraInfo)
    TextView mTvExtraInfo;
    //额外服务
    @BindView(R.id.ll_extraService)
    LinearLayout mExtraServiceLayout;
    //额外服务内容
    @BindView(R.id.tv_extraService)
    TextView mTvExtraService;
    //回单寄往
    @BindView(R.id.tv_receiverAddress)
    TextView mTvReceiverAddress;
    // 收件人
    @BindView(R.id.tv_receiverInfo)
    TextView mTvReceiverInfo;
    //上报信息布局
    @BindView(R.id.ll_abnormal_sign)
    LinearLayout mAbnormalSignLayout;
    //上报信息内容
    @BindView(R.id.tv_abnormal_sign_reason)
    TextView mTvAbnormalSignReason;
    /**
     * Row holding the manual submit-driver button. In WIN_BID it is shown only for a normal order
     * with no driver yet, and a DriverInfoEvent hides it again.
     */
    @BindView(R.id.ll_submit_driver)
    LinearLayout mLlSubmitDriver;
    /**
     * ChangeBtnState sets its visibility: it is visible only in state 0, and then only when the
     * carrier is not a dispatcher.
     */
    @BindView(R.id.btn_change_driver)
    Button mBtnChangeDriver;
    /**
     * ChangeBtnState hides this button at the start of every call, whatever state it is given.
     */
    @BindView(R.id.btn_upload_img)
    Button mBtnUploadImg;
    //手动提交按钮后面的布局
    @BindView(R.id.ll_driverInfo_button)
    LinearLayout mDriverBtnLayout;
    //司机姓名
    @BindView(R.id.tv_re_dirver_name)
    TextView mTvReDriverName;
    //司机电话
    @BindView(R.id.tv_re_phone)
    TextView mTvRePhone;
    //车牌号
    @BindView(R.id.tv_re_licence)
    TextView mTvReLicence;

    /**
     * Trailer plate row, filled from trailerInfo in initDriverInfo and hidden when that text is
     * empty.
     */
    @BindView(R.id.tv_re_couple_car_licence)
    TextView mTvReCoupleCarLicence;
    //司机信息分割线
    @BindView(R.id.view_driverInfo_divider)
    View mDriverInfoDivider;
    //车长
    @BindView(R.id.tv_re_vehicle_type)
    TextView mTvVehicleTypeInfo;
    /**
     * Divider above the order-info rows; hideDividerByViews shows it only while at least one of
     * five rows is visible.
     */
    @BindView(R.id.ll_order_detail_first_divider)
    View mOrderInfoFirstDivider;
    /**
     * Pay-day row; initBaseInfo hides it when both pay day and withdraw rate are zero, or when
     * only a positive withdraw rate is present.
     */
    @BindView(R.id.ll_order_payday)
    LinearLayout mOrderPayDayLayout;
    //账期天数
    @BindView(R.id.tv_carrier_payday)
    TextView mTvCarrierPayDay;

    /**
     * Freight and freight-agent-fee rows; init shows them only for dispatcher carriers, and
     * getQuoteText fills their values.
     */
    @BindView(R.id.ll_freight)
    LinearLayout llFreight;
    //货运费
    @BindView(R.id.tv_order_freight)
    TextView tvOrderFreight;
    @BindView(R.id.ll_freight_agent_fee)
    LinearLayout llFreightAgentFee;
    //货运代理费
    @BindView(R.id.tv_freight_agent_fee)
    TextView tvFreightAgentFee;

    /**
     * 司机更换操作类型，-1-初始换种，0-换司机，1-上传照片
     */
    private int isChangeDriverType = -1;
    /**
     * Latest detail from the presenter; null until setData or showView runs. The modify and cancel
     * dialog callbacks, quotedPhone and changeViewExtraService(true) read it directly, so they
     * need a detail to have been loaded first.
     */
    private OrderDetail mOrderDetail;

    /**
     * Records the driver action type used later by the change and submit buttons, and sets button
     * visibility for it: -1 hides both, 0 may show the change button, 1 hides it and re-margins
     * the button row. Any other index only stores the value and hides the upload button.
     */
    private void ChangeBtnState(int index) {
        isChangeDriverType = index;
        mBtnUploadImg.setVisibility(View.GONE);
        switch (index) {
            case -1:
                mBtnChangeDriver.setVisibility(View.GONE);
                mBtnUploadImg.setVisibility(View.GONE);
                break;
            case 0:
                // Dispatcher carriers never get the change-driver button, even in state 0.
                if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
                    mBtnChangeDriver.setVisibility(View.GONE);
                } else {
                    mBtnChangeDriver.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                mBtnChangeDriver.setVisibility(View.GONE);
                // The new params replace the row's existing layout params, and the margins are in
                // pixels: 50 left and right, 10 top, 20 bottom.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(50, 10, 50, 20);
                mDriverBtnLayout.setLayoutParams(params);
                break;

            default:
                break;
        }
    }

    /**
     * description 换订单详情界面
     *
     * @param activity  上下文
     * @param orderId   订单ID
     * @param type      订单列表类型
     */
    public static void start(Activity activity, String orderId, String type) {
        // The extra keys written here must match the ones initBundle reads, or the screen loads
        // with a null id and list type.
        Intent intent = new Intent(activity, DetailsTemporaryOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderListType", type);
        activity.startActivity(intent);
    }

    /**
     *  初始化参数
     */
    private void initBundle() {
        // getExtras returns null when the intent carries no extras, so the activity must be
        // launched with extras, as start does.
        Bundle b = getIntent().getExtras();
        mOrderId = b.getString("orderId");
        mOrderListType = getIntent().getStringExtra("orderListType");
    }

    /**
     * 初始化地址信息
     */
    @SuppressLint("SetTextI18n")
    private void initAddressView() {
        // With no detail or no routes it returns early, leaving whatever rows were drawn before in
        // place.
        if (mOrderDetail == null) {
            return;
        }
        ArrayList<OrderRoutes> orderRoutes = mOrderDetail.orderRoutes;
        if (orderRoutes == null) {
            return;
        }
        if (orderRoutes.isEmpty()) {
            return;
        }
        // Clearing first lets a refresh redraw the route list instead of appending a second copy
        // of every row.
        mLlOrderAddressInfo.removeAllViews();
        mLlOrderAddressInfo.setOrientation(LinearLayout.VERTICAL);
        int count = mOrderDetail.orderRoutes.size();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_carrier_order_detail_address, mLlOrderAddressInfo, false);

            TextView tvArea = view.findViewById(R.id.tv_address);
            TextView tvAddress = view.findViewById(R.id.tv_address_detail);
            TextView tvLoading = view.findViewById(R.id.tv_loadingInfo);
            TextView tvSetoutTime = view.findViewById(R.id.tv_setout_time);
            TextView tvArrivingTime = view.findViewById(R.id.tv_arrive_time);
            TextView tvTimeValid = view.findViewById(R.id.tv_time_valid);

            OrderRoutes orderRoute = mOrderDetail.orderRoutes.get(i);
            // Full start address is province, city, district and street joined without separators.
            String srcDetailAddress = orderRoute.getSrcProvince()
                    + orderRoute.getSrcCity()
                    + orderRoute.getSrcDistrict()
                    + orderRoute.getSrcDetailAddress();
            //报价、待确认、终止、取消状态不显示详细地址
            if ("BIDDING".equals(mOrderDetail.status)
                    || "WAIT_CONFIRM".equals(mOrderDetail.status)
                    || "ABORT".equals(mOrderDetail.status)
                    || "CANCELED".equals(mOrderDetail.status)) {
                srcDetailAddress = orderRoute.getSrcProvince()
                        + orderRoute.getSrcCity()
                        + orderRoute.getSrcDistrict();
            }

            tvArea.setText(orderRoute.getSrcCity());
            tvAddress.setText(srcDetailAddress);

            // Only the first route row shows the loading time window, formatted from loadStartTime
            // and loadEndTime.
            if (i == 0) {
                tvLoading.setText("到车 " + TimeUtil.formatTimeRange(mOrderDetail.loadStartTime, mOrderDetail.loadEndTime));
                tvLoading.setVisibility(View.VISIBLE);
            } else {
                tvLoading.setVisibility(View.GONE);
            }

            //时效要求
            if (mOrderDetail.transportationLimitation > 0 && i == 0) {
                tvTimeValid.setVisibility(View.VISIBLE);
                tvTimeValid.setText("时效要求" + mOrderDetail.transportationLimitation + "小时");
            } else {
                tvTimeValid.setVisibility(View.GONE);
            }

            //出发时间 最后一行不出来
            if (orderRoute.getLeaveTime() != 0 && i != count - 1) {
                tvSetoutTime.setVisibility(View.VISIBLE);
                tvSetoutTime.setText("出发 " + TimeUtil.formatDateTime(orderRoute.getLeaveTime()));
            } else {
                tvSetoutTime.setVisibility(View.GONE);
            }

            //到达时间 最后一行不出来
            if (orderRoute.getArriveTime() != 0 && i != count - 1) {
                tvArrivingTime.setVisibility(View.VISIBLE);
                tvArrivingTime.setText("到达 " + TimeUtil.formatDateTime(orderRoute.getArriveTime()));
            } else {
                tvArrivingTime.setVisibility(View.GONE);
            }

            mLlOrderAddressInfo.addView(view);
        }
    }

    /**
     *  初始化布局
     */
    private void init() {
        // The detail body stays hidden until the presenter calls enableView. The false branch of
        // changeViewExtraService never reads mOrderDetail, so it can run here before any detail
        // exists.
        mllOrderDetail.setVisibility(View.GONE);
        changeViewExtraService(false);
        //货运费
        if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
            llFreight.setVisibility(View.VISIBLE);
            llFreightAgentFee.setVisibility(View.VISIBLE);
        } else {
            llFreight.setVisibility(View.GONE);
            llFreightAgentFee.setVisibility(View.GONE);
        }
    }

    /**
     * description 联系人弹窗
     */
    private void showContactPopWindow() {
        // Without a detail or routes, tapping the contact icon does nothing.
        if (mOrderDetail == null) {
            return;
        }
        ArrayList<OrderRoutes> orderRoutes = mOrderDetail.orderRoutes;
        if (orderRoutes == null) {
            return;
        }
        if (orderRoutes.size() <= 0) {
            return;
        }
        final List<Contact> list = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        // Builds one contact per route from its start-contact fields. The label depends on
        // position: the first route is the start contact, the last is the arrival contact, and any
        // in between is a via contact. A single route therefore counts only as the start contact.
        for (int i = 0; i < mOrderDetail.orderRoutes.size(); i++) {
            OrderRoutes route = mOrderDetail.orderRoutes.get(i);
            Contact contact = new Contact();
            contact.name = route.getSrcContactMan();
            contact.phone = route.getSrcContactPhone();
            contact.phoneEncrypt = route.getSrcContactPhoneEncryptData();

            // Routes with an empty plain phone are skipped. For example, with three routes where
            // only the last has a phone, the dialog shows one arrival entry.
            if (!TextUtils.isEmpty(contact.phone)) {
                if (i == 0) {
                    contact.des = "始发联系";
                } else if (i == mOrderDetail.orderRoutes.size() - 1) {
                    contact.des = "到达联系";
                } else {
                    contact.des = "途经联系";
                }
                list.add(contact);
            }
        }

        // When no route has a phone, one customer-service entry is added; the phone string
        // resource serves as both its name and its phone.
        if (list.size() == 0) {
            Contact contact = new Contact();
            contact.des = "联系客服";
            contact.name = contact.phone = getResources().getString(R.string.contact_us_phone);
            list.add(contact);
        }

        // stringList is built from list in the same order, so the position the dialog returns
        // indexes list directly.
        for (Contact contact : list) {
            stringList.add(contact.des + ":" + contact.name);
        }

        MaterialDialogUtils.showListDialog(this, getString(R.string.txt_choose_contact), stringList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                Contact contact = list.get(position);
                // A contact with no encrypted phone is dialled with its plain phone. Otherwise the
                // number is decrypted asynchronously, and the LiveData is observed with this
                // activity as lifecycle owner before dialling.
                if (TextUtils.isEmpty(contact.phoneEncrypt)) {
                    getContactUs(contact.phone);
                } else {
                    AppManager.getInstance().decryptAsync(DetailsTemporaryOrderActivity.this, contact.phoneEncrypt).observe(DetailsTemporaryOrderActivity.this, new Observer<String>() {
                        @Override
                        public void onChanged(String phoneStr) {
                            getContactUs(phoneStr);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Reloads on every resume, so returning from the driver or fee screens shows fresh data.
        getOrderDetail();
        UmengUtils.onResumeWithPage(this, "临时单详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBusUtils.register call in onCreate, and clears the photos that
        // DriverInfoEvent stored in the shared DriverPhotoManager.
        EventBusUtils.unregister(this);
        DriverPhotoManager.getInstance().clearPhotos();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "临时单详情");
    }

    /**
     *  确认报价
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OrderQuoteConfirmEvent event) {
        // Ignores repeated triggers that isFastDoubleClick reports as too close together.
        if (isFastDoubleClick()) {
            return;
        }
        final String price = event.getPrice();
        if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
            // The carrier's canExceedAgentAmount flag is read at event time and sent to the
            // presenter inverted.
            final boolean canExceedAgentAmount = AppManager.getInstance().getCarrierInfo().canExceedAgentAmount;
            final String freightAgentFee = event.getFreightAgentFee();
            // Because of short-circuiting, an invalid price stops here with one toast and the
            // agent fee is not checked; the dialog shows only when both values pass.
            if (!checkQuoteLegal(price) && !checkAgentFee(freightAgentFee)) {
                MaterialDialogUtils.showConfirmDialog(DetailsTemporaryOrderActivity.this,
                        "确定运费报价" + price + "货运代理费报价" + freightAgentFee + "元？",
                        "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Dispatcher quotes send the price and agent fee and pass null for
                                // the licence, trailer and axle fields.
                                presenter.doQuotePricesTask(mOrderId, price, freightAgentFee, null, null, !canExceedAgentAmount, null, null, null, null);
                            }
                        }, null);
            }
        } else {
            // Non-dispatcher quotes skip the agent fee and instead send licence, trailer, axle and
            // specification values from the event, with false for the flag argument.
            if (!checkQuoteLegal(price)) {
                MaterialDialogUtils.showConfirmDialog(DetailsTemporaryOrderActivity.this,
                        "确定运费报价" + price + "元？",
                        "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.doQuotePricesTask(mOrderId, price, null, event.getLicense(), event.getTrailerInfo(), false, event.getCarAxle(), event.getCarSpecification(), event.getTrailerAxle(), event.getTrailerSpecification());
                            }
                        }, null);
            }
        }
    }

    /**
     *  检测报价
     */
    private boolean checkQuoteLegal(String price) {
        // Returns true when the price is invalid, after showing a toast. Empty gives true, "0" or
        // "0.00" gives true because they parse to zero, and "12" gives false. A non-numeric string
        // makes Double.parseDouble throw NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(price)) {
            AppInfo.showToastWithContext(DetailsTemporaryOrderActivity.this, "报价不能为空");
            return true;
        }
        if (!TextUtils.isEmpty(price)) {
            if (Double.parseDouble(price) == 0) {
                AppInfo.showToastWithContext(DetailsTemporaryOrderActivity.this, "填写的报价不能为0");
                return true;
            }
        }
        return false;
    }

    /**
     *  检测货代报价
     */
    private boolean checkAgentFee(String freightAgentFee) {
        // Same rule as checkQuoteLegal, applied to the agent fee: true means invalid. Empty or
        // zero-valued input shows a toast, and non-numeric input throws NumberFormatException from
        // Double.parseDouble.
        if (TextUtils.isEmpty(freightAgentFee)) {
            AppInfo.showToastWithContext(DetailsTemporaryOrderActivity.this, "货运代理费不能为空");
            return true;
        }
        if (!TextUtils.isEmpty(freightAgentFee)) {
            if (Double.parseDouble(freightAgentFee) == 0) {
                AppInfo.showToastWithContext(DetailsTemporaryOrderActivity.this, "填写的货运代理费不能为0");
                return true;
            }
        }
        return false;
    }

    /**
     *  修改报价
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OrderQuoteModifyEvent event) {
        // Modifying works like confirming, but it returns early on invalid input and then shows a
        // single dialog built from the message and callback chosen below.
        if (isFastDoubleClick()) {
            return;
        }
        final String price = event.getPrice();
        String message = "";
        MaterialDialog.SingleButtonCallback singleButtonCallback = null;
        if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
            final String freightAgentFee = event.getFreightAgentFee();
            // Short-circuit OR: an invalid price returns at once, so the agent fee is validated
            // only when the price passed.
            if (checkQuoteLegal(price) || checkAgentFee(freightAgentFee)) {
                return;
            }
            message = "确定运费报价" + price + "货运代理费报价" + freightAgentFee + "元？";
            singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // A modification is keyed by the existing quoteId from the loaded detail, not
                    // by the order id.
                    presenter.doQuotePricesModifyTask(mOrderDetail.quoteId, price, freightAgentFee, null, null, null, null, null, null);
                }
            };
        } else {
            if (checkQuoteLegal(price)) {
                return;
            }
            message = "确定运费报价" + price + "元？";
            singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    presenter.doQuotePricesModifyTask(mOrderDetail.quoteId, price, null, event.getLicense(), event.getTrailerInfo(), event.getCarAxle(), event.getCarSpecification(), event.getTrailerAxle(), event.getTrailerSpecification());
                }
            };
        }
        // Only valid input reaches here, so the callback is never null when the dialog is shown.
        MaterialDialogUtils.showConfirmDialog(DetailsTemporaryOrderActivity.this,
                message,
                "确定", "取消", singleButtonCallback, null);
    }

    /**
     *  抢单报价取消
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderQuoteCancelEvent event) {
        if (isFastDoubleClick()) {
            return;
        }
        // The presenter is called with the detail's quoteId, so a detail must already be loaded.
        MaterialDialogUtils.showConfirmDialog(DetailsTemporaryOrderActivity.this, "确定取消这次报价？",
                "是", "否", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Dismisses only while the activity is not finishing, then sends the
                        // cancel request either way.
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        presenter.doQuotePricesCancelTask(
                                mOrderDetail.quoteId);
                    }
                }, null);
    }

    /**
     *  刷新订单详情
     */
    @Subscribe
    public void onEventMainThread(RefreshOrdersEvent event) {
        // Declared without a thread mode, so EventBus delivers it on the posting thread; it
        // triggers a full detail reload.
        Log.i(TAG, "onEventMainThread: ");
        getOrderDetail();
    }

    /**
     *  司机信息刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DriverInfoEvent event) {
        // After driver info is submitted, shows the driver card, hides the manual submit row, and
        // keeps the event's photos in the DriverPhotoManager singleton until onDestroy clears
        // them.
        mDriverBtnLayout.setVisibility(View.VISIBLE);
        mLlSubmitDriver.setVisibility(View.GONE);
        DriverPhotoManager.getInstance().setPhotos(event.photoList);
    }

    /**
     * description 获取订单详情
     */
    private void getOrderDetail() {
        // Maps the list type to a request type: WIN_BID asks for ORDER data, and UNBID, BIDDEN and
        // any other value ask for INQUIRY data.
        OrderDetailType type = OrderDetailType.INQUIRY;
        if ("UNBID".equals(mOrderListType) || "BIDDEN".equals(mOrderListType)) {
            type = OrderDetailType.INQUIRY;
        } else if ("WIN_BID".equals(mOrderListType)) {
            type = OrderDetailType.ORDER;
        }
        presenter.doOrderDetailsTask(mOrderId, type);
    }

    @Override
    public void refreshView() {
        Log.i(TAG, "refreshView: ");
        getOrderDetail();
    }

    @Override
    public void setData(OrderDetail entity) {
        // Stores the detail without redrawing; only showView redraws the screen.
        mOrderDetail = entity;
    }

    @Override
    public void enableView() {
        // Reveals the detail body that init hid.
        mllOrderDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessages(String message) {
        AppInfo.showToastWithContext(DetailsTemporaryOrderActivity.this, message);
    }

    @Override
    public void showMsgDialog(int messageResId) {
        // Turns a string resource id into text and shows it with the base class's error notice.
        showErrorNotice(getString(messageResId));
    }

    @Override
    public void setType(String type) {
        // Lets the presenter change the list type, which changes both the next detail request and
        // the next updateOrderView branch.
        mOrderListType = type;
    }

    @Override
    public void showView(OrderDetail detail) {
        // Presenter callback that redraws the whole screen from a fresh detail.
        updateOrderView(detail);
    }

    /**
     *  更新订单
     */
    private void updateOrderView(OrderDetail orderDetail) {
        // Stores the detail before the init calls because they read mOrderDetail. initDriverInfo
        // runs before initBaseInfo, so the vehicle-type row's visibility is settled before
        // hideDividerByViews runs at the end of initBaseInfo.
        mOrderDetail = orderDetail;
        initQuoteView(orderDetail);
        initDriverInfo();
        initBaseInfo(orderDetail);

        // A list type other than the three cases leaves the header and state views as they were.
        switch (mOrderListType) {
            // Not-yet-quoted orders show only the inline state text and hide the top header and
            // the quote-price row.
            case "UNBID"://未报价
                mFirstHeadLayout.setVisibility(View.GONE);
                mTvOrderState.setVisibility(View.VISIBLE);
                mCarrierQuotePriceLayout.setVisibility(View.GONE);
                break;
            case "BIDDEN"://已报价
                mFirstHeadLayout.setVisibility(View.GONE);
                mTvOrderState.setVisibility(View.VISIBLE);
                mCarrierQuotePriceLayout.setVisibility(View.GONE);

                // While bidding, the quote view shows this carrier's price, agent fee and vehicle
                // details from the detail.
                if ("BIDDING".equals(orderDetail.status)) {
                    String quote = "报价价格 ¥" + Utils.formatNumber(orderDetail.carrierQuotePrice);
                    String string = getRemark(mOrderDetail.invoiceFlag);
                    // getRemark never returns an empty string, so non-dispatchers always get a tax
                    // suffix. If formatNumber gives 1200 and invoiceFlag is true, the text is 报价价格
                    // ¥1200(含税); dispatchers get no suffix.
                    if (!TextUtils.isEmpty(string) && !CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
                        quote = quote + "(" + getRemark(mOrderDetail.invoiceFlag) + ")";
                    }
                    mDetailsTemporaryOrderQuoteView.setCarrierQuotePrice(quote);
                    mDetailsTemporaryOrderQuoteView.setFreightAgentFee(orderDetail.price, orderDetail.freightAgentFee, orderDetail.freightRealAgentFee, orderDetail.license, orderDetail.quoteTrailerInfo, orderDetail.carAxle, orderDetail.carSpecification, orderDetail.trailerAxle, orderDetail.trailerSpecification);
                    // When operateFlag is false, the contact icon is hidden and the quote view
                    // says the quote cannot be changed, naming the carrier when carrierName is
                    // set.
                    if (!mOrderDetail.operateFlag) {
                        isContactBtnShow(false);
                        if (!TextUtils.isEmpty(orderDetail.carrierName)) {
                            mDetailsTemporaryOrderQuoteView.setBiddenStateMsg("您无法修改" + orderDetail.carrierName + "的报价");
                        } else {
                            mDetailsTemporaryOrderQuoteView.setBiddenStateMsg("您无法修改报价");
                        }
                    }
                } else if (orderDetail.status.equals("WAIT_CONFIRM")) {
                    // During confirmation, a selected quote gets a congratulation. An unselected
                    // one gets one of two messages chosen by whether the shipper has rejected any
                    // quote yet; rejectCount 0 means the carrier may still get another chance.
                    if (orderDetail.selectedFlag) {
                        mDetailsTemporaryOrderQuoteView.setBiddenStateMsg("恭喜您，您的的报价已被选中。货主接受报价之后您即可承运货物。");
                    } else {
                        if (orderDetail.rejectCount == 0) {
                            mDetailsTemporaryOrderQuoteView.setBiddenStateMsg("您的报价未被选中。别气馁，若货主拒绝被选中的价格，您还有机会重新竞标哦~~");
                        } else {
                            mDetailsTemporaryOrderQuoteView.setBiddenStateMsg("您的报价未被选中。别气馁，您还可参与其他订单的报价哦。");
                        }
                    }
                    getQuoteText();
                } else {
                    // Any other status counts as closed: a selected quote with status BID_CLOSED
                    // reads as won, and anything else reads as lost.
                    if (orderDetail.selectedFlag
                            && "BID_CLOSED".equals(orderDetail.status)) {
                        mDetailsTemporaryOrderQuoteView.setBiddenStateMsg("您已中标");
                        isContactBtnShow(true);
                    } else {
                        mDetailsTemporaryOrderQuoteView.setBiddenStateMsg("您未中标，下次继续努力哦");
                    }
                    getQuoteText();
                    isContactBtnShow(false);
                }
                break;
            case "WIN_BID"://中标
                // Won orders show the header with the localised status text; cancelled orders get
                // grey text and a grey dot, and all other statuses get teal.
                mLlSubmitDriver.setVisibility(View.GONE);
                mFirstHeadLayout.setVisibility(View.VISIBLE);
                mCarrierQuotePriceLayout.setVisibility(View.VISIBLE);
                mOrderState.setText(OrderStatus.getValue(orderDetail.status));
                if (OrderStatus.CANCELED.name().equals(orderDetail.status)) {
                    mOrderState.setTextColor(getResources().getColor(R.color.txt_order_canceled));
                    mOrderState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_circle_gray_big), null, null, null);
                } else {
                    mOrderState.setTextColor(getResources().getColor(R.color.txt_order_normal));
                    mOrderState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_circle_teal_big), null, null, null);
                }
                mTvOrderState.setVisibility(View.GONE);
                getQuoteText();

                // A driver counts as assigned only when both name and phone are non-empty; a name
                // alone still shows the submit row.
                boolean hasDriver = !TextUtils.isEmpty(orderDetail.driverName) && !TextUtils.isEmpty(orderDetail.driverPhone);
                // The abandoned flag is checked first, so it wins over any status, including
                // CANCELED.
                if (orderDetail.abandonFlag) {//废弃订单
                    mDriverBtnLayout.setVisibility(View.GONE);
                    mLlSubmitDriver.setVisibility(View.GONE);
                    ChangeBtnState(-1);
                    isContactBtnShow(false);
                } else if (OrderStatus.CANCELED.name().equals(orderDetail.status)) {//订单已取消
                    mDriverBtnLayout.setVisibility(View.GONE);
                    ChangeBtnState(-1);
                    mLlSubmitDriver.setVisibility(View.GONE);
                } else {//正常订单
                    // With no driver, the submit row and contact icon show and both driver buttons
                    // are hidden.
                    if (!hasDriver) {
                        isContactBtnShow(true);
                        mLlSubmitDriver.setVisibility(View.VISIBLE);
                        ChangeBtnState(-1);
                    } else {
                        mDriverBtnLayout.setVisibility(View.VISIBLE);
                        // Called again so the driver card reflects the current detail, after the
                        // abandon and cancel branches have had their say.
                        initDriverInfo();

                        // Awaiting transport allows changing the driver (state 0); in transit,
                        // finished or arrival-confirmed use state 1. ABORT hides the driver card
                        // and buttons, and any other status leaves the buttons as they were.
                        if ("ASSIGNED".equals(orderDetail.status)) {//待运输
                            ChangeBtnState(0);
                            isContactBtnShow(true);
                        } else if ("IN_TRANSIT".equals(orderDetail.status)
                                || "FINISHED".equals(orderDetail.status)
                                || "CONFIRM_ARRIVE".equals(orderDetail.status)) {//运输中/待结算
                            isContactBtnShow(true);
                            ChangeBtnState(1);
                        } else if ("ABORT".equals(orderDetail.status)) {
                            mDriverBtnLayout.setVisibility(View.GONE);
                            ChangeBtnState(-1);
                            mLlSubmitDriver.setVisibility(View.GONE);
                        }
                    }
                }

                break;
        }
    }

    /**
     *  初始化订单基本信息
     */
    private void initBaseInfo(OrderDetail entity) {
        // Shows the info block and redraws the route rows, then fills cargo, time, carrier, extra
        // and pay fields. It ends with hideDividerByViews, which must come after every row's
        // visibility is set.
        mLlOrderInfo.setVisibility(View.VISIBLE);
        initAddressView();

        // Vehicle text is the display length followed by the type with no separator.
        mTvVehicleType.setText("车型：" + entity.displayVehicleLength + entity.vehicleType);
        mTvGoodsName.setText(entity.cargoSpecies);
        // Zero or negative weight or volume shows 未知 instead of a number; a weight of 12.5 shows
        // 12.5吨.
        if (entity.cargoWeight > 0) {
            mTvGoodsWeight.setText(entity.cargoWeight + "吨");
        } else {
            mTvGoodsWeight.setText("未知");
        }

        if (entity.cargoVolume > 0) {
            mTvGoodsBulk.setText(Utils.formatNumber(entity.cargoVolume) + "方");
        } else {
            mTvGoodsBulk.setText("未知");
        }

        mTvOrderTime.setText(TimeUtil.formatDateTime(entity.orderTime));

        // A time of zero means unset, so its whole row is hidden rather than showing a formatted
        // zero.
        if (entity.winBidTime != 0) {
            mTvWinBidTime.setText(TimeUtil.formatDateTime(entity.winBidTime));
            mWinBidTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mWinBidTimeLayout.setVisibility(View.GONE);
        }

        if (entity.assignTime != 0) {
            mTvAssignTime.setText(TimeUtil.formatDateTime(entity.assignTime));
            mAssignTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mAssignTimeLayout.setVisibility(View.GONE);
        }

        if (entity.cancelTime != 0) {
            mTvCancelTime.setText(TimeUtil.formatDateTime(entity.cancelTime));
            mCancelTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mCancelTimeLayout.setVisibility(View.GONE);
        }

        if (entity.finishTime != 0) {
            mTvFinishTime.setText(TimeUtil.formatDateTime(entity.finishTime));
            mFinishTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mFinishTimeLayout.setVisibility(View.GONE);
        }

        mTvOrderId.setText(entity.orderCode);
        // When OrderStatus.getValue gives empty text, the inline state view is hidden; otherwise
        // it shows the localised status.
        String orderState = OrderStatus.getValue(entity.status);
        if (!TextUtils.isEmpty(orderState)) {
            mTvOrderState.setText(orderState);
        } else {
            mTvOrderState.setVisibility(View.GONE);
        }
        // Name and phone both set shows "name" plus ",phone" in the phone view; phone only shows
        // the phone without the comma; name only hides the phone view. Both empty hides the row.
        if (TextUtils.isEmpty(entity.carrierName) && TextUtils.isEmpty(entity.carrierPhone)) {
            mQuotedCarrierLayout.setVisibility(View.GONE);
        } else {
            mQuotedCarrierLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.carrierName) && !TextUtils.isEmpty(entity.carrierPhone)) {
                tvQuotedPhone.setVisibility(View.VISIBLE);
                mTvQuotedCarrier.setText(entity.carrierName);
                tvQuotedPhone.setText("," + entity.carrierPhone);
            } else if (TextUtils.isEmpty(entity.carrierName)) {
                tvQuotedPhone.setVisibility(View.VISIBLE);
                tvQuotedPhone.setText(entity.carrierPhone);
            } else if (TextUtils.isEmpty(entity.carrierPhone)) {
                tvQuotedPhone.setVisibility(View.GONE);
                mTvQuotedCarrier.setText(entity.carrierName);
            }
        }

        //实际线路名称
        mActualLineNameLayout.setVisibility(View.GONE);
        // Each optional row is hidden first and shown only when its text is present, so a refresh
        // never leaves stale rows visible.
        if (!TextUtils.isEmpty(entity.actualLineName)) {
            mTvActualLineName.setText(entity.actualLineName);
            mActualLineNameLayout.setVisibility(View.VISIBLE);
        }
        //实际车长
        mActualVehicleLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(entity.actualVehicle)) {
            // Actual vehicle length is shown with the 米 suffix appended to the raw text.
            mTvActualVehicle.setText(entity.actualVehicle + "米");
            mActualVehicleLayout.setVisibility(View.VISIBLE);
        }
        //额外信息
        if (!TextUtils.isEmpty(entity.extraInfo)) {
            mLlExtraInfo.setVisibility(View.VISIBLE);
            mTvExtraInfo.setText(entity.extraInfo);
        } else {
            mLlExtraInfo.setVisibility(View.GONE);
        }
        //额外服务

        changeViewExtraService(true);

        //手动填写司机按钮
        mLlSubmitDriver.setVisibility(View.GONE);

        // The abnormal report row needs both the flag and a non-empty reason.
        if (entity.abnormalSign && !TextUtils.isEmpty(entity.abnormalSignReason)) {
            mAbnormalSignLayout.setVisibility(View.VISIBLE);
            mTvAbnormalSignReason.setText(entity.abnormalSignReason);
        } else {
            mAbnormalSignLayout.setVisibility(View.GONE);
        }

        // When both pay day and withdraw rate are zero the whole pay row is hidden; otherwise each
        // part is decided separately.
        if (mOrderDetail.carrierPayDay != 0 || mOrderDetail.withdrawRate != 0) {
            if (mOrderDetail.carrierPayDay > 0) {
                mTvCarrierPayDay.setVisibility(View.VISIBLE);
                mTvCarrierPayDay.setText("账期天数：" + mOrderDetail.carrierPayDay + "天");
            } else {
                mTvCarrierPayDay.setVisibility(View.GONE);
            }

            if (mOrderDetail.withdrawRate > 0) {
                // The rate is scaled by 10000 before formatting, so a rate of 0.0005 becomes 5 in
                // the text.
                String withdrawRate = Utils.formatNumber(mOrderDetail.withdrawRate * 10000);
                String tip = String.format(getString(R.string.txt_withdraw_rate), withdrawRate);
                SpannableStringBuilder spannable = new SpannableStringBuilder(tip);
                // Four placeholder characters are appended and then covered by an ImageSpan, so
                // the drawable takes their place in the displayed text, followed by /天.
                spannable.append("0000");
                ImageSpan span = new ImageSpan(this, R.drawable.symbol, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, tip.length(), tip.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.append("/天");
                mWithdrawRate.setText(spannable);
                //暂时隐藏
                mWithdrawRate.setVisibility(View.GONE);
                // With a positive rate but zero pay day, the pay row is hidden too.
                if (mOrderDetail.carrierPayDay == 0) {
                    mOrderPayDayLayout.setVisibility(View.GONE);
                }
            } else {
                mWithdrawRate.setVisibility(View.GONE);
            }
        } else {
            mOrderPayDayLayout.setVisibility(View.GONE);
        }
        hideDividerByViews();
    }

    /**
     * 额外服务显示
     *
     * @param showExtraService 额外服务是否显示
     */
    private void changeViewExtraService(boolean showExtraService) {
        //额外服务
        if (showExtraService) {
            // Only the true branch reads mOrderDetail. Empty receipt text hides the service row
            // and returns early, which leaves the receiver views as they were.
            mExtraServiceLayout.setVisibility(View.VISIBLE);
            String text = mOrderDetail.getReceiptDes();
            if (TextUtils.isEmpty(text)) {
                mExtraServiceLayout.setVisibility(View.GONE);
                return;
            }
            mTvExtraService.setText(text);
            mTvExtraService.setVisibility(View.VISIBLE);

            // Receipt address and receiver show only when a paper receipt return is required and
            // the order is not bidding, awaiting confirmation, aborted or cancelled, the same
            // statuses that hide street addresses.
            if (mOrderDetail.paperReceiptReturn && !"BIDDING".equals(mOrderDetail.status) && !"WAIT_CONFIRM".equals(mOrderDetail.status)
                    && !"ABORT".equals(mOrderDetail.status) && !"CANCELED".equals(mOrderDetail.status)) {
                if (!TextUtils.isEmpty(mOrderDetail.paperReceiptAddress)) {
                    mTvReceiverAddress.setText("回单寄至：" + mOrderDetail.paperReceiptAddress);
                    mTvReceiverAddress.setVisibility(View.VISIBLE);
                } else {
                    mTvReceiverAddress.setVisibility(View.GONE);
                }
                // The receiver line needs both name and phone, joined by a space.
                if (!TextUtils.isEmpty(mOrderDetail.paperReceiptName) && !TextUtils.isEmpty(mOrderDetail.paperReceiptPhone)) {
                    mTvReceiverInfo.setText("收件人：" + mOrderDetail.paperReceiptName + " " + mOrderDetail.paperReceiptPhone);
                    mTvReceiverInfo.setVisibility(View.VISIBLE);
                } else {
                    mTvReceiverInfo.setVisibility(View.GONE);
                }
            } else {
                mTvReceiverAddress.setVisibility(View.GONE);
                mTvReceiverInfo.setVisibility(View.GONE);
            }
        } else {
            mExtraServiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否有子内容显示
     */
    private void hideDividerByViews() {
        // These five rows sit under the divider; the divider is hidden first, then shown on the
        // first visible row found.
        View[] views = new View[]{mVehicleTypeLayout, mExtraServiceLayout, mLlExtraInfo, mAbnormalSignLayout, mOrderPayDayLayout};
        mOrderInfoFirstDivider.setVisibility(View.GONE);
        for (int i = 0; i < views.length; i++) {
            // View.VISIBLE is 0, so this compares against the visible state.
            if (0 == views[i].getVisibility()) {
                mOrderInfoFirstDivider.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     *  初始化司机信息
     */
    private void initDriverInfo() {
        // Returns early without routes because the licence below is read from the first route.
        if (mOrderDetail == null) {
            return;
        }
        ArrayList<OrderRoutes> orderRoutes = mOrderDetail.orderRoutes;
        if (orderRoutes == null) {
            return;
        }
        if (orderRoutes.isEmpty()) {
            return;
        }
        mDriverBtnLayout.setVisibility(View.VISIBLE);
        //司机姓名
        if (!TextUtils.isEmpty(mOrderDetail.driverName)) {
            mTvReDriverName.setVisibility(View.VISIBLE);
            mTvReDriverName.setText(mOrderDetail.driverName);
        } else {
            mTvReDriverName.setVisibility(View.GONE);
        }
        //司机电话
        if (!TextUtils.isEmpty(mOrderDetail.driverPhone)) {
            mTvRePhone.setVisibility(View.VISIBLE);
            mTvRePhone.setText(mOrderDetail.driverPhone);
            // The shown phone text is not used for dialling; a tap decrypts driverPhoneEncryptData
            // asynchronously and dials the result.
            mTvRePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().decryptAsync(DetailsTemporaryOrderActivity.this, mOrderDetail.driverPhoneEncryptData).observe(DetailsTemporaryOrderActivity.this, phoneStr -> getContactUs(phoneStr));
                }
            });
        } else {
            mTvRePhone.setVisibility(View.GONE);
        }
        //司机车牌
        if (!TextUtils.isEmpty(mOrderDetail.orderRoutes.get(0).getLicense())) {
            mTvReLicence.setVisibility(View.VISIBLE);
            mDriverInfoDivider.setVisibility(View.VISIBLE);
            mTvReLicence.setText(mOrderDetail.orderRoutes.get(0).getLicense());
        } else {
            mTvReLicence.setVisibility(View.GONE);
            mDriverInfoDivider.setVisibility(View.GONE);
        }

        //车型信息
        if (!TextUtils.isEmpty(mOrderDetail.displayVehicleLength + mOrderDetail.vehicleType)) {
            mTvVehicleTypeInfo.setText(mOrderDetail.displayVehicleLength + mOrderDetail.vehicleType);
            mVehicleTypeLayout.setVisibility(View.GONE);
            mTvVehicleTypeInfo.setVisibility(View.VISIBLE);
        } else {
            mTvVehicleTypeInfo.setVisibility(View.GONE);
            mVehicleTypeLayout.setVisibility(View.VISIBLE);
        }
        //挂车牌号
        if (!TextUtils.isEmpty(mOrderDetail.trailerInfo)) {
            mTvReCoupleCarLicence.setVisibility(View.VISIBLE);
            mTvReCoupleCarLicence.setText(mOrderDetail.trailerInfo);
        } else {
            mTvReCoupleCarLicence.setVisibility(View.GONE);
        }
    }

    /**
     *  初始化报价信息
     */
    private void initQuoteView(OrderDetail entity) {
        // Without a quote, the quote view gets the literal type 未知 instead of the list type.
        if (!entity.quoteFlag) {
            mDetailsTemporaryOrderQuoteView.setOrderDetail(entity, "未知");
        } else {
            mDetailsTemporaryOrderQuoteView.setOrderDetail(entity, mOrderListType);
        }
    }

    /**
     *  设置报价价格
     */
    private void getQuoteText() {
        // Abandoned orders hide both the quote-price row and the total price, and skip the rest.
        if (mOrderDetail.abandonFlag) {
            mCarrierQuotePriceLayout.setVisibility(View.GONE);
            mOrderSumPrice.setVisibility(View.GONE);
            return;
        }
        String quote = "报价价格 ¥" + Utils.formatNumber(mOrderDetail.carrierQuotePrice);
        String orderPrice = "¥" + Utils.formatNumber(mOrderDetail.totalAuctionPrice);

        // A total of -1 means no total, so the total is hidden. Cancelled, bidding and
        // awaiting-confirmation statuses hide it below whatever the total is, because that check
        // runs second.
        if (mOrderDetail.totalAuctionPrice == -1) {
            mOrderSumPrice.setVisibility(View.GONE);
        } else {
            mOrderSumPrice.setVisibility(View.VISIBLE);
        }
        if ("CANCELED".equals(mOrderDetail.status)) {
            mOrderSumPrice.setVisibility(View.GONE);
        } else if ("WAIT_CONFIRM".equals(mOrderDetail.status)
                || "BIDDING".equals(mOrderDetail.status)) {
            mOrderSumPrice.setVisibility(View.GONE);
        }

        // The freight and agent-fee rows show price and freightRealAgentFee, while the quote view
        // also receives freightAgentFee.
        mTvCarrierQuotePrice.setText(Utils.formatNumber(mOrderDetail.carrierQuotePrice));
        tvOrderFreight.setText(Utils.formatNumber(mOrderDetail.price));
        tvFreightAgentFee.setText(Utils.formatNumber(mOrderDetail.freightRealAgentFee));
        mDetailsTemporaryOrderQuoteView.setCarrierQuotePrice(quote);
        mDetailsTemporaryOrderQuoteView.setFreightAgentFee(mOrderDetail.price, mOrderDetail.freightAgentFee, mOrderDetail.freightRealAgentFee, mOrderDetail.license, mOrderDetail.quoteTrailerInfo, mOrderDetail.carAxle, mOrderDetail.carSpecification, mOrderDetail.trailerAxle, mOrderDetail.trailerSpecification);
        mOrderSumPrice.setText(orderPrice);
    }

    /**
     *  获取是否含税
     */
    private String getRemark(boolean isContainTax) {
        // Returns 含税 when true and 不含税 when false, never an empty string.
        String string = "";
        if (isContainTax) {//包含增值税
            string = string + "含税";
        } else {//不包含增值税
            string = string + "不含税";
        }
        return string;
    }

    /**
     *  设置联系人图标
     */
    private void isContactBtnShow(boolean isShow) {
        // Contact icon visibility helper; the last call in updateOrderView decides the final
        // state.
        mContactImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected DetailsTempOrderPresenter initPresenter() {
        return new DetailsTempOrderPresenter();
    }

    @Override
    protected boolean isRegisterBus() {
        // The base class's registration switch is off; onCreate registers through EventBusUtils
        // instead, and onDestroy unregisters.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binds views, and views must be bound before
        // isContactBtnShow and init touch them. Registering here means events can arrive before
        // the first detail loads in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_temp_order_detail);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        isContactBtnShow(false);
        // The extras are read on every creation, including recreation, since the intent is kept.
        initBundle();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBack and the method returns false; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick
    void onClickBackBtn() {
        onBack();
    }

    @OnClick
    void onClickContactBtn() {
        showContactPopWindow();
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void needCheck(String orderId, String price, String freightAgentFee, String license, String quoteTrailerInfo, AssignDriverCheckResponse data, String carAxle, String carSpecification, String trailerAxle, String trailerSpecification) {
        // Joins the check comments with newlines, and no trailing newline follows the last one;
        // ["a","b"] gives "a\nb", and an empty list gives an empty message.
        List<String> comments = data.getComments();
        String message = "";
        for (int i = 0; i < comments.size(); i++) {
            message = message + comments.get(i);
            if (i != comments.size() - 1) {
                message = message + "\n";
            }
        }
        MaterialDialogUtils.showConfirmDialog(DetailsTemporaryOrderActivity.this, message, "确定",
                "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // On confirmation the same quote is sent again with the flag argument
                        // forced to false.
                        presenter.doQuotePricesTask(mOrderId, price, freightAgentFee, license, quoteTrailerInfo, false, carAxle, carSpecification, trailerAxle, trailerSpecification);
                    }
                }, null);
    }

    @Override
    public void clearModifyPriceStatus() {
        mDetailsTemporaryOrderQuoteView.clearModifyPriceStatus();
    }

    @Override
    public void clearPrice() {
        // Resets the quote view's four input values to empty strings.
        mDetailsTemporaryOrderQuoteView.setQuotePrice("", "", "", "");
    }

    @OnClick
    protected void changeDriver() {
        // Opens the driver feedback screen with whatever action type ChangeBtnState or
        // changeUploadImg last stored.
        if (isFastDoubleClick()) {
            return;
        }
        toDriverInfoFeedbackActivity(isChangeDriverType);
    }

    /**
     *  切换为补传照片类型
     */
    @OnClick
    protected void changeUploadImg() {
        if (isFastDoubleClick()) {
            return;
        }
        // Only switches the stored type to 1 and opens nothing; the next change or submit tap uses
        // it.
        isChangeDriverType = 1;
    }

    /**
     *  提交司机信息
     */
    @OnClick
    protected void submitDriver() {
        // Unlike changeDriver, this has no double-click guard.
        toDriverInfoFeedbackActivity(isChangeDriverType);
    }

    /**
     * Does nothing until a detail with an order id is loaded. It passes the detail's order id as
     * curOrderId and the action type as picType.
     */
    private void toDriverInfoFeedbackActivity(int flag) {
        if (mOrderDetail == null) {
            return;
        }
        if (TextUtils.isEmpty(mOrderDetail.orderId)) {
            return;
        }
        Intent intent = new Intent(this, DriverInfoFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("curOrderId", mOrderDetail.orderId);
        bundle.putInt("picType", flag);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     *  查看费用详情
     */
    @OnClick
    protected void getFeeDetail() {
        // Also guards against an unloaded detail, since FeeDetailActivity receives the whole
        // detail.
        if (isFastDoubleClick() || mOrderDetail == null) {
            return;
        }
        FeeDetailActivity.start(this, mOrderDetail);
    }

    @OnClick
    protected void quotedPhone() {
        if (isFastDoubleClick()) {
            return;
        }
        // Decrypts the quoted carrier's encrypted phone and dials it once the LiveData emits, so a
        // loaded detail is required.
        AppManager.getInstance().decryptAsync(this, mOrderDetail.carrierPhoneEncryptData).observe(this, phoneStr -> getContactUs(phoneStr));
    }
}
