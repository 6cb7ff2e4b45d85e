/*
 * Builds the quote panel on an order's detail screen and switches its sections by an int mode. The
 * sections are a collapsed header, an open entry form, a bidding summary with modify and cancel
 * buttons, a read-only summary with a message, or nothing at all. setOrderDetail stores the order,
 * setOrderTypeMode turns the order type and status into a mode, and refreshViewByMode shows the
 * sections for that mode. The entry form's text watchers are attached once, on the first UNBID
 * load or the first modify click. They cap the price format, reset and look up axle and
 * specification by plate, and for dispatcher carriers show the fee after tax. Confirm checks the
 * vehicle fields and posts a modify event or a confirm event, chosen by isClickedQuoteModifyBtn,
 * which the modify button sets and the arrow or clearModifyPriceStatus clears.
 */
package best.carrier.android.ui.order.details;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.OrderDetail;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.data.event.OrderQuoteCancelEvent;
import best.carrier.android.data.event.OrderQuoteConfirmEvent;
import best.carrier.android.data.event.OrderQuoteModifyEvent;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.Utils;
import best.carrier.android.widgets.TextListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.kit.view.BestFragment;

import java.math.BigDecimal;

public class DetailsTemporaryOrderQuoteView extends LinearLayout {

    /**
     * Panel states read by refreshViewByMode; the field mode starts at UNBID_CLOSE, and the click
     * handlers and setOrderTypeMode move it between these values.
     */
    private static final int UNBID = 0;
    private static final int UNBID_CLOSE = 1;
    private static final int BIDDING = 2;
    private static final int BIDDEN = 3;
    private static final int HIDE = 4;
    private static final int REJECT = 5;

    @BindView(R.id.mUnbidOPenLayout)
    LinearLayout mUnbidOPenLayout;

    @BindView(R.id.mUnbidCloseLayout)
    LinearLayout mUnbidCloseLayout;

    @BindView(R.id.mBiddingBtnLayout)
    LinearLayout mBiddingBtnLayout;

    @BindView(R.id.mBiddingLayout)
    LinearLayout mBiddingLayout;

    @BindView(R.id.mBiddingStateTv)
    TextView mBiddingStateTv;

    @BindView(R.id.mPriceEdit)
    EditText mPriceEdit;

    @BindView(R.id.mMonthCountTv)
    TextView mMonthCountTv;

    @BindView(R.id.mDoubleMonthCountTv)
    TextView mDoubleMonthCountTv;

    @BindView(R.id.mTicketCountTv)
    TextView mTicketCountTv;

    @BindView(R.id.mMonthCountLayout)
    LinearLayout mMonthCountLayout;

    @BindView(R.id.mDoubleMonthCountLayout)
    LinearLayout mDoubleMonthCountLayout;

    @BindView(R.id.mTicketCountLayout)
    LinearLayout mTicketCountLayout;

    @BindView(R.id.mDownArrowImg)
    ImageView mDownArrowImg;

    @BindView(R.id.mConfirmQuoteBtn)
    Button mConfirmQuoteBtn;

    @BindView(R.id.mModifyBtn)
    Button mModifyBtn;

    @BindView(R.id.mCancelBtn)
    Button mCancelBtn;

    @BindView(R.id.mBiddenStateTvMsg)
    TextView mBiddenStateTvMsg;

    // 此变量如果true 表示选择了修改报价
    private boolean isClickedQuoteModifyBtn;

    // true once the unbid watchers have been attached
    private boolean isUnbidOpenViewInited;

