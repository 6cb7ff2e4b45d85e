/*
 * Shows one freight order to a carrier and lets the carrier quote on it, cancel a quote, open the
 * driver-assignment and photo screens, and reach the order's contacts. onCreate reads orderId and
 * orderListType from the intent or saved state, and initViews wires the buttons. Every onResume
 * reloads the order, and showOrderDetail renders each successful response, branching on
 * orderListType (UNBID, BIDDEN, WIN_BID) and on the order's status. Each render stores orderDetail
 * and sets actionType and buttonState, which later taps read. Quoting or cancelling changes
 * orderListType and reloads; EventBus events reload the order or swap the driver panel.
 */
package best.carrier.android.Activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.ContractOrderListStateEvent;
import best.carrier.android.Activity.Event.DriverInfoEvent;
import best.carrier.android.Activity.Event.OrderListStateEvent;
import best.carrier.android.Activity.order.data.Contact;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.OrderAddresses;
import best.carrier.android.Beans.OrderDetail;
import best.carrier.android.Beans.OrderStatus;
import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.TimeUtil;
import best.carrier.android.Utils.Utils;
import best.carrier.android.View.ConfirmDialog;
import best.carrier.android.View.ConfirmDialogBtn1Listener;
import best.carrier.android.View.ContactPopupWindow;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.DriverPhotoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    /**
     * The widget fields are package-private so OrderDetailActivity$$ViewInjector can assign them
     * in inject and null them in reset.
     */
    LinearLayout orderDetailLayout;
    TextView stateText;                        //状态
    LinearLayout resetInfoLayout;              //司机信息
    TextView reDriverNameText;
    TextView rePhoneText;
    TextView reLicenceText;
    TextView reCoupleCarLicenceText;
    LinearLayout submitDriverLayout;           //提交司机信息界面
    Button uploadImgButton;
    Button changeDriverButton;
    LinearLayout actionLayout;                 //操作
    LinearLayout orderInfoLayout;              //订单信息
    LinearLayout orderAddressLayout;           //订单运输地址
    View abnormalSignLine;                     //分割线
    TextView abnormalSignText;                 //异常签收
    TextView abnormalSignReasonText;           //异常签收原因
    TextView vehicleTypeText;
    TextView goodsNameText;
    TextView goodsWeightText;
    TextView goodsBulkText;
    TextView orderTimeText;
    TextView winBidTimeText;
    TextView assignTimeText;
    TextView cancelTimeText;
    TextView finishTimeText;
    TextView orderIdText;
    TextView quotedCarrierText;
    TextView actualLineText;                   //订单标签实际线路
    TextView actualVehicleText;                //订单标签实际车长
    TextView orderStateText;                   //订单状态
    TextView extraInfoText;                    //订单额外信息
    LinearLayout extraInfoLayout;              //订单额外信息布局
    LinearLayout quotePriceLayout;             //已报价界面
    TextView carrierQuotePriceText;
    TextView sumIncomeText;
    Button feeDetailButton;
    LinearLayout quotePriceContainer;          //未报价界面
    RelativeLayout editQuotePriceLayout;
    EditText priceEdit;
    LinearLayout payTypeLayout;
    TextView payTypeDesText;
    Button quoteButton;
    TextView extraServiceText;                 //增值服务
    TextView receiverAddressText;
    TextView receiverInfoText;
    View lineView;

    /**
     * Created once in initViews, anchored at orderInfoLayout, and refilled with contacts on each
     * showContactPopup call.
     */
    private ContactPopupWindow contactPopup = null;//联系人弹框
    /**
     * Holds the latest order from the server and stays null until the first successful load.
     * setQuoteMode, removeTicketCheck, updateQuoteViews, showReceiptInfo(true) and showFeeDetail
     * read it without a null check, so they must only run after a load.
     */
    private OrderDetail orderDetail;
    /**
     * After showCheckTypes runs, this is the same list object as
     * orderDetail.orderCheckTypeForApps. While it is still null, the price watcher keeps the quote
     * button gray.
     */
    List<OrderDetail.OrderCheckType> checkTypes;
    /**
     * Holds one inflated row per settlement option, each tagged with its elName. The row click
     * handler scans this list to move the highlight.
     */
    private List<View> checkTypeViews = new ArrayList<>();
    private String orderId = "";
    /**
     * Holds one of "UNBID", "BIDDEN" or "WIN_BID", as compared in showOrderDetail. It is saved
     * across recreation, rewritten after a quote or a cancelled quote, and posted in
     * OrderListStateEvent when the screen is left.
     */
    private String orderListType;
    /**
     * true means the price input is open and the button submits ("确认报价"). false means a quote
     * exists and a tap reopens the input ("修改报价").
     */
    private boolean quoteMode = true;
    /**
     * elName of the highlighted settlement option. While it is empty, onQuoteClick refuses to send
     * a quote.
     */
    private String selectedCheckType = "";
    /**
     * Sets the job of the title-bar right button, read by the switch in initViews: 0 cancels the
     * quote, 1 opens the contact popup, 2 dials customer service. -1 or any other value matches no
     * case, so a tap does nothing.
     */
    private int actionType = -1;
    /**
     * The last state given to setActionButtons (-1, 0 or 1). It is forwarded as picType to the
     * driver-info screen, and onUploadPhotoClick overwrites it with 1.
     */
    private int buttonState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView runs first so the inherited view field exists when it is passed to
        // ButterKnife.a. initViews runs last because it reads widget fields such as priceEdit and
        // quoteButton.
        setView(R.layout.activity_order_detail);
        ButterKnife.a(this,view);
        // This registration is matched by unregister in onDestroy. The two onEventMainThread
        // methods receive events only between those calls.
        EventBus.getDefault().register(this);
        setTopTopic("详情");
        setLeftIvBak(R.drawable.icon_navibar_back);

        // A fresh launch reads the intent. A recreated activity reads the same two keys that
        // onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            readIntentExtras();
        } else {
            readArguments(savedInstanceState);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // DriverPhotoManager is reached through getInstance, so its photos outlive this activity
        // unless they are cleared here.
        DriverPhotoManager.getInstance().clearPhotos();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the id and the list type are saved; the order itself is fetched again in onResume.
        outState.putString("orderId", orderId);
        outState.putString("orderListType", orderListType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // onCreate has already read these two keys from the same bundle, so this assigns the same
        // values a second time.
        super.onRestoreInstanceState(savedInstanceState);
        orderId = savedInstanceState.getString("orderId");
        orderListType = savedInstanceState.getString("orderListType");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made on screens started from here, such as
        // driver assignment.
        refreshOrder();
        MobclickAgent.a("临时单详情");
        MobclickAgent.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("临时单详情");
        MobclickAgent.a(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the current orderListType, which after a quote is "BIDDEN", then calls
        // onBack. It returns false without calling super, so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new OrderListStateEvent(orderListType));
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    public void onEventMainThread(ContractOrderListStateEvent event) {
        // Any ContractOrderListStateEvent triggers a full reload; the event's contents are not
        // read.
        loadOrderDetail();
    }

    public void onEventMainThread(DriverInfoEvent event) {
        // The submit panel gives way to the driver panel, and the shared photo store takes the
        // event's photos. Nothing is reloaded, so the driver text lines keep their earlier values
        // until the next onResume.
        resetInfoLayout.setVisibility(View.VISIBLE);
        submitDriverLayout.setVisibility(View.GONE);
        DriverPhotoManager.getInstance().replacePhotos(event.photos);
    }

    /**
     * 载入订单详情
     */
    private void loadOrderDetail() {
        // Fetches the order by orderId through the shared network queue. With an empty orderId no
        // request is made.
        showWaiting();
        if(!TextUtils.isEmpty(orderId)) {
            ApiObjectRequest<OrderDetail> request = RequestFactory.getOrderDetail(orderId);
            request.setListener(new ApiRequest.ApiRequestListener<OrderDetail>() {
                @Override
                public void onRequestSuccess(OrderDetail response) {
                    // The detail layouts hidden in initViews are shown on the first success.
                    // orderDetail is stored before showOrderDetail runs so the helpers it calls
                    // can read the field.
                    OrderDetailActivity.this.orderDetailLayout.setVisibility(View.VISIBLE);
                    quotePriceContainer.setVisibility(View.VISIBLE);
                    orderDetail = response;
                    OrderDetailActivity.this.view.setVisibility(View.VISIBLE);
                    hideWaiting();
                    // A null body still shows the layouts and sets orderDetail to null, but
                    // nothing is rendered.
                    if (response != null) {
                        showOrderDetail(response);
                    }
                }

                @Override
                public void onRequestError(BestError error) {
                    hideWaiting();
                    // Only BestApiError carries a server message to toast. Other errors just hide
                    // the waiting indicator.
                    if (error instanceof BestApiError) {
                        AppInfo.showToast(OrderDetailActivity.this, ((BestApiError) error).getErrorMessage());
                    }
                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
        }
    }

    /**
     * 刷新订单
     */
    private void refreshOrder() {
        loadOrderDetail();
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail(OrderDetail orderDetail) {
        // Renders the whole screen for one response: the shared order info first, then the section
        // for orderListType. Each branch sets widget visibility, the right button's label,
        // actionType and the driver button state, replacing what a previous render showed.
        this.orderDetail = orderDetail;
        // The photo store is refreshed before the buttons are laid out. setActionButtons later
        // checks orderDetail.photos to decide whether the upload button shows.
        updateDriverPhotos();
        showOrderInfo(orderDetail);

        // Both are hidden on every render; the branches that need the status line or the fee
        // button turn them back on.
        stateText.setVisibility(View.GONE);
        feeDetailButton.setVisibility(View.GONE);
        if (orderListType.equals("UNBID")) {
            resetInfoLayout.setVisibility(View.GONE);
            quotePriceLayout.setVisibility(View.GONE);
            quotePriceContainer.setVisibility(View.VISIBLE);

            // A true invoiceFlag passes false, which drops TICKET_CHECK from the option list
            // before it is shown. For example, options MONTHLY_CHECK and TICKET_CHECK become just
            // MONTHLY_CHECK.
            if(orderDetail.invoiceFlag) {
                removeTicketCheck(false);
            } else {
                removeTicketCheck(true);
            }

            // -1 marks an order this carrier has not quoted.
            if (orderDetail.carrierQuotePrice != -1) {//已报价
                // operateFlag means this account may change the quote: it gets the modify button
                // and a right-hand cancel button (actionType 0). Otherwise the quote panel is
                // hidden, and the status line names the quoting carrier when a name is known.
                if(orderDetail.operateFlag) {
                    setQuoteMode(false);
                    actionType = 0;
                    setBtnText("", "取消报价");
                } else {
                    quotePriceContainer.setVisibility(View.GONE);
                    actionType = -1;
                    setBtnText("", "");
                    if (orderDetail.quotedCarrier != null && !TextUtils.isEmpty(orderDetail.quotedCarrier.carrierName)) {
                        stateText.setText("您无法修改" + orderDetail.quotedCarrier.carrierName + "的报价");
                        stateText.setVisibility(View.VISIBLE);
                    } else {
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText("您无法修改报价");
                    }
                }
            } else {//未报价
                // No quote yet: the input opens, the right button dials customer service
                // (actionType 2), and the settlement options are built.
                setQuoteMode(true);
                actionType = 2;
                setBtnText("","联系客服");
                showCheckTypes(orderDetail.orderCheckTypeForApps);
            }
        } else if (orderListType.equals("BIDDEN")) {
            resetInfoLayout.setVisibility(View.GONE);
            quotePriceLayout.setVisibility(View.VISIBLE);

            // While bidding, the quoted price is shown with its settlement label. getPayTypeText
            // always ends in "含税" or "不含税", so the bracketed part is always added. If
            // getPayTypeByEl returns "月结" and invoiceFlag is true, the suffix reads "（月结，含税）".
            if ("BIDDING".equals(orderDetail.status)) {//竞标中
                carrierQuotePriceText.setVisibility(View.VISIBLE);
                String quoteText = "报价价格：" + Utils.formatMoney(orderDetail.carrierQuotePrice)+"元";
                String payText = getPayTypeText(orderDetail.checkType,orderDetail.invoiceFlag);
                if (!TextUtils.isEmpty(payText)) {
                    quoteText = quoteText + "（" + payText + "）";
                }
                carrierQuotePriceText.setText(quoteText);
                sumIncomeText.setVisibility(View.GONE);
                feeDetailButton.setVisibility(View.GONE);

                quotePriceContainer.setVisibility(View.VISIBLE);
                // The edit row stays hidden, since setQuoteMode(false) only changes its margins.
                // The carrier sees the "修改报价" button, and the row reappears when onQuoteClick
                // calls setQuoteMode(true).
                editQuotePriceLayout.setVisibility(View.GONE);

                if(orderDetail.operateFlag) {
                    setQuoteMode(false);
                    actionType = 0;
                    setBtnText("", "取消报价");
                } else {
                    quotePriceContainer.setVisibility(View.GONE);
                    actionType = -1;
                    setBtnText("", "");
                    if (orderDetail.quotedCarrier != null && !TextUtils.isEmpty(orderDetail.quotedCarrier.carrierName)) {
                        stateText.setText("您无法修改" + orderDetail.quotedCarrier.carrierName + "的报价");
                        stateText.setVisibility(View.VISIBLE);
                    } else {
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText("您无法修改报价");
                    }
                }

            } else if (orderDetail.status.equals("WAIT_CONFIRM")) {//待确认
                quotePriceContainer.setVisibility(View.GONE);
                if (orderDetail.selectedFlag) {
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("恭喜您，您的的报价已被选中。货主接受报价之后您即可承运货物。");
                } else if (orderDetail.rejectCount == 0) {
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("您的报价未被选中。别气馁，若货主拒绝被选中的价格，您还有机会重新竞标哦~~");
                } else {
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("您的报价未被选中。别气馁，您还可参与其他订单的报价哦。");
                }
                updateQuoteViews();
            } else {
                // Any other status means bidding has ended: selectedFlag with BID_CLOSED means
                // this carrier won, and anything else means it lost. In both cases the quote panel
                // and the right button are cleared (actionType -1).
                if (orderDetail.selectedFlag && "BID_CLOSED".equals(orderDetail.status)) {//已中标
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("您已中标");
                    setBtnText("", "电话簿");
                } else {//未中标
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("您未中标，下次继续努力哦");
                }
                updateQuoteViews();
                quotePriceContainer.setVisibility(View.GONE);
                actionType = -1;
                setBtnText("", "");
            }
        } else if (orderListType.equals("WIN_BID")) {
            // Won orders first show the fee button and the status line. The branches below, and
            // updateQuoteViews, hide or replace them.
            feeDetailButton.setVisibility(View.VISIBLE);
            quotePriceContainer.setVisibility(View.GONE);
            submitDriverLayout.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            // A driver counts as chosen when the first route leg has a driver name.
            boolean hasDriver = orderDetail.orderRoutes != null && orderDetail.orderRoutes.size() > 0
                    && !TextUtils.isEmpty(orderDetail.orderRoutes.get(0).driverName);//是否选择过司机
            // abandonFlag is checked before status, so an abandoned order shows "您已放空该订单" whatever
            // its status.
            if (orderDetail.abandonFlag) {//订单已放空
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("您已放空该订单");
                resetInfoLayout.setVisibility(View.GONE);
                actionType = -1;
                setActionButtons(-1);
                setBtnText("", "");
            } else if ("CANCELED".equals(orderDetail.status)) {//订单已经取消
                // Cancelled orders hide the driver info and all driver buttons. actionType is not
                // changed here.
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("您的订单已取消");
                resetInfoLayout.setVisibility(View.GONE);
                setActionButtons(-1);
                submitDriverLayout.setVisibility(View.GONE);
            } else if (hasDriver == false) {//未分配司机
                // No driver yet: the submit panel opens and the right button shows the phone book
                // (actionType 1). buttonState becomes -1, and the submit button then passes that
                // as picType.
                setBtnText("", "电话簿");
                stateText.setVisibility(View.GONE);
                actionType = 1;
                submitDriverLayout.setVisibility(View.VISIBLE);
                resetInfoLayout.setVisibility(View.GONE);
                setActionButtons(-1);
            } else {
                resetInfoLayout.setVisibility(View.VISIBLE);
                showDriverInfo();
                // ASSIGNED keeps the change-driver button (state 0). IN_TRANSIT and FINISHED hide
                // it (state 1). ABORT hides the driver info and the buttons. Other statuses leave
                // the status line visible as set above.
                if ("ASSIGNED".equals(orderDetail.status)) {//已派车
                    stateText.setVisibility(View.GONE);
                    setActionButtons(0);
                    setBtnText("", "电话簿");
                    actionType = 1;
                } else if ("IN_TRANSIT".equals(orderDetail.status)
                        || "FINISHED".equals(orderDetail.status)) {//在途中或已完成
                    stateText.setVisibility(View.GONE);
                    setBtnText("", "电话簿");
                    actionType = 1;
                    setActionButtons(1);
                } else if ("ABORT".equals(orderDetail.status)) {//已放空
                    stateText.setVisibility(View.GONE);
                    resetInfoLayout.setVisibility(View.GONE);
                    setActionButtons(-1);
                    submitDriverLayout.setVisibility(View.GONE);
                }
            }
            // The quote section shows for every won order; updateQuoteViews decides which of its
            // lines, and whether the fee button, remain.
            quotePriceLayout.setVisibility(View.VISIBLE);
            updateQuoteViews();
        }
    }

    /**
     * 设置按钮状态
     *
     * @param state -1 隐藏全部按钮
     */
    private void setActionButtons(int state) {
        // Visibility is first set from the data: the upload button shows only when the order has
        // photos, and change-driver is on. Then the state overrides it: -1 hides both, 0 keeps
        // change-driver, and 1 hides change-driver and gives actionLayout margins of 50, 10, 50
        // and 20 pixels. For example, an ASSIGNED order with two photos shows both buttons. No
        // branch restores the margins, so they stay after state 1.
        buttonState = state;
        changeDriverButton.setVisibility(View.VISIBLE);
        if(orderDetail!=null&&orderDetail.photos!=null&&orderDetail.photos.size()>0){
            uploadImgButton.setVisibility(View.VISIBLE);
        }else{
            uploadImgButton.setVisibility(View.GONE);
        }
        if (state == -1) {
            changeDriverButton.setVisibility(View.GONE);
            uploadImgButton.setVisibility(View.GONE);
        } else if (state == 0) {
            changeDriverButton.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            changeDriverButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(50, 10, 50, 20);
            actionLayout.setLayoutParams(params);
        }
    }

    protected void showFeeDetail(){
        // Opens the fee breakdown with the order's fee items, total price, pay type label and
        // status. Nothing opens when isFastDoubleClick returns true.
        if(!isFastDoubleClick()){
            Intent intent = new Intent(this,FeeDetailActivity.class);
            intent.putExtra("feeItem", orderDetail.carrierOrderItemFees);
            intent.putExtra("totalAuctionPrice", orderDetail.totalAuctionPrice);
            intent.putExtra("payType", orderDetail.getPayTypeByEl(orderDetail.checkType));
            intent.putExtra("status",orderDetail.status);
            startActivity(intent);
        }
    }



    private String getCheckTypeDesc(String name) {
        // Maps a settlement elName to the fee note shown under the options: 60-day settlement has
        // no fee, ticket settlement charges 2% of the freight total and monthly settlement 1%. Any
        // other name gives "", and callers then leave the previous note in place.
        String describe = "";
        if (name.equals("SIXTY_DAYS_CHECK")) {
            describe = "60天结算不收取手续费";
        } else if (name.equals("TICKET_CHECK")) {
            describe = "票结将按运费总额*2%收取手续费";
        } else if (name.equals("MONTHLY_CHECK")) {
            describe = "月结将按运费总额*1%收取手续费";
        }

        return describe;
    }

    private String getPayTypeText(String payEl,boolean bInvoice) {
        // Builds the label used in the bidding quote line. It starts with the pay type name plus
        // "，" when getPayTypeByEl gives one, then adds "含税" or "不含税" according to bInvoice. With
        // no pay type name and bInvoice false, the result is just "不含税".
        String payText = "";
        if (!TextUtils.isEmpty(orderDetail.getPayTypeByEl(payEl)))
            payText = orderDetail.getPayTypeByEl(payEl) + "，";
        if (bInvoice) {
            payText = payText + "含税";
        } else {
            payText = payText + "不含税";
        }

        return payText;
    }

    /**
     * 显示结账方式
     */
    private void showCheckTypes(List<OrderDetail.OrderCheckType> orderCheckTypes) {
        // Rebuilds the settlement option rows from scratch on each call, so repeated renders do
        // not stack duplicates. A null list leaves the old rows and checkTypes untouched.
        if (orderCheckTypes != null) {
            // ll_paytype is the same view that is bound to payTypeLayout.
            LinearLayout checkTypeContainer = (LinearLayout) findViewById(R.id.ll_paytype);
            checkTypeContainer.removeAllViews();
            this.checkTypes = orderCheckTypes;
            checkTypeViews.clear();
            for (int i = 0; i < orderCheckTypes.size(); i++) {
                // Rows are inflated without a parent. Their layout params, with weight 1, are
                // supplied when each row is added to the container.
                View checkView = LayoutInflater.from(this).inflate(R.layout.line_payway_choose_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                ImageView selectedIv = (ImageView) checkView.findViewById(R.id.iv_checked);
                TextView payTypeText = (TextView) checkView.findViewById(R.id.tv_paytype);
                // The tag holds the elName, which the click handler compares to find the tapped
                // row.
                checkView.setTag(orderCheckTypes.get(i).elName);

                payTypeText.setText(orderCheckTypes.get(i).chName);
                checkTypeViews.add(checkView);
                // With a saved checkType, the matching row is highlighted and becomes
                // selectedCheckType, and an existing quote is written into priceEdit with any
                // fraction dropped by the int cast. Without one, every row is plain, the note asks
                // the user to choose, and selectedCheckType keeps its earlier value.
                if (!TextUtils.isEmpty(orderDetail.checkType)) {
                    if(orderDetail.carrierQuotePrice != -1) {
                        int price = (int)orderDetail.carrierQuotePrice;
                        priceEdit.setText(""+price);
                    }
                    if (orderDetail.checkType.equals(orderCheckTypes.get(i).elName)) {
                        selectedIv.setBackgroundResource(R.drawable.icon_choose_highlight);
                        selectedCheckType = orderCheckTypes.get(i).elName;
                        String des = getCheckTypeDesc(selectedCheckType);
                        if(!"".equals(des)){
                            payTypeDesText.setText(des);
                        }
                    } else {
                        selectedIv.setBackgroundResource(R.drawable.icon_choose);
                    }
                } else {
                    selectedIv.setBackgroundResource(R.drawable.icon_choose);
                    payTypeDesText.setText("请选择结算方式");
                }

                checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap scans all rows. The row whose tag equals the tapped one is
                        // highlighted and recorded, and every other row is reset, so with unique
                        // elNames exactly one stays highlighted.
                        for (int i = 0; i < OrderDetailActivity.this.checkTypeViews.size(); i++) {
                            String name = OrderDetailActivity.this.checkTypeViews.get(i).getTag().toString();
                            ImageView selectedIv = (ImageView) OrderDetailActivity.this.
                                    checkTypeViews.get(i).findViewById(R.id.iv_checked);
                            if (name.equals(v.getTag().toString())) {
                                selectedCheckType = name;
                                selectedIv.setBackgroundResource(R.drawable.icon_choose_highlight);
                                String des = getCheckTypeDesc(name);
                                if(!"".equals(des)){
                                    payTypeDesText.setText(des);
                                }
                            } else {
                                selectedIv.setBackgroundResource(R.drawable.icon_choose);
                            }
                        }
                    }
                });

                checkTypeContainer.addView(checkView, params);
            }
        }
    }


    /**
     * 显示订单信息
     */
    private void showOrderInfo(OrderDetail orderDetail) {
        // Fills the order-info block. Fields with no data are hidden or shown as 未知 (unknown), so
        // most values from a previous render are replaced.
        orderInfoLayout.setVisibility(View.VISIBLE);
        showOrderRoutes();

        vehicleTypeText.setText("车型：" + orderDetail.displayVehicleLength + orderDetail.vehicleType);
        goodsNameText.setText("货物品名：" + orderDetail.cargoSpecies);
        // A weight or volume of 0 or less prints as 未知 instead of a number. For example, a weight
        // of 12 prints "货物重量：12吨".
        if (orderDetail.cargoWeight > 0) {
            goodsWeightText.setText("货物重量：" + orderDetail.cargoWeight + "吨");
        } else {
            goodsWeightText.setText("货物重量：" + "未知");
        }
        if (orderDetail.cargoVolume > 0) {
            goodsBulkText.setText("货物体积：" + orderDetail.cargoVolume + "方");
        } else {
            goodsBulkText.setText("货物体积：" + "未知");
        }

        orderTimeText.setText("下单时间：" + TimeUtil.formatMonthDayTime(orderDetail.orderTime));
        // A timestamp of 0 means the event has not happened, so that line is hidden.
        if (orderDetail.winBidTime != 0) {
            winBidTimeText.setText("中标时间：" + TimeUtil.formatMonthDayTime(orderDetail.winBidTime));
            winBidTimeText.setVisibility(View.VISIBLE);
        } else {
            winBidTimeText.setVisibility(View.GONE);
        }
        if (orderDetail.assignTime != 0) {
            assignTimeText.setText("派车时间：" + TimeUtil.formatMonthDayTime(orderDetail.assignTime));
            assignTimeText.setVisibility(View.VISIBLE);
        } else {
            assignTimeText.setVisibility(View.GONE);
        }
        if (orderDetail.cancelTime != 0) {
            cancelTimeText.setText("取消时间：" + TimeUtil.formatMonthDayTime(orderDetail.cancelTime));
            cancelTimeText.setVisibility(View.VISIBLE);
        } else {
            cancelTimeText.setVisibility(View.GONE);
        }
        if (orderDetail.finishTime != 0) {
            // For ABORT orders, the same finishTime is labelled as the abandon time (放空时间) instead
            // of the completion time.
            if ("ABORT".equals(orderDetail.status)) {
                finishTimeText.setText("放空时间：" + TimeUtil.formatMonthDayTime(orderDetail.finishTime));
                finishTimeText.setVisibility(View.VISIBLE);
            } else {
                finishTimeText.setText("完成时间：" + TimeUtil.formatMonthDayTime(orderDetail.finishTime));
                finishTimeText.setVisibility(View.VISIBLE);
            }
        } else {
            finishTimeText.setVisibility(View.GONE);
        }
        orderIdText.setText("订单号：" + orderDetail.orderId);

        String orderStateLab = OrderStatus.getInstance().getOrderStatusLab(orderDetail.status);
        // A status with no label gives an empty string, and the line is hidden.
        if(!TextUtils.isEmpty(orderStateLab)) {
            orderStateText.setText("订单状态：" + orderStateLab);
        } else {
            orderStateText.setVisibility(View.GONE);
        }

        if (orderDetail.quotedCarrier != null) {//报价的承运商
            quotedCarrierText.setVisibility(View.VISIBLE);
            // Shows the name and phone joined by "，", or whichever one is present. When both are
            // empty the second branch runs, and with an empty phone the line reads just "报价人：".
            if (!TextUtils.isEmpty(orderDetail.quotedCarrier.carrierName)
                    && !TextUtils.isEmpty(orderDetail.quotedCarrier.carrierPhone)) {
                quotedCarrierText.setText("报价人：" + orderDetail.quotedCarrier.carrierName
                        + "，" + orderDetail.quotedCarrier.carrierPhone);
            } else if (TextUtils.isEmpty(orderDetail.quotedCarrier.carrierName)) {
                quotedCarrierText.setText("报价人：" + orderDetail.quotedCarrier.carrierPhone);
            } else if (TextUtils.isEmpty(orderDetail.quotedCarrier.carrierPhone)) {
                quotedCarrierText.setText("报价人：" + orderDetail.quotedCarrier.carrierName);
            }
        } else {
            quotedCarrierText.setVisibility(View.GONE);
        }
        // These lines are hidden first and shown only when a value exists, so a later response
        // without the value takes the old text off screen.
        actualLineText.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(orderDetail.actualLineName)){
            actualLineText.setText("实际线路：" + orderDetail.actualLineName);
            actualLineText.setVisibility(View.VISIBLE);
        }
        actualVehicleText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(orderDetail.actualVehicle)) {
            actualVehicleText.setText("实际车长：" + orderDetail.actualVehicle+ "米");
            actualVehicleText.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(orderDetail.extraInfo)){
            extraInfoLayout.setVisibility(View.VISIBLE);
            extraInfoText.setText("额外信息：" + orderDetail.extraInfo);
        } else {
            extraInfoLayout.setVisibility(View.GONE);
        }
        // Receipt info is rendered only now that orderDetail is set; initViews hid it by passing
        // false.
        showReceiptInfo(true);

        // The driver submit panel starts hidden on every render. Only the WIN_BID branch with no
        // driver opens it again.
        submitDriverLayout.setVisibility(View.GONE);
        // The abnormal-sign divider, label and reason show only when the flag is set and a reason
        // is given.
        if (orderDetail.abnormalSign && !TextUtils.isEmpty(orderDetail.abnormalSignReason)) {
            abnormalSignLine.setVisibility(View.VISIBLE);
            abnormalSignText.setVisibility(View.VISIBLE);
            abnormalSignReasonText.setVisibility(View.VISIBLE);
            abnormalSignText.setText("异常签收");
            abnormalSignReasonText.setText(orderDetail.abnormalSignReason);
        } else {
            abnormalSignLine.setVisibility(View.GONE);
            abnormalSignText.setVisibility(View.GONE);
            abnormalSignReasonText.setVisibility(View.GONE);
        }
    }

    /**
     * 显示订单途经地址
     */
    private void showOrderRoutes() {
        // Draws one row per stop. Routes are the legs between stops, so rows are drawn only when
        // there is exactly one fewer route than there are addresses; otherwise the previous rows
        // are left as they were. For 3 addresses and 2 routes, rows 0 and 1 take their times from
        // routes 0 and 1, and row 2, the destination, gets no times.
        if (orderDetail != null
                && orderDetail.orderAddresses != null && !orderDetail.orderAddresses.isEmpty()) {
            if (orderDetail.orderAddresses != null
                    && orderDetail.orderRoutes != null && !orderDetail.orderRoutes.isEmpty()
                    && orderDetail.orderRoutes.size() == orderDetail.orderAddresses.size() - 1) {

                orderAddressLayout.removeAllViews();
                orderAddressLayout.setOrientation(LinearLayout.VERTICAL);

                View addressItem;
                int routeSize = orderDetail.orderRoutes.size();
                int i;
                for (i = 0; i < routeSize; i++) {

                    addressItem = View.inflate(getApplicationContext(), R.layout.line_order_detail_item_address, null);

                    TextView cityTextView = (TextView) addressItem.findViewById(R.id.tv_ea_city);
                    TextView addressTextView = (TextView) addressItem.findViewById(R.id.tv_ea_address);
                    TextView dateTextView = (TextView) addressItem.findViewById(R.id.tv_ea_date);
                    TextView startTextView = (TextView) addressItem.findViewById(R.id.tv_ea_start_date);
                    TextView arriveTextView = (TextView) addressItem.findViewById(R.id.tv_ea_arrive_date);

                    OrderAddresses orderAddress = orderDetail.orderAddresses.get(i);
                    OrderDetail.OrderRoutes orderRoutes = orderDetail.orderRoutes.get(i);

                    String addressDetailStr = orderAddress.province + orderAddress.city + orderAddress.district + orderAddress.detail;
                    // Before the award, and for aborted or cancelled orders, the street detail is
                    // left out and only the province, city and district are shown.
                    if("BIDDING".equals(orderDetail.status)||"WAIT_CONFIRM".equals(orderDetail.status)||"ABORT".equals(orderDetail.status)||"CANCELED".equals(orderDetail.status)) {
                        addressDetailStr = orderAddress.province + orderAddress.city + orderAddress.district;
                    }
                    cityTextView.setText(orderAddress.city);
                    addressTextView.setText(addressDetailStr);
                    // The first row shows the loading window plus " 到车 " (vehicle arrival). When
                    // the first leg has a transport time it adds " | N小时", so a time of 8 gives "
                    // | 8小时".
                    if (i == 0) {
                        String loadDateTxt = TimeUtil.formatTimeRange(
                                orderDetail.loadStartTime, orderDetail.loadEndTime) + " 到车 ";
                        if (orderRoutes.transportTime > 0) {
                            loadDateTxt += " | " + orderRoutes.transportTime + "小时";
                        }
                        dateTextView.setVisibility(View.VISIBLE);
                        dateTextView.setText(loadDateTxt);
                    } else if(orderRoutes.transportTime>0){
                        dateTextView.setVisibility(View.VISIBLE);
                        dateTextView.setText(orderRoutes.transportTime+"小时");
                    } else {
                        dateTextView.setVisibility(View.GONE);
                    }
                    // Departure and arrival times of 0 mean they are not yet recorded, so their
                    // lines are hidden.
                    if(orderRoutes.startTime == 0) {
                        startTextView.setVisibility(View.GONE);
                    } else {
                        startTextView.setVisibility(View.VISIBLE);
                        startTextView.setText("出发时间：" + TimeUtil.formatMonthDayTime(orderRoutes.startTime));
                    }
                    if (orderRoutes.arriveTime == 0) {
                        arriveTextView.setVisibility(View.GONE);
                    } else {
                        arriveTextView.setVisibility(View.VISIBLE);
                        arriveTextView.setText("到达时间：" + TimeUtil.formatMonthDayTime(orderRoutes.arriveTime));
                    }

                    orderAddressLayout.addView(addressItem);
                }

                // The destination is the last address and has no leg of its own, so its three date
                // lines are always hidden.
                int addressSize = orderDetail.orderAddresses.size();
                addressItem = View.inflate(getApplicationContext(), R.layout.line_order_detail_item_address, null);
                TextView cityTextView = (TextView) addressItem.findViewById(R.id.tv_ea_city);
                TextView addressTextView = (TextView) addressItem.findViewById(R.id.tv_ea_address);
                TextView dateTextView = (TextView) addressItem.findViewById(R.id.tv_ea_date);
                TextView startTextView = (TextView) addressItem.findViewById(R.id.tv_ea_start_date);
                TextView arriveTextView = (TextView) addressItem.findViewById(R.id.tv_ea_arrive_date);

                OrderAddresses orderAddress = orderDetail.orderAddresses.get(addressSize - 1);
                String addressDetailStr = orderAddress.province + orderAddress.city + orderAddress.district + orderAddress.detail;
                if("BIDDING".equals(orderDetail.status)||"WAIT_CONFIRM".equals(orderDetail.status)||"ABORT".equals(orderDetail.status)||"CANCELED".equals(orderDetail.status)) {
                    addressDetailStr = orderAddress.province + orderAddress.city + orderAddress.district;
                }
                cityTextView.setText(orderAddress.city);
                addressTextView.setText(addressDetailStr);

                dateTextView.setVisibility(View.GONE);
                startTextView.setVisibility(View.GONE);
                arriveTextView.setVisibility(View.GONE);

                orderAddressLayout.addView(addressItem);
            }
        }
    }

    /**
     * 显示司机信息
     */
    private void showDriverInfo() {
        // Only the first route leg's driver is shown. Without a driver name nothing is changed,
        // and the panel keeps its earlier contents.
        if (orderDetail != null
                && orderDetail.orderRoutes != null && !orderDetail.orderRoutes.isEmpty()
                && !TextUtils.isEmpty(orderDetail.orderRoutes.get(0).driverName)) {
            resetInfoLayout.setVisibility(View.VISIBLE);
            reDriverNameText.setText("司机姓名：" + orderDetail.orderRoutes.get(0).driverName);
            rePhoneText.setText("司机电话：" + orderDetail.orderRoutes.get(0).driverPhone);
            reLicenceText.setText("司机车牌：" + orderDetail.orderRoutes.get(0).driverLicense);
            // The trailer plate line appears only when driverLicense1 is set.
            if (!TextUtils.isEmpty(orderDetail.orderRoutes.get(0).driverLicense1)) {
                reCoupleCarLicenceText.setVisibility(View.VISIBLE);
                reCoupleCarLicenceText.setText("挂车车牌：" + orderDetail.orderRoutes.get(0).driverLicense1);
            } else {
                reCoupleCarLicenceText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置报价输入区域布局，是否显示结算方式
     */
    private void setQuoteInputLayout(boolean flag) {
        // Sizes the price row at full width (-1 is MATCH_PARENT) and 84 pixels high. When the
        // settlement options are shown its bottom margin is 0; without them it is 28 pixels.
        if (flag) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (-1, 84);
            params.setMargins(30, 30, 30, 0);
            editQuotePriceLayout.setLayoutParams(params);
            payTypeDesText.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (-1, 84);
            params.setMargins(30, 30, 30, 28);
            editQuotePriceLayout.setLayoutParams(params);
            payTypeDesText.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     *设置是否显示报价输入框
     */
    private void setQuoteMode(boolean flag) {
        // Switches between entering a price and showing an existing quote; both modes clear
        // priceEdit. The entering mode reads orderDetail.invoiceFlag, so this must run after a
        // load.
        quoteMode = flag;
        quoteButton.setEnabled(true);
        if (quoteMode) {
            quotePriceContainer.setVisibility(View.VISIBLE);
            editQuotePriceLayout.setVisibility(View.VISIBLE);
            priceEdit.setText("");
            quoteButton.setText("确认报价");
            // priceEdit was cleared just above, so this check finds it empty and the button starts
            // gray. The price watcher turns it blue once text is typed and options exist.
            if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
                quoteButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color_blue));
                quoteButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                quoteButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color_gray));
                quoteButton.setTextColor(getResources().getColor(R.color.tv_color_graydeep));
            }
            this.setQuoteInputLayout(true);
            // Uses the same TICKET_CHECK rule as showOrderDetail: the option is removed only for
            // invoiced orders.
            if(!orderDetail.invoiceFlag) {
                removeTicketCheck(true);
            } else {
                removeTicketCheck(false);
            }
        } else {
            quotePriceContainer.setVisibility(View.VISIBLE);
            this.setQuoteInputLayout(false);
            priceEdit.setText("");
            quoteButton.setText("修改报价");
            quoteButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color_blue));
            quoteButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Passing false removes TICKET_CHECK from the order's option list in place. Passing true, or
     * an order without that list, changes nothing.
     */
    private void removeTicketCheck(boolean is) {
        // Filtering into a new list and then clearing and refilling the original keeps the same
        // list object, so checkTypes, which may point to it, sees the result. A second call finds
        // nothing more to remove.
        if (!is && orderDetail.orderCheckTypeForApps != null) {
            ArrayList<OrderDetail.OrderCheckType> checkTypes = orderDetail.orderCheckTypeForApps;
            ArrayList<OrderDetail.OrderCheckType> newCheckTypes = new ArrayList<>();
            for (OrderDetail.OrderCheckType checkType :
                    checkTypes) {
                if (!checkType.elName.equals("TICKET_CHECK")) {
                    newCheckTypes.add(checkType);
                }
            }
            orderDetail.orderCheckTypeForApps.clear();
            orderDetail.orderCheckTypeForApps.addAll(newCheckTypes);
        }
    }

    /**
     * 提交上传司机信息
     */
    private void openAssignDriverInfo(int picType) {
        // Opens the driver-info screen for this order with picType taken from buttonState. Nothing
        // happens until an order with an id has loaded.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.orderId)) {
            Intent intent = new Intent(this, AssignDriverInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("curOrderId", orderDetail.orderId);
            bundle.putInt("picType", picType);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    /**
     * Submit-driver taps arrive here from OrderDetailActivity$$ViewInjector. In the branch with no
     * driver, buttonState is -1, and that is the value passed.
     */
    protected void onSubmitDriverClick() {
        openAssignDriverInfo(buttonState);
    }

    /**
     * 上传派车单
     */
    private void openAssignDriverPhoto(int picType) {
        // Opens the photo screen filled in with the first leg's driver details and the order's
        // photos. Orders with no route legs are ignored.
        if (orderDetail != null
                && orderDetail.orderRoutes != null && orderDetail.orderRoutes.size() >= 1) {
            Intent intent = new Intent(this, AssignDriverPhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("curOrderId", orderDetail.orderId);
            bundle.putInt("picType",picType);
            OrderDetail.OrderRoutes routes = orderDetail.orderRoutes.get(0);
            if (routes != null) {
                bundle.putString("driverName", routes.driverName);
                bundle.putString("driverPhone", routes.driverPhone);
                bundle.putString("driverIdCard", routes.driverIdCard);
                bundle.putString("driverLicense", routes.driverLicense);
                bundle.putString("driverLicense1", routes.driverLicense1);
            }
            intent.putExtra("photos", orderDetail.photos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    protected void onUploadPhotoClick(){
        // buttonState is set to 1 before opening and stays 1 afterwards, so a later change-driver
        // tap also passes 1 until setActionButtons runs again.
        if(!isFastDoubleClick()){
            buttonState = 1;
            openAssignDriverPhoto(buttonState);
        }
    }

    protected void onChangeDriverClick(){
        if(!isFastDoubleClick()){
            openAssignDriverInfo(buttonState);
        }
    }

    protected void onQuoteClick(){
        // In quote mode the tap checks the price and asks for confirmation before sending.
        // Otherwise it reopens the input and rebuilds the options.
        if(!isFastDoubleClick()){
            if (quoteMode) {
                final String b = priceEdit.getText().toString();
                // An empty field does nothing. The text is parsed as a long only to reject zero:
                // "000" gives 0 and a toast, while "0012" passes and is sent as typed.
                if(!TextUtils.isEmpty(b)) {
                    if(!TextUtils.isEmpty(b)&&Long.parseLong(b)==0){
                        AppInfo.showToast(this,"填写的出价不能为0");
                    } else if(TextUtils.isEmpty(selectedCheckType)) {
                        AppInfo.showToast(this,"请选择结算方式");
                    } else {
                        final ConfirmDialog dialog = new ConfirmDialog(this, "确定报价" + b + "元？");
                        dialog.setListener(new ConfirmDialogBtn1Listener() {
                            @Override
                            public void onClickConfirm() {
                                dialog.dismiss();
                                // The request carries the typed text and the selected elName.
                                ApiStringRequest request = RequestFactory.quoteOrder(orderId, b, selectedCheckType);
                                request.setListener(new ApiRequest.ApiRequestListener<String>() {
                                    @Override
                                    public void onRequestSuccess(String s) {
                                        AppInfo.showToast(OrderDetailActivity.this, "已成功报价");
                                        // Setting BIDDEN before refreshOrder makes the reload take
                                        // showOrderDetail's quoted branch, and a later back press
                                        // posts BIDDEN.
                                        orderListType = "BIDDEN";
                                        refreshOrder();
                                    }

                                    @Override
                                    public void onRequestError(BestError error) {
                                        // A 401 from the server means the login token is no longer
                                        // valid and gets its own notice. Other API errors show the
                                        // server message.
                                        if (error instanceof BestApiError && 401 == ((BestApiError) error).errorCode) {
                                            showErrorNotice(getResources().getString(R.string.msg_user_token_invalid));
                                        } else if (error instanceof BestApiError) {
                                            AppInfo.showToast(OrderDetailActivity.this, ((BestApiError) error).getErrorMessage());
                                        }
                                    }
                                });
                                AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
                            }
                        });
                    }
                }
            } else {
                // Leaving display mode: setQuoteMode(true) opens the input, then the options are
                // rebuilt. This highlights the saved checkType again and, when a quote exists,
                // writes the current price back into the cleared field.
                setQuoteMode(true);
                showCheckTypes(orderDetail.orderCheckTypeForApps);
            }
        }
    }

    private void initViews() {
        // Hides the detail and quote areas until the first load, creates the contact popup, and
        // wires the title-bar buttons and the price field. The right button's job is chosen at tap
        // time from actionType, so each render only needs to set that field.
        orderDetailLayout.setVisibility(View.GONE);
        quotePriceContainer.setVisibility(View.GONE);
        showReceiptInfo(false);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup is sized from the screen size stored in BestApp.
        contactPopup = new ContactPopupWindow(orderInfoLayout, this, BestApp.getInstance().screenWidth, BestApp.getInstance().screenHeight);
        contactPopup.createPop();
        getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (actionType) {
                    case 0:
                        cancelQuote();
                        break;
                    case 1:
                        showContactPopup();
                        break;
                    case 2:
                        getContactUs(getResources().getString(R.string.service_phone));
                        break;
                }
            }
        });
        // The left icon does the same as the back key: it posts the list type, then leaves.
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OrderListStateEvent(orderListType));
                onBack();
            }
        });
        // At most 7 characters, so the largest price is 9999999, well within the range of
        // Long.parseLong.
        priceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button turns blue only when options have been built and the field has text.
                // For example, typing "500" before any options exist keeps it gray.
                if(checkTypes == null ||TextUtils.isEmpty(priceEdit.getText().toString()))
                {
                    quoteButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color_gray));
                    quoteButton.setTextColor(getResources().getColor(R.color.tv_color_graydeep));
                } else {
                    quoteButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color_blue));
                    quoteButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    private void cancelQuote() {
        // Asks for confirmation (是/否), then sends the cancel request. The isFinishing checks stop
        // the dialog from being shown or dismissed on an activity that is closing.
        if(!isFinishing()) {
            final ConfirmDialog dialog = new ConfirmDialog(this, "确定取消这次报价？");
            dialog.setConfirmName("是");
            dialog.setCancelName("否");
            dialog.setListener(new ConfirmDialogBtn1Listener() {
                @Override
                public void onClickConfirm() {
                    if (!OrderDetailActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }

                    ApiStringRequest request = RequestFactory.cancelQuote(orderId);
                    request.setListener(new ApiRequest.ApiRequestListener<String>() {
                        @Override
                        public void onRequestSuccess(String s) {
                            AppInfo.showToast(OrderDetailActivity.this, "已成功取消报价");
                            // After a cancel the order is treated as unquoted: orderListType
                            // becomes UNBID, the price is cleared, and the reload renders the
                            // UNBID branch.
                            orderListType = "UNBID";
                            priceEdit.setText("");
                            refreshOrder();
                        }

                        @Override
                        public void onRequestError(BestError error) {
                            if (error instanceof BestApiError) {
                                AppInfo.showToast(OrderDetailActivity.this, ((BestApiError) error).getErrorMessage());
                            }
                        }
                    });
                    AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
                }
            });
        }
    }

    /**
     * 显示联系方式弹框
     */
    private void showContactPopup(){
        // Builds one contact for each address that has a phone, labelled by position: the first is
        // the origin, the last the destination, and the others are stops along the way. With a
        // single address the i==0 test comes first, so it is labelled as the origin. When no
        // address has a phone, customer service is the only entry.
        if (contactPopup != null && orderDetail != null
                && orderDetail.orderAddresses != null&&orderDetail.orderAddresses.size()>0) {
            List<Contact> contacts  = new ArrayList<Contact>();
            for (int i = 0;i < orderDetail.orderAddresses.size();i++) {
                OrderAddresses addresses = orderDetail.orderAddresses.get(i);
                Contact contact = new Contact();
                contact.name = addresses.contactName;
                contact.phone = addresses.contactPhone;
                if(!(TextUtils.isEmpty(contact.phone))){
                    if(i==0){
                        contact.des = "始发联系";
                    } else if (i==orderDetail.orderAddresses.size()-1){
                        contact.des = "到达联系";
                    } else {
                        contact.des = "途经联系";
                    }
                    contacts.add(contact);
                }
            }
            if(contacts.size()==0){
                Contact contact = new Contact();
                contact.des = "联系客服";
                contact.phone = getResources().getString(R.string.service_phone);
                contacts.add(contact);
            }
            contactPopup.showPop(contacts);
        }
    }

    /*
    * 更新报价区域view
    */
    private void updateQuoteViews() {
        // Sets the quote price, total income and fee button. An abandoned order hides the price
        // and income, and no selected carrier hides all three. Otherwise income and the fee button
        // show only when totalAuctionPrice is not -1 and the status is not CANCELED, WAIT_CONFIRM
        // or BIDDING.
        if (orderDetail.abandonFlag) {
            carrierQuotePriceText.setVisibility(View.GONE);
            sumIncomeText.setVisibility(View.GONE);
        } else {
            if (orderDetail.selectedCarrier == null) {
                carrierQuotePriceText.setVisibility(View.GONE);
                sumIncomeText.setVisibility(View.GONE);
                feeDetailButton.setVisibility(View.GONE);
            } else {
                String quoteText = "报价价格：" + Utils.formatMoney(orderDetail.carrierQuotePrice)+"元";
                // This local string shadows the sumIncomeText field, which is why the widget is
                // reached through this below.
                String sumIncomeText = "总收入：" + Utils.formatMoney(orderDetail.totalAuctionPrice)+"元";
                if(orderDetail.totalAuctionPrice==-1) {
                    this.sumIncomeText.setVisibility(View.GONE);
                    feeDetailButton.setVisibility(View.GONE);
                } else {
                    this.sumIncomeText.setVisibility(View.VISIBLE);
                    feeDetailButton.setVisibility(View.VISIBLE);
                }
                if ("CANCELED".equals(orderDetail.status)
                        || "WAIT_CONFIRM".equals(orderDetail.status)
                        || "BIDDING".equals(orderDetail.status)) {
                    this.sumIncomeText.setVisibility(View.GONE);
                    feeDetailButton.setVisibility(View.GONE);
                }
                carrierQuotePriceText.setText(quoteText);
                this.sumIncomeText.setText(sumIncomeText);
            }
        }
    }

    /*
     * 显示回单信息
     */
    private void showReceiptInfo(boolean isCanShow) {
        // false hides every receipt line without touching orderDetail, which is why initViews can
        // call it before any load.
        if (isCanShow) {
            String recoveryDes = orderDetail.getReceiptDes(orderDetail.paperReceiptReturn, orderDetail.paperReceiptPhoto);
            // With no receipt service text, the whole block is hidden, including its divider.
            if (TextUtils.isEmpty(recoveryDes)) {
                extraServiceText.setVisibility(View.GONE);
                receiverAddressText.setVisibility(View.GONE);
                receiverInfoText.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {
                extraServiceText.setText("增值服务：" + recoveryDes);
                extraServiceText.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                // The return address and recipient show only for paper-receipt returns, once the
                // order is past bidding and is neither aborted nor cancelled. Each line also needs
                // its own data, and the recipient line needs both a name and a phone.
                if (orderDetail.paperReceiptReturn && !"BIDDING".equals(orderDetail.status) &&
                        !"WAIT_CONFIRM".equals(orderDetail.status) &&
                        !"ABORT".equals(orderDetail.status) &&
                        !"CANCELED".equals(orderDetail.status)) {
                    if (!TextUtils.isEmpty(orderDetail.paperReceiptAddress)) {
                        receiverAddressText.setText("回单寄至：" + orderDetail.paperReceiptAddress);
                        receiverAddressText.setVisibility(View.VISIBLE);
                    } else {
                        receiverAddressText.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(orderDetail.paperReceiptName)&&!TextUtils.isEmpty(orderDetail.paperReceiptPhone)) {
                        receiverInfoText.setText("收件人：" + orderDetail.paperReceiptName + " " + orderDetail.paperReceiptPhone);
                        receiverInfoText.setVisibility(View.VISIBLE);
                    } else {
                        receiverInfoText.setVisibility(View.GONE);
                    }
                } else {
                    receiverAddressText.setVisibility(View.GONE);
                    receiverInfoText.setVisibility(View.GONE);
                }
            }
        } else {
            extraServiceText.setVisibility(View.GONE);
            receiverAddressText.setVisibility(View.GONE);
            receiverInfoText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

    }

    private void readIntentExtras() {
        // Both keys match those written by onSaveInstanceState; orderListType selects the branch
        // taken in showOrderDetail.
        orderId = getIntent().getExtras().getString("orderId");
        orderListType = getIntent().getStringExtra("orderListType");//订单列表类型
    }

    private void readArguments(Bundle bundle) {
        orderId = bundle.getString("orderId");
        orderListType = bundle.getString("orderListType");//订单列表类型
    }

    /**
     * 更新司机图片
     */
    private void updateDriverPhotos() {
        // Replaces the shared photo store with this order's photos on every render, so the store
        // matches the order just loaded.
        if (orderDetail != null) {
            DriverPhotoManager.getInstance().replacePhotos(orderDetail.photos);
        }
    }

}
