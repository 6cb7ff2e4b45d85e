/*
 * Wires OrderDetailActivity's widget fields to views found through a source object by layout id,
 * and connects five buttons to the activity's click handlers. inject must run before any activity
 * code reads the fields. reset clears every field that inject assigns, in the same order. Four of
 * the clicked buttons are also stored in fields; the submit-driver button only gets a listener.
 */
package best.carrier.android.Activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.R;

import butterknife.ButterKnife;

/**
 * All members are static and the class keeps no state, so one activity can be injected again after
 * reset.
 */
public class OrderDetailActivity$$ViewInjector  {

    /**
     * Each lookup result is cast to the field's declared type. If the layout holds a view of
     * another class under that id, this line throws a ClassCastException straight away instead of
     * failing later. The third argument is a descriptive label passed along with the id.
     */
    public static void inject(ButterKnife.Finder finder, final OrderDetailActivity activity, Object source) {
        activity.orderDetailLayout = (LinearLayout) finder.a(source, R.id.ll_orderdetail, "field 'mllOrderDetail'");
        activity.stateText = (TextView) finder.a(source, R.id.tv_state, "field 'mTvState'");
        activity.resetInfoLayout = (LinearLayout) finder.a(source, R.id.ll_reset_info, "field 'mLlResetInfo'");
        activity.reDriverNameText = (TextView) finder.a(source, R.id.tv_re_drivername, "field 'mTvReDriverName'");
        activity.rePhoneText = (TextView) finder.a(source, R.id.tv_re_phone, "field 'mTvRePhone'");
        activity.reLicenceText = (TextView) finder.a(source, R.id.tv_re_licence, "field 'mTvReLicence'");
        activity.reCoupleCarLicenceText = (TextView) finder.a(source, R.id.tv_re_couple_car_licence, "field 'mTvReCoupleCarLicence'");
        activity.submitDriverLayout = (LinearLayout) finder.a(source, R.id.ll_submit_driver, "field 'mLlSubmitDriver'");
        // This local is reused for each clicked button, so one lookup result can be both stored in
        // a field and given a listener before the next id is read.
        View view;
        view = finder.a(source, R.id.btn_upload_img, "field 'mBtnUploadImg' and method 'changeuploadImg'");
        activity.uploadImgButton = (Button) view;
        // The anonymous listeners capture the final activity parameter and forward each tap to a
        // protected activity method. They ignore the clicked view argument.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onUploadPhotoClick();
            }
        });
        view = finder.a(source, R.id.btn_change_driver, "field 'mBtnChangeDriver' and method 'changeDriver'");
        activity.changeDriverButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onChangeDriverClick();
            }
        });
        activity.actionLayout = (LinearLayout) finder.a(source, R.id.ll_0, "field 'mLl0'");
        activity.orderInfoLayout = (LinearLayout) finder.a(source, R.id.ll_orderinfo, "field 'mLlOrderInfo'");
        activity.orderAddressLayout = (LinearLayout) finder.a(source, R.id.ll_orderAddressInfo, "field 'mLlOrderAddressInfo'");
        // abnormalSignLine, and lineView further down, are declared as plain View fields, so these
        // two assignments need no cast.
        activity.abnormalSignLine = finder.a(source, R.id.v_abnormal_sign_line, "field 'mVAbnormalSignLine'");
        activity.abnormalSignText = (TextView) finder.a(source, R.id.tv_abnormal_sign, "field 'mTvAbnormalSign'");
        activity.abnormalSignReasonText = (TextView) finder.a(source, R.id.tv_abnormal_sign_reason, "field 'mTvAbnormalSignReason'");
        activity.vehicleTypeText = (TextView) finder.a(source, R.id.tv_vehicletype, "field 'mTvVehicleType'");
        activity.goodsNameText = (TextView) finder.a(source, R.id.tv_goodsname, "field 'mTvGoodsName'");
        activity.goodsWeightText = (TextView) finder.a(source, R.id.tv_goodsweight, "field 'mTvGoodsWeight'");
        activity.goodsBulkText = (TextView) finder.a(source, R.id.tv_goodsbulk, "field 'mTvGoodsBulk'");
        activity.orderTimeText = (TextView) finder.a(source, R.id.tv_ordertime, "field 'mTvOrderTime'");
        activity.winBidTimeText = (TextView) finder.a(source, R.id.tv_winbid_time, "field 'mTvWinbidTime'");
        activity.assignTimeText = (TextView) finder.a(source, R.id.tv_assigntime, "field 'mTvAssignTime'");
        activity.cancelTimeText = (TextView) finder.a(source, R.id.tv_canceltime, "field 'mTvCancelTime'");
        activity.finishTimeText = (TextView) finder.a(source, R.id.tv_finishtime, "field 'mTvFinishTime'");
        activity.orderIdText = (TextView) finder.a(source, R.id.tv_orderid, "field 'mTvOrderId'");
        activity.quotedCarrierText = (TextView) finder.a(source, R.id.tv_quoted_carrier, "field 'mTvQuotedCarrier'");
        activity.actualLineText = (TextView) finder.a(source, R.id.tv_actual_line_name, "field 'mTvActualLineName'");
        activity.actualVehicleText = (TextView) finder.a(source, R.id.tv_actual_vehicle, "field 'mTvActualVehicle'");
        activity.orderStateText = (TextView) finder.a(source, R.id.tv_orderstate, "field 'mTvOrderState'");
        activity.extraInfoText = (TextView) finder.a(source, R.id.tv_extrainfo, "field 'mTvExtraInfo'");
        activity.extraInfoLayout = (LinearLayout) finder.a(source, R.id.ll_extrainfo, "field 'mLlExtraInfo'");
        activity.quotePriceLayout = (LinearLayout) finder.a(source, R.id.ll_quote_price, "field 'mLlQuotePriceInfo'");
        activity.carrierQuotePriceText = (TextView) finder.a(source, R.id.tv_carrierquoteprice, "field 'mTvCarrierQuotePrice'");
        activity.sumIncomeText = (TextView) finder.a(source, R.id.tv_sumincome, "field 'mTvSumIncome'");
        // The fee-detail button forwards to showFeeDetail, which reads the activity's loaded
        // orderDetail.
        view = finder.a(source, R.id.btn_feedetail, "field 'mBtnFeeDetail' and method 'getFeeDetail'");
        activity.feeDetailButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showFeeDetail();
            }
        });
        activity.quotePriceContainer = (LinearLayout) finder.a(source, R.id.ll_quote_panel, "field 'mLlQuotePrice'");
        activity.editQuotePriceLayout = (RelativeLayout) finder.a(source, R.id.rl_edit_quote_price, "field 'mRlEditQuotePrice'");
        activity.priceEdit = (EditText) finder.a(source, R.id.et_price, "field 'mEtPrice'");
        activity.payTypeLayout = (LinearLayout) finder.a(source, R.id.ll_paytype, "field 'mllPayType'");
        activity.payTypeDesText = (TextView) finder.a(source, R.id.tv_pay_des, "field 'mTvPayTypeDes'");
        // The quote button both submits a price and switches back into edit mode. onQuoteClick
        // picks between the two from the activity's quoteMode flag.
        view = finder.a(source, R.id.btn_quote, "field 'mBtnQuote' and method 'getQuoteOk'");
        activity.quoteButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onQuoteClick();
            }
        });
        activity.extraServiceText = (TextView) finder.a(source, R.id.tv_extra_service, "field 'mTvExtraService'");
        activity.receiverAddressText = (TextView) finder.a(source, R.id.tv_reovery_addr, "field 'mTvReciverAddress'");
        activity.receiverInfoText = (TextView) finder.a(source, R.id.tv_receiver_info, "field 'mTvReciverInfo'");
        activity.lineView = finder.a(source, R.id.v_line, "field 'mVLine'");
        // This button has no field. The listener is attached straight to the lookup result, so
        // reset has nothing to clear for it.
        finder.a(source, R.id.btn_submit_driver, "method 'submitDriver'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onSubmitDriverClick();
            }
        });
    }

    /**
     * Only the field references are cleared. The click listeners set in inject stay attached to
     * their views and keep a reference to the activity for as long as those views exist.
     */
    public static void reset(OrderDetailActivity activity) {
        activity.orderDetailLayout = null;
        activity.stateText = null;
        activity.resetInfoLayout = null;
        activity.reDriverNameText = null;
        activity.rePhoneText = null;
        activity.reLicenceText = null;
        activity.reCoupleCarLicenceText = null;
        activity.submitDriverLayout = null;
        activity.uploadImgButton = null;
        activity.changeDriverButton = null;
        activity.actionLayout = null;
        activity.orderInfoLayout = null;
        activity.orderAddressLayout = null;
        activity.abnormalSignLine = null;
        activity.abnormalSignText = null;
        activity.abnormalSignReasonText = null;
        activity.vehicleTypeText = null;
        activity.goodsNameText = null;
        activity.goodsWeightText = null;
        activity.goodsBulkText = null;
        activity.orderTimeText = null;
        activity.winBidTimeText = null;
        activity.assignTimeText = null;
        activity.cancelTimeText = null;
        activity.finishTimeText = null;
        activity.orderIdText = null;
        activity.quotedCarrierText = null;
        activity.actualLineText = null;
        activity.actualVehicleText = null;
        activity.orderStateText = null;
        activity.extraInfoText = null;
        activity.extraInfoLayout = null;
        activity.quotePriceLayout = null;
        activity.carrierQuotePriceText = null;
        activity.sumIncomeText = null;
        activity.feeDetailButton = null;
        activity.quotePriceContainer = null;
        activity.editQuotePriceLayout = null;
        activity.priceEdit = null;
        activity.payTypeLayout = null;
        activity.payTypeDesText = null;
        activity.quoteButton = null;
        activity.extraServiceText = null;
        activity.receiverAddressText = null;
        activity.receiverInfoText = null;
        activity.lineView = null;
    }
}
