/*
 * Shows one long-term waybill and sends the carrier on to the pages that assign a driver, upload
 * driver photos or list fees. onCreate inflates and injects the views, registers on EventBus and
 * calls loadOrder, which enqueues a detail request for the intent's waybill id and, on success,
 * passes the result to bindOrder. bindOrder stores it in orderDetail, fills the common rows
 * through fillOrderInfo, then sets driver and button visibility by status through showDriverInfo
 * and setPhotoStatus. The click handlers read orderDetail and photoType, so they act on the latest
 * load; onResume and each ContractOrderListStateEvent load again.
 */
package best.carrier.android.Activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.ContractOrderListStateEvent;
import best.carrier.android.Beans.ContractOrderDetail;
import best.carrier.android.Beans.ContractOrderStatus;
import best.carrier.android.R;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.TimeUtil;
import best.carrier.android.Utils.Utils;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class ContractOrderDetailActivity extends BaseActivity {
    /**
     * Assigned by the injector's inject from the content view in onCreate and nulled by its reset;
     * package-private so that class, in the same package, can set them.
     */
    LinearLayout orderDetailLayout;
    LinearLayout driverInfoLayout;
    TextView reDriverNameView;
    TextView rePhoneView;
    TextView reLicenceView;
    TextView reCoupleCarLicenceView;
    Button changeDriverButton;
    LinearLayout photoLayout;
    Button uploadImgButton;
    LinearLayout submitDriverLayout;
    LinearLayout orderInfoLayout;
    View lineDividerView;
    View vehicleTypeDividerView;
    View orderTimeDividerView;
    TextView lineView;
    TextView vehicleTypeView;
    TextView orderTimeView;
    TextView assignTimeView;
    TextView cancelTimeView;
    TextView finishTimeView;
    TextView orderIdView;
    TextView actualLineNameView;
    TextView actualVehicleView;
    TextView orderStateView;
    TextView shipperPhoneView;
    RelativeLayout priceInfoLayout;
    TextView carrierSumIncomeView;
    Button feeDetailButton;

    /**
     * Latest loaded order, null until a response arrives; openDriverInfo and openDriverPhoto do
     * nothing while it is null.
     */
    private ContractOrderDetail orderDetail;
    /**
     * Starts empty so loadOrder reads the "waybillId" extra once and reuses it afterwards; if that
     * extra is missing, getStringExtra gives null and every load is skipped.
     */
    private String waybillId = "";
    /**
     * Picture mode sent as "picType" to the assign and photo pages: -1 before any order is bound,
     * then set by setPhotoStatus from the status, and forced to 1 by uploadPhoto.
     */
    private int photoType = -1;

    /**
     * 设置修改按钮和照片按钮的显示状态
     *
     * @param status -1表示待派车或已取消/已放空，0表示已派车，1表示已完成
     */
    private void setPhotoStatus(int status) {
        photoType = status;
        // The change button is shown and the upload button follows the photo list first; the
        // status branches below then override. Example: status 0 with two photos leaves both
        // visible, status 1 with no photos hides both, and -1 hides both whatever the photos.
        changeDriverButton.setVisibility(View.VISIBLE);
        if (orderDetail != null && orderDetail.photos != null
                && orderDetail.photos.size() > 0) {
            uploadImgButton.setVisibility(View.VISIBLE);
        } else {
            uploadImgButton.setVisibility(View.GONE);
        }

        if (status == -1) {
            changeDriverButton.setVisibility(View.GONE);
            uploadImgButton.setVisibility(View.GONE);
        } else if (status == 0) {
            changeDriverButton.setVisibility(View.VISIBLE);
        } else {
            changeDriverButton.setVisibility(View.GONE);
            // A completed order gets new params for photoLayout, full width and wrap height, with
            // margins 50, 10, 50, 20 in pixels, replacing those from the layout file.
            LinearLayout.LayoutParams photoBtnLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            photoBtnLayoutParams.setMargins(50, 10, 50, 20);
            photoLayout.setLayoutParams(photoBtnLayoutParams);
        }
    }

    /**
     * fillOrderInfo must run first: it ends by hiding submitDriverLayout, which the UNRESOLVED
     * branch then shows again. A status outside these five strings leaves the driver section and
     * both buttons as they were.
     */
    private void bindOrder(ContractOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        fillOrderInfo(orderDetail);
        if (orderDetail.status.equals("UNRESOLVED")) {
            submitDriverLayout.setVisibility(View.VISIBLE);
            setPhotoStatus(-1);
            showDriverInfo(false);
        } else if (orderDetail.status.equals("RESPONDED")) {
            showDriverInfo(true);
            setPhotoStatus(0);
        } else if ((orderDetail.status.equals("CANCELED")) || (orderDetail.status.equals("ABORTED"))) {
            // Cancelled and aborted orders show the line divider even when fillOrderInfo hid it
            // for a non-empty line name.
            lineDividerView.setVisibility(View.VISIBLE);
            driverInfoLayout.setVisibility(View.GONE);
            setPhotoStatus(-1);
        } else if (orderDetail.status.equals("FINISHED")) {
            if (!TextUtils.isEmpty(orderDetail.driverPhone)) {
                showDriverInfo(true);
                lineDividerView.setVisibility(View.VISIBLE);
            } else {
                driverInfoLayout.setVisibility(View.GONE);
            }
            setPhotoStatus(1);
        }
    }

    /**
     * showDialog decides whether the waiting indicator appears; refreshOrder passes false. The
     * views change only later, in the listener, and hideWaiting runs on both success and error; on
     * error the screen keeps what it showed before.
     */
    private void loadOrder(boolean showDialog) {
        if (TextUtils.isEmpty(waybillId)) {
            waybillId = getIntent().getStringExtra("waybillId");
        }

        if (!TextUtils.isEmpty(waybillId)) {
            if (showDialog) {
                showWaiting();
            }
            ApiObjectRequest<ContractOrderDetail> request = RequestFactory
                    .getContractOrderDetail(waybillId);
            request.setListener(new ApiRequest.ApiRequestListener() {

                @Override
                public void onRequestSuccess(Object response) {
                    handleOrderResponse((ContractOrderDetail) response);
                }

                // Shows the detail layout and the content view and stores the response even if it
                // is null; bindOrder runs only for a non-null order, so a null response leaves
                // earlier contents in place.
                public void handleOrderResponse(ContractOrderDetail orderDetail) {
                    orderDetailLayout.setVisibility(View.VISIBLE);
                    ContractOrderDetailActivity.this.orderDetail = orderDetail;
                    view.setVisibility(View.VISIBLE);
                    hideWaiting();
                    if (orderDetail != null) {
                        bindOrder(orderDetail);
                    }
                }

                @Override
                public void onRequestError(BestError error) {
                    hideWaiting();
                }
            });
            AppProxyFactory.getProxy().getNetworkManager()
                    .enqueueRequest(request);
        }

    }

    /**
     * 打开分配司机页面
     * 提交司机和修改按钮都跳转到此页面
     *
     * @param flag 当前的照片状态
     */
    private void openDriverInfo(int flag) {
        // flag reaches the next page as "picType"; submitDriver and changeDriver both pass the
        // current photoType.
        if (orderDetail != null) {
            Intent intent = new Intent(this, AssignDriverInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("waybillId", orderDetail.waybillId);
            bundle.putInt("picType", flag);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    private void fillOrderInfo(ContractOrderDetail orderDetail) {
        orderInfoLayout.setVisibility(View.VISIBLE);

        if (orderDetail != null && orderDetail.line != null && !TextUtils.isEmpty(orderDetail.line.name)) {
            // Turns the dash-separated line name into an arrow chain. Example: "A-B" becomes "A →
            // B → " in the loop, and cutting the last two characters leaves "A → B " with one
            // trailing space.
            String[] lines = orderDetail.line.name.split("-");
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < lines.length; i++) {
                str.append(lines[i]);
                str.append(" → ");
            }
            String strName = str.toString();
            String lineName = strName.substring(0,
                    strName.length() - 2);
            // With a line shown, the line divider is hidden; bindOrder shows it again for
            // cancelled, aborted and some finished orders.
            lineDividerView.setVisibility(View.GONE);
            lineView.setText("路线：" + lineName);
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
        if (orderDetail != null && orderDetail.line != null && !TextUtils.isEmpty(orderDetail.line.displayVehicleLength)) {
            vehicleTypeView.setText("车型：" + orderDetail.line.displayVehicleLength);
            vehicleTypeView.setVisibility(View.VISIBLE);
        } else {
            vehicleTypeView.setVisibility(View.GONE);
        }
        if (orderDetail != null) {
            // Order time is shown for any loaded order, while the assign, cancel and finish times
            // below are hidden when they are 0.
            orderTimeView.setText("下单时间：" + TimeUtil.parseDate(orderDetail.orderTime));
            orderTimeView.setVisibility(View.VISIBLE);
        } else {
            orderTimeView.setVisibility(View.GONE);
        }
        if (orderDetail != null && orderDetail.assignTime != 0) {
            assignTimeView.setText("派车时间：" + TimeUtil.parseDate(orderDetail.assignTime));
            assignTimeView.setVisibility(View.VISIBLE);
        } else {
            assignTimeView.setVisibility(View.GONE);
        }

        if (orderDetail != null && orderDetail.cancelTime != 0) {
            cancelTimeView.setText("取消时间：" + TimeUtil.parseDate(orderDetail.cancelTime));
            cancelTimeView.setVisibility(View.VISIBLE);
        } else {
            cancelTimeView.setVisibility(View.GONE);
        }

        if (orderDetail != null && orderDetail.finishTime != 0) {
            // finishTime is labelled as the aborted time for ABORTED orders and as the completion
            // time otherwise.
            if("ABORTED".equals(orderDetail.status)){
                finishTimeView.setText("放空时间：" + TimeUtil.parseDate(orderDetail.finishTime));
                finishTimeView.setVisibility(View.VISIBLE);
            }else{
                finishTimeView.setText("完成时间：" + TimeUtil.parseDate(orderDetail.finishTime));
                finishTimeView.setVisibility(View.VISIBLE);
            }

        } else {
            finishTimeView.setVisibility(View.GONE);
        }
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.waybillId)) {
            orderIdView.setVisibility(View.VISIBLE);
            orderIdView.setText("订单号：" + orderDetail.waybillId);
        } else {
            orderIdView.setVisibility(View.GONE);
        }
        // Hidden first so a reload that lacks the value drops the old text. Example: actualVehicle
        // "9.6" shows as "实际车长：9.6米".
        actualLineNameView.setVisibility(View.GONE);
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.actualLineName)) {
            actualLineNameView.setText("实际线路：" + orderDetail.actualLineName);
            actualLineNameView.setVisibility(View.VISIBLE);
        }
        actualVehicleView.setVisibility(View.GONE);
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.actualVehicle)) {
            actualVehicleView.setText("实际车长：" + orderDetail.actualVehicle + "米");
            actualVehicleView.setVisibility(View.VISIBLE);
        }
        if (orderDetail != null) {
            // The label comes from the ContractOrderStatus lookup; an empty label hides the status
            // row.
            String orderStatusLab = ContractOrderStatus.getInstance().getOrderStatusLab(orderDetail.status);
            if (!TextUtils.isEmpty(orderStatusLab)) {
                orderStateView.setText("订单状态：" + orderStatusLab);
            } else {
                orderStateView.setVisibility(View.GONE);
            }
        } else {
            orderStateView.setVisibility(View.GONE);
        }
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.companyName)) {
            shipperPhoneView.setText("发货人：" + orderDetail.companyName);
            shipperPhoneView.setVisibility(View.VISIBLE);
        } else {
            shipperPhoneView.setVisibility(View.GONE);
        }

        // Hidden for every order here; bindOrder shows it again for UNRESOLVED ones.
        submitDriverLayout.setVisibility(View.GONE);
        // Only cancelled orders hide the price section. The total reads the orderDetail field, not
        // the parameter; bindOrder stores the same object before calling, so both agree.
        if (orderDetail != null && "CANCELED".equals(orderDetail.status)) {
            priceInfoLayout.setVisibility(View.GONE);
        } else {
            String carrierSumIncomeStr = "总收入：" + Utils.formatMoney(this.orderDetail.price) + "元";
            priceInfoLayout.setVisibility(View.VISIBLE);
            carrierSumIncomeView.setText(carrierSumIncomeStr);
            feeDetailButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示或隐藏所选司机数据
     */
    private void showDriverInfo(boolean hasCarrierInfo) {
        // Reads the orderDetail field, so the caller must store the order first, as bindOrder
        // does. The trailer plate row appears only when driverLicense1 is non-empty.
        if (hasCarrierInfo) {
            driverInfoLayout.setVisibility(View.VISIBLE);
            reDriverNameView
                    .setText("司机姓名：" + orderDetail.driverName);

            rePhoneView.setText("司机电话：" + orderDetail.driverPhone);

            reLicenceView.setText("司机车牌：" + orderDetail.driverLicense);
            if (!TextUtils.isEmpty(orderDetail.driverLicense1)) {
                reCoupleCarLicenceView.setVisibility(View.VISIBLE);
                reCoupleCarLicenceView.setText("挂车车牌：" + orderDetail.driverLicense1);
            } else {
                reCoupleCarLicenceView.setVisibility(View.GONE);
            }
        } else {
            driverInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 打开上传司机照片页面
     */
    private void openDriverPhoto(int flag) {
        // Needs a loaded order with a non-empty waybill id; passes the driver's name, phone, id
        // card, both plates and the photo list as extras.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.waybillId)) {
            Intent intent = new Intent(this, AssignDriverPhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("waybillId", orderDetail.waybillId);
            bundle.putInt("picType", flag);
            bundle.putString("driverName", orderDetail.driverName);
            bundle.putString("driverPhone", orderDetail.driverPhone);
            bundle.putString("driverIdCard", orderDetail.driverIdCard);
            bundle.putString("driverLicense", orderDetail.driverLicense);
            bundle.putString("driverLicense1", orderDetail.driverLicense1);
            intent.putExtra("photos", orderDetail.photos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Both layouts stay hidden until a response arrives: handleOrderResponse shows the detail
     * layout and bindOrder the submit layout. The back icon posts ContractOrderListStateEvent
     * before leaving; this activity is still registered then, so it gets the event too.
     */
    private void initViews() {
        submitDriverLayout.setVisibility(View.GONE);
        orderDetailLayout.setVisibility(View.GONE);
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // return to refresh order list
                EventBus.getDefault().post(new ContractOrderListStateEvent());
                onBack();
            }
        });
    }

    /**
     * Reloads without the waiting indicator; onResume uses it, so returning from the assign or
     * photo pages fetches the order again.
     */
    private void refreshOrder() {
        loadOrder(false);
    }

    protected void changeDriver() {
        // The tap is ignored when isFastDoubleClick returns true.
        if (!isFastDoubleClick()) {
            openDriverInfo(photoType);
        }
    }

    protected void uploadPhoto() {
        if (!isFastDoubleClick()) {
            // photoType stays 1 after this, so a later change or submit tap also passes 1 until
            // the next bindOrder resets it.
            photoType = 1;
            openDriverPhoto(photoType);
        }
    }

    protected void submitDriver() {
        if (!isFastDoubleClick()) {
            openDriverInfo(photoType);
        }
    }

    protected void getFeeDetail() {
        if (!isFastDoubleClick()) {
            // Sends the fee items, the price, the pay type label from getPayTypeByEl for
            // checkType, and the status; FeeDetailActivity reads these same keys.
            Intent intent = new Intent(this, FeeDetailActivity.class);
            intent.putExtra("feeItem", orderDetail.carrierOrderItemFees);
            intent.putExtra("totalAuctionPrice", orderDetail.price);
            intent.putExtra("payType", orderDetail.getPayTypeByEl(orderDetail.checkType));
            intent.putExtra("status", orderDetail.status);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must come before ButterKnife.inject, which searches the inflated view for every
        // bound id. loadOrder here and refreshOrder in onResume both run on a first start, so two
        // requests go out.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_contract_order_detail);
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);

        // 初始化头部状态栏
        setTopTopic("运单详情");
        setLeftIvBak(com.uuzuche.lib_zxing.R.drawable.icon_navibar_back);
        loadOrder(true);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of its name, so loadOrder starts there.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ContractOrderListStateEvent event) {
        loadOrder(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page analytics end here and start again in onResume under the same name.
        MobclickAgent.onPageEnd("长期单详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOrder();
        MobclickAgent.onPageStart("长期单详情");
        MobclickAgent.onResume(this);
    }
}