    @BindView(R.id.llCarInfo)
    LinearLayout llCarInfo;
    @BindView(R.id.llPlate)
    LinearLayout llPlate;
    @BindView(R.id.tvPlate)
    TextView tvPlate;
    @BindView(R.id.llRegistration)
    LinearLayout llRegistration;
    @BindView(R.id.tvRegistration)
    TextView tvRegistration;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvAgencyFees)
    TextView tvAgencyFees;
    @BindView(R.id.tvUnbidAgencyFeesReal)
    TextView tvUnbidAgencyFeesReal;
    @BindView(R.id.tvAgencyFeeReal)
    TextView tvAgencyFeeReal;
    @BindView(R.id.llBindingDispatcherFee)
    LinearLayout llBindingDispatcherFee;
    @BindView(R.id.llBindingCarInfo)
    LinearLayout llBindingCarInfo;
    @BindView(R.id.llUnbidAgencyFees)
    LinearLayout llUnbidAgencyFees;
    @BindView(R.id.etFreightAgentFee)
    EditText etFreightAgentFee;
    @BindView(R.id.etPlate)
    EditText etPlate;
    @BindView(R.id.etRegistration)
    EditText etRegistration;

    /**
     * Sent unchanged as the pay-type argument of OrderQuoteConfirmEvent; this class never assigns
     * it after construction.
     */
    String mCheckPayType = "";
    /**
     * Null until setOrderDetail runs; the modify, arrow and confirm handlers read it without a
     * null check, so the order must be set before the panel becomes visible and clickable.
     */
    OrderDetail mOrderDetail;
    String mOrdersType;

    //操作状态
    private int mode = UNBID_CLOSE;

    //车辆信息
    @BindView(R.id.llTopCarAxle)
    LinearLayout llTopCarAxle;
    @BindView(R.id.llTopTrailerAxle)
    LinearLayout llTopTrailerAxle;
    @BindView(R.id.llTopCarSpecification)
    LinearLayout llTopCarSpecification;
    @BindView(R.id.llTopTrailerSpecification)
    LinearLayout llTopTrailerSpecification;
    @BindView(R.id.llBidCarAxle)
    LinearLayout llBidCarAxle;
    @BindView(R.id.tvBidCarAxle)
    TextView tvBidCarAxle;
    @BindView(R.id.llBidCarSpecification)
    LinearLayout llBidCarSpecification;
    @BindView(R.id.tvBidCarSpecification)
    TextView tvBidCarSpecification;
    @BindView(R.id.llBidTrailerAxle)
    LinearLayout llBidTrailerAxle;
    @BindView(R.id.tvBidTrailerAxle)
    TextView tvBidTrailerAxle;
    @BindView(R.id.llBidTrailerSpecification)
    LinearLayout llBidTrailerSpecification;
    @BindView(R.id.tvBidTrailerSpecification)
    TextView tvBidTrailerSpecification;

    //填写操作的车辆信息
    @BindView(R.id.etCarSpecification)
    EditText etCarSpecification;
    @BindView(R.id.etTrailerAxle)
    EditText etTrailerAxle;
    @BindView(R.id.etTrailerSpecification)
    EditText etTrailerSpecification;
    @BindView(R.id.etCarAxle)
    EditText etCarAxle;
    @BindView(R.id.llCarSpecification)
    LinearLayout llCarSpecification;
    @BindView(R.id.llCarAxle)
    LinearLayout llCarAxle;
    @BindView(R.id.llTrailerAxle)
    LinearLayout llTrailerAxle;
    @BindView(R.id.llTrailerSpecification)
    LinearLayout llTrailerSpecification;

    public DetailsTemporaryOrderQuoteView(Context context) {
        this(context, null);
    }

    public DetailsTemporaryOrderQuoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so every construction path runs init
     * after the LinearLayout setup.
     */
    public DetailsTemporaryOrderQuoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds a watcher that keeps an EditText in the format accepted by isTwoDecimal by deleting
     * the character just typed when the new text breaks it.
     */
    private TextWatcher createPriceFilter(final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is left alone, so clearing the field is allowed even though
                // isTwoDecimal rejects "".
                if (!isTwoDecimal(editable.toString()) && editable.length() > 0) {
                    // For "12.345" with the cursor at 6, start and end are both 6, so delete(5, 6)
                    // removes the last digit and leaves "12.34".
                    int curPosition = editText.getSelectionStart();
                    int length = editText.getSelectionEnd();
                    // With the cursor at position 0 there is no character before it to remove, so
                    // the invalid text is left in place.
                    if (curPosition < 1) return;
                    Editable newText = editable.delete(curPosition - 1, length);
                    // setText runs this watcher again on the trimmed text; that text is valid, so
                    // the second pass changes nothing and the recursion ends.
                    editText.setText(newText);
                    // The caret goes to the end, because setText resets the selection.
                    editText.setSelection(editable.length());
                }
            }
        };
    }

    private void init() {
        // Clears any children first so the inflated layout is the only content; inflate with
        // attachToRoot true adds it to this view, so binding root binds the fields of this object.
        removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_quote_layout, this, true);
        ButterKnife.bind(root);

        // Binding must come first because refreshViewByMode touches bound views; with the starting
        // UNBID_CLOSE mode this shows the collapsed header, then the whole panel is hidden until
        // setOrderDetail picks a mode.
        refreshViewByMode();
        setVisibility(GONE);

        // Dispatcher carriers see the freight-agent fee rows and no vehicle rows; other carriers
        // get the reverse. The carrier info must already be loaded when the view is built.
        if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
            llBindingDispatcherFee.setVisibility(VISIBLE);
            llBindingCarInfo.setVisibility(GONE);
            llUnbidAgencyFees.setVisibility(VISIBLE);
            llCarInfo.setVisibility(GONE);
        } else {
            llBindingDispatcherFee.setVisibility(GONE);
            llBindingCarInfo.setVisibility(VISIBLE);
            llUnbidAgencyFees.setVisibility(GONE);
            llCarInfo.setVisibility(VISIBLE);
        }

    }

    /**
     * This runs on every UNBID setOrderDetail and on every modify click. Only the first call adds
     * the watchers to the fields; later calls return at once.
     */
    private void initUnbidOpenView() {
        // Without this guard every UNBID load or modify click would stack another set of watchers,
        // doubling deletions and plate lookups.
        if (isUnbidOpenViewInited) return;
        isUnbidOpenViewInited = true;
        // Only the price field gets the format filter here; the fee field's watcher below does its
        // own trimming.
        mPriceEdit.addTextChangedListener(createPriceFilter(mPriceEdit));
        // Fires on each change of the tractor plate: it clears and disables the trailer plate when
        // the tractor plate is empty, wipes the tractor axle and specification, and may start a
        // lookup.
        etPlate.addTextChangedListener(new TextListener() {
            @Override
            protected void onTextChanged(CharSequence s) {
                // 1. 如果车提车牌为空 车板车牌不开放
                if (TextUtils.isEmpty(s)) etRegistration.setText(null);
                // The trailer plate can only be typed once a tractor plate exists; clearing it
                // first also runs the trailer watcher, which wipes the trailer axle and
                // specification.
                etRegistration.setEnabled(!TextUtils.isEmpty(s));

                //重置车轴车型数据
                llCarAxle.setEnabled(false);
                llCarSpecification.setEnabled(false);
                etCarAxle.setText(null);
                etCarSpecification.setText(null);

                // 1. 如果车提车牌长度大于5位
                // 2. 订单轴数开放
                // 满足上述条件才去查询和设置
                if (s.length() >= 6) {
                    // The lookup runs only when the order asks for an axle or a specification;
                    // otherwise the picker rows stay disabled.
                    if (mOrderDetail != null && (mOrderDetail.carAxleFlag || mOrderDetail.carSpecificationFlag)) {
                        llCarAxle.setEnabled(true);
                        llCarSpecification.setEnabled(true);

                        // The cast needs the view's context to be a FragmentActivity; the loading
                        // indicator started here is hidden in the response callback.
                        AppManager.getInstance().showLoading((FragmentActivity) getContext(), getResources().getString(R.string.text_loading), true);
                        //根据车牌号查询车轴车型
                        AppManager.getInstance().getCarrierApi().getAxleSpecification(s.toString()).asyncResult().observe((FragmentActivity) getContext(), response -> {
                            AppManager.getInstance().hideLoading();
                            if (response != null && response.getData() != null) {
                                if (response.getData().getAxle() != null)
                                    etCarAxle.setText(response.getData().getAxle());
                                if (response.getData().getSpecification() != null)
                                    etCarSpecification.setText(response.getData().getSpecification());
                            }
                        });
                    }
                }
            }
        });
        // The same reset-and-lookup flow for the trailer plate, filling the trailer axle and
        // specification fields; this watcher does not clear any other field when empty.
        etRegistration.addTextChangedListener(new TextListener() {
            @Override
            protected void onTextChanged(CharSequence s) {
                //重置车轴车型数据
                llTrailerAxle.setEnabled(false);
                llTrailerSpecification.setEnabled(false);
                etTrailerAxle.setText(null);
                etTrailerSpecification.setText(null);

                // 1. 如果挂车车牌长度大于5位
                // 2. 订单轴数开放
                // 满足上述条件才去查询和设置
                if (s.length() >= 6) {
                    if (mOrderDetail != null && (mOrderDetail.carAxleFlag || mOrderDetail.carSpecificationFlag)) {
                        llTrailerAxle.setEnabled(true);
                        llTrailerSpecification.setEnabled(true);

                        AppManager.getInstance().showLoading((FragmentActivity) getContext(), getResources().getString(R.string.text_loading), true);
                        //根据车牌号查询车轴车型
                        AppManager.getInstance().getCarrierApi().getAxleSpecification(s.toString()).asyncResult().observe((FragmentActivity) getContext(), response -> {
                            AppManager.getInstance().hideLoading();
                            if (response != null && response.getData() != null) {
                                if (response.getData().getAxle() != null)
                                    etTrailerAxle.setText(response.getData().getAxle());
                                if (response.getData().getSpecification() != null)
                                    etTrailerSpecification.setText(response.getData().getSpecification());
                            }
                        });
                    }
                }
            }
        });

        // Only dispatcher carriers get the fee watcher; for others the method ends after the two
        // plate watchers.
        if (!CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) return;
        // The tax rate is read once, when the watchers are attached, and the fee watcher keeps
        // using that value.
        double freightAgentTaxRate = AppManager.getInstance().getCarrierInfo().freightAgentTaxRate;
        // Keeps the fee field in the price format and writes the fee after tax into
        // tvUnbidAgencyFeesReal.
        etFreightAgentFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BigDecimal freight;
                // Invalid input is trimmed as in createPriceFilter, then the label is recomputed
                // from the trimmed text.
                if (!isTwoDecimal(editable.toString()) && editable.length() > 0) {
                    int curPosition = etFreightAgentFee.getSelectionStart();
                    int length = etFreightAgentFee.getSelectionEnd();
                    if (curPosition < 1) return;
                    Editable newText = editable.delete(curPosition - 1, length);
                    etFreightAgentFee.setText(newText);
                    if (newText.length() > 0) {
                        freight = new BigDecimal(newText.toString());
                        // Tax is fee × rate ÷ 100, rounded half-up to two places; for fee 1000 and
                        // rate 6.0 it is 60.00, so the label reads "940.00 元". Dividing by 100
                        // always ends, so divide without a scale cannot throw.
                        BigDecimal taxRate = freight.multiply(BigDecimal.valueOf(freightAgentTaxRate)).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvUnbidAgencyFeesReal.setText((freight.subtract(taxRate)) + " 元");
                    }
                    etFreightAgentFee.setSelection(editable.length());
                } else if (editable.length() > 0) {
                    // Valid input always starts with a digit, so the BigDecimal parse accepts it,
                    // including a trailing dot such as "12.".
                    freight = new BigDecimal(editable.toString());
                    BigDecimal taxRate = freight.multiply(BigDecimal.valueOf(freightAgentTaxRate)).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    tvUnbidAgencyFeesReal.setText((freight.subtract(taxRate)) + " 元");
                } else tvUnbidAgencyFeesReal.setText("0.0 元");
            }
        });
    }

    /**
     * Accepts 1 to 7 integer digits, an optional dot and up to 2 decimals. "1234567" and
     * "1234567.89" pass. "12345678" matches the pattern as seven digits plus a trailing decimal
     * part, but it has no dot and is longer than 7, so it is rejected. "" and "12.345" fail the
     * pattern.
     */
    private boolean isTwoDecimal(String str) {
        boolean notFormat = !str.matches("^\\d{1,7}\\.?\\d{0,2}$");
        if (notFormat) return false;
        else return str.contains(".") || str.length() <= 7;
    }

    /**
     * Applies the current mode to the section visibilities; each case sets every section it relies
     * on, so the result does not depend on the previous mode.
     */
    private void refreshViewByMode() {

        switch (mode) {
            case UNBID:
                setVisibility(VISIBLE);
                mUnbidOPenLayout.setVisibility(VISIBLE);
                mUnbidCloseLayout.setVisibility(GONE);
                mBiddingLayout.setVisibility(GONE);
                mBiddingBtnLayout.setVisibility(GONE);
                break;

            case UNBID_CLOSE:
                setVisibility(VISIBLE);
                mUnbidOPenLayout.setVisibility(GONE);
                mUnbidCloseLayout.setVisibility(VISIBLE);
                mBiddingLayout.setVisibility(GONE);
                mBiddingBtnLayout.setVisibility(GONE);
                break;

            // BIDDING and REJECT show the same sections, and only the cancel button's enabled
            // state tells them apart.
            case BIDDING: //已报价时，报价按钮不可用
                setVisibility(VISIBLE);
                mUnbidOPenLayout.setVisibility(GONE);
                mUnbidCloseLayout.setVisibility(GONE);
                mBiddingLayout.setVisibility(VISIBLE);
                mBiddingBtnLayout.setVisibility(VISIBLE);
                mCancelBtn.setEnabled(true);
                break;

            case BIDDEN:
                setVisibility(VISIBLE);
                mUnbidOPenLayout.setVisibility(GONE);
                mUnbidCloseLayout.setVisibility(GONE);
                mBiddingLayout.setVisibility(VISIBLE);
                mBiddingBtnLayout.setVisibility(GONE);
                // BIDDEN returns early so its message stays visible; the cases that break fall
                // through to hide it.
                mBiddenStateTvMsg.setVisibility(VISIBLE);
                return;

            case HIDE:
                // Hides the whole panel and leaves the inner sections as they were, so a later
                // mode change sets them again.
                setVisibility(GONE);
                return;
            case REJECT:
                setVisibility(VISIBLE);
                mUnbidOPenLayout.setVisibility(GONE);
                mUnbidCloseLayout.setVisibility(GONE);
                mBiddingLayout.setVisibility(VISIBLE);
                mBiddingBtnLayout.setVisibility(VISIBLE);
                mCancelBtn.setEnabled(false);
                break;
            default:
                return;
        }

        // Reached only by UNBID, UNBID_CLOSE, BIDDING and REJECT.
        mBiddenStateTvMsg.setVisibility(GONE);
    }

    /**
     * Reads mOrderDetail.status for BIDDEN orders, so mOrderDetail must be set first, as
     * setOrderDetail does.
     */
    private void setOrderTypeMode(String ordersType) {

        // 未报价
        if ("UNBID".equals(ordersType)) {
            // An unbid order starts collapsed; the watchers are attached now so the form is ready
            // when the header is tapped.
            mode = UNBID_CLOSE;
            //初始化未报价模式下需要可编辑的控件事件
            initUnbidOpenView();
        }

        // 已报价
        else if ("BIDDEN".equals(ordersType)) {

            // 待承运商确认
            if ("BIDDING".equals(mOrderDetail.status)) {
                // 1.判断拒绝次数
                // 2.获取拒绝次数
                int rejectCount = mOrderDetail.rejectCount;
                // A rejectCount other than 0 or 1 sets no mode, so the panel keeps whatever mode
                // it had before.
                if (rejectCount == 0) mode = BIDDING;
                else if (rejectCount == 1) mode = REJECT;

            } else if ("WAIT_CONFIRM".equals(mOrderDetail.status)) {
                // 报界面 不可操作
                mode = BIDDEN;
            } else {
                // Any other status of a bidden order hides the panel, as does any order type other
                // than UNBID or BIDDEN.
                mode = HIDE;
            }
        } else {
            mode = HIDE;
        }
    }

    /**
     * Returns the confirm button to posting OrderQuoteConfirmEvent; without this call, a finished
     * modify would keep sending modify events.
     */
    void clearModifyPriceStatus() {
        isClickedQuoteModifyBtn = false;
    }

    @OnClick(R.id.mUnbidCloseLayout)
    void onUnbidCloseLayoutClicked() {
        // Tapping the collapsed header opens the entry form.
        mode = UNBID;
        refreshViewByMode();
    }

    /**
     * Closes the entry form. In modify mode it goes back to the bidding or reject view by
     * rejectCount and ends modify mode; otherwise it collapses to the header. The keyboard is
     * hidden in both cases.
     */
    @OnClick(R.id.mDownArrowImg)
    void onDownArrowImgClicked() {
        // 此变量为true 进入修改报价流程, 刷新下拉选框
        if (isClickedQuoteModifyBtn) {
            // 修改状态 置否
            // 重置回点击前的状态
            if (mOrderDetail.rejectCount == 0) mode = BIDDING;
            else if (mOrderDetail.rejectCount == 1) mode = REJECT;
            isClickedQuoteModifyBtn = false;
        } else {
            mode = UNBID_CLOSE;
        }
        refreshViewByMode();
        Utils.hideKeyboard((FragmentActivity) getContext());
    }

    // 修改按钮
    @OnClick(R.id.mModifyBtn)
    void onBtnQuoteModifyClicked() {
        // Setting the flag first makes the next confirm post OrderQuoteModifyEvent instead of
        // OrderQuoteConfirmEvent.
        isClickedQuoteModifyBtn = true;
        mode = UNBID;
        refreshViewByMode();
        // A bidden order never ran setOrderTypeMode's UNBID branch, so the watchers may be
        // attached only now, before the fields are prefilled.
        initUnbidOpenView();
        String price;
        EditText editText;
        // Dispatchers get the order price and agent fee back; other carriers get their own quote
        // price plus the stored vehicle details.
        if (CarrierType.isDispatcher(AppManager.getInstance().getCarrierInfo().type)) {
            price = Utils.formatMoney(mOrderDetail.price);
            mPriceEdit.setText(price);
            mPriceEdit.setSelection(price.length());
            // price is reused for the fee text, so the final setSelection uses the fee's length on
            // etFreightAgentFee.
            price = Utils.formatMoney(mOrderDetail.freightAgentFee);
            etFreightAgentFee.setText(price);
            editText = etFreightAgentFee;
        } else {
            price = Utils.formatMoney(mOrderDetail.carrierQuotePrice);
            // The plate is set before its axle and specification because the plate watcher wipes
            // those fields; setting them afterwards keeps the stored values, though a lookup
            // started by the plate can still overwrite them when it returns.
            etPlate.setText(mOrderDetail.license);
            etCarAxle.setText(mOrderDetail.carAxle);
            etCarSpecification.setText(mOrderDetail.carSpecification);
            // The same order applies to the trailer: plate first, then axle and specification.
            etRegistration.setText(mOrderDetail.quoteTrailerInfo);
            etTrailerAxle.setText(mOrderDetail.trailerAxle);
            etTrailerSpecification.setText(mOrderDetail.trailerSpecification);
            mPriceEdit.setText(price);
            editText = mPriceEdit;
        }
        // Puts the caret at the end of the field that was filled last.
        editText.setSelection(price.length());
    }

    @OnClick(R.id.mCancelBtn)
    void onBtnQuoteCancelClicked() {
        // Cancel does no work here; it only posts the event for a listener elsewhere.
        EventBusUtils.post(new OrderQuoteCancelEvent());
    }

    @OnClick(R.id.mConfirmQuoteBtn)
    void onBtnQuoteConfirmClicked() {
        // Every field is read, whatever the carrier type, so text left in a hidden field is still
        // sent with the event.
        final String quotePrice = mPriceEdit.getText().toString();
        final String freightAgentFee = etFreightAgentFee.getText().toString();
        final String quoteLicense = etPlate.getText().toString().trim();
        final String quoteCarAxle = etCarAxle.getText().toString().trim();
        final String quoteCarSpecification = etCarSpecification.getText().toString().trim();
        final String quoteTrailerInfo = etRegistration.getText().toString().trim();
        final String quoteTrailerAxle = etTrailerAxle.getText().toString().trim();
        final String quoteTrailerSpecification = etTrailerSpecification.getText().toString().trim();
        // Vehicle checks run in order and stop at the first failure. With a plate entered,
        // carAxleFlag true and no axle, the first toast shows and no event is posted; an empty
        // plate skips its two checks. The price is not checked here.
        if (!TextUtils.isEmpty(quoteLicense) && mOrderDetail.carAxleFlag && TextUtils.isEmpty(quoteCarAxle)) {
            AppManager.getInstance().getBestKit().toast().toast("请选择车辆轴数");
            return;
        }
        if (!TextUtils.isEmpty(quoteLicense) && mOrderDetail.carSpecificationFlag && TextUtils.isEmpty(quoteCarSpecification)) {
            AppManager.getInstance().getBestKit().toast().toast("请选择车辆规格");
            return;
        }
        if (!TextUtils.isEmpty(quoteTrailerInfo) && mOrderDetail.carAxleFlag && TextUtils.isEmpty(quoteTrailerAxle)) {
            AppManager.getInstance().getBestKit().toast().toast("请选择挂车轴数");
            return;
        }
        if (!TextUtils.isEmpty(quoteTrailerInfo) && mOrderDetail.carSpecificationFlag && TextUtils.isEmpty(quoteTrailerSpecification)) {
            AppManager.getInstance().getBestKit().toast().toast("请选择挂车规格");
            return;
        }
        // 调用的不同接口
        EventBusUtils.post((isClickedQuoteModifyBtn) ?
                new OrderQuoteModifyEvent(quotePrice, freightAgentFee, quoteLicense, quoteTrailerInfo, quoteCarAxle, quoteCarSpecification, quoteTrailerAxle, quoteTrailerSpecification) :
                new OrderQuoteConfirmEvent(quotePrice, mCheckPayType, freightAgentFee, quoteLicense, quoteTrailerInfo, quoteCarAxle, quoteCarSpecification, quoteTrailerAxle, quoteTrailerSpecification));
    }

    /**
     * Shown only in BIDDEN mode; refreshViewByMode hides this text in every other mode that draws
     * the panel.
     */
    public void setBiddenStateMsg(String msg) {
        mBiddenStateTvMsg.setText(msg);
    }

    /**
     * Fills the quoted-price text in the bidding section that BIDDING, BIDDEN and REJECT show.
     */
    public void setCarrierQuotePrice(String msg) {
        mBiddingStateTv.setText(msg);
    }

    /**
     * Fills the read-only bidding section. Each vehicle row is hidden when its value is empty, and
     * an axle or specification row is shown only when its plate is set. setOrderDetail also sets
     * these same bid rows by the order flags, so whichever of the two runs last decides what is
     * visible.
     */
    public void setFreightAgentFee(double freightAgentFee, double agencyFees, double agencyFeeReal, String license, String trailerInfo, String quoteCarAxle, String carSpecification, String quoteTrailerAxle, String quoteTrailerSpecification) {
        // Amounts go through Utils.formatMoney and get a "¥" prefix.
        tvFreight.setText("¥" + Utils.formatMoney(freightAgentFee));
        tvAgencyFees.setText("¥" + Utils.formatMoney(agencyFees));
        tvAgencyFeeReal.setText("¥" + Utils.formatMoney(agencyFeeReal));
        //车辆信息
        if (TextUtils.isEmpty(license)) {
            llPlate.setVisibility(GONE);
            llBidCarAxle.setVisibility(GONE);
            llBidCarSpecification.setVisibility(GONE);
        } else {
            llPlate.setVisibility(VISIBLE);
            tvPlate.setText(license);
            if (TextUtils.isEmpty(quoteCarAxle))
                llBidCarAxle.setVisibility(GONE);
            else {
                llBidCarAxle.setVisibility(VISIBLE);
                tvBidCarAxle.setText(quoteCarAxle);
            }
            if (!TextUtils.isEmpty(carSpecification)) {
                llBidCarSpecification.setVisibility(VISIBLE);
                tvBidCarSpecification.setText(carSpecification);
            } else {
                llBidCarSpecification.setVisibility(GONE);
            }
        }
        // The trailer rows follow the same rules as the tractor rows above.
        if (TextUtils.isEmpty(trailerInfo)) {
            llRegistration.setVisibility(GONE);
            llBidTrailerAxle.setVisibility(GONE);
            llBidTrailerSpecification.setVisibility(GONE);
        } else {
            llRegistration.setVisibility(VISIBLE);
            tvRegistration.setText(trailerInfo);
            if (TextUtils.isEmpty(quoteTrailerAxle))
                llBidTrailerAxle.setVisibility(GONE);
            else {
                llBidTrailerAxle.setVisibility(VISIBLE);
                tvBidTrailerAxle.setText(quoteTrailerAxle);
            }
            if (!TextUtils.isEmpty(quoteTrailerSpecification)) {
                llBidTrailerSpecification.setVisibility(VISIBLE);
                tvBidTrailerSpecification.setText(quoteTrailerSpecification);
            } else {
                llBidTrailerSpecification.setVisibility(GONE);
            }
        }
    }

    /**
     * Steps run in a fixed order: store the order, derive the mode, apply visibility, then set up
     * the axle and specification rows by the order's flags. orderDetail must not be null.
     */
    public void setOrderDetail(OrderDetail orderDetail, String ordersType) {
        mOrderDetail = orderDetail;
        mOrdersType = ordersType;
        setOrderTypeMode(ordersType);
        refreshViewByMode();
        //车辆信息设置
        if (orderDetail.carAxleFlag) {
            llBidCarAxle.setVisibility(View.VISIBLE);
            llBidTrailerAxle.setVisibility(View.VISIBLE);
            llTopCarAxle.setVisibility(View.VISIBLE);
            llTopTrailerAxle.setVisibility(View.VISIBLE);
            llCarAxle.setEnabled(false);
            llTrailerAxle.setEnabled(false);

            // setOnClickListener replaces the listener from an earlier call, so repeated
            // setOrderDetail calls leave one listener per row.
            llCarAxle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's result is cast to String and written into the matching field; a
                    // non-String result would throw ClassCastException.
                    AppManager.getInstance().showAxleSpecificationDialog((FragmentActivity) getContext(), 1, new BestFragment.ViewCallback<Object>() {
                        @Override
                        public void onViewCallback(Object data) {
                            etCarAxle.setText((String) data);
                        }
                    });
                }
            });

            llTrailerAxle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().showAxleSpecificationDialog((FragmentActivity) getContext(), 1, new BestFragment.ViewCallback<Object>() {
                        @Override
                        public void onViewCallback(Object data) {
                            etTrailerAxle.setText((String) data);
                        }
                    });
                }
            });
        } else {
            // Without the axle flag, every axle row in the top and bid sections is hidden and no
            // picker listener is set here.
            llBidCarAxle.setVisibility(View.GONE);
            llBidTrailerAxle.setVisibility(View.GONE);
            llTopCarAxle.setVisibility(View.GONE);
            llTopTrailerAxle.setVisibility(View.GONE);
        }
        // Specification rows follow the same pattern, with the car and trailer pickers passing
        // different type arguments to the dialog.
        if (orderDetail.carSpecificationFlag) {
            llBidCarSpecification.setVisibility(View.VISIBLE);
            llBidTrailerSpecification.setVisibility(View.VISIBLE);
            llTopCarSpecification.setVisibility(View.VISIBLE);
            llTopTrailerSpecification.setVisibility(View.VISIBLE);
            llCarSpecification.setEnabled(false);
            llTrailerSpecification.setEnabled(false);

            llCarSpecification.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().showAxleSpecificationDialog((FragmentActivity) getContext(), 2, new BestFragment.ViewCallback<Object>() {
                        @Override
                        public void onViewCallback(Object data) {
                            etCarSpecification.setText((String) data);
                        }
                    });
                }
            });

            llTrailerSpecification.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().showAxleSpecificationDialog((FragmentActivity) getContext(), 3, new BestFragment.ViewCallback<Object>() {
                        @Override
                        public void onViewCallback(Object data) {
                            etTrailerSpecification.setText((String) data);
                        }
                    });
                }
            });
        } else {
            // Without the specification flag, every specification row is hidden.
            llBidCarSpecification.setVisibility(View.GONE);
            llBidTrailerSpecification.setVisibility(View.GONE);
            llTopCarSpecification.setVisibility(View.GONE);
            llTopTrailerSpecification.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the plates here runs their watchers if they are attached, which clears the axle and
     * specification fields and may start a lookup.
     */
    public void setQuotePrice(String price, String freightAgentFee, String license, String trailerInfo) {
        mPriceEdit.setText(price);
        etFreightAgentFee.setText(freightAgentFee);
        etPlate.setText(license);
        etRegistration.setText(trailerInfo);
    }
}
