/*
 * Wires PaymentDetailActivity to its layout. The constructor looks up each bound view by id,
 * assigns it to the activity's fields, and attaches debounced click listeners that call
 * getViewChange and getBack. unbind reverses this by clearing the fields and listeners, and it may
 * be called only once per binding.
 */
package best.carrier.android.ui.withdraw;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentDetailActivity_ViewBinding implements Unbinder {
    private PaymentDetailActivity target;

    /**
     * Kept so unbind can detach the listener later; backClickView serves the same purpose.
     */
    private View orderDetailClickView;

    private View backClickView;

    @UiThread
    public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentDetailActivity_ViewBinding(final PaymentDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is missing or
        // the view has another type.
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'mTvStatus'", TextView.class);
        target.mTvStatusFlag = Utils.findRequiredViewAsType(source, R.id.tv_detail_status_flag, "field 'mTvStatusFlag'", TextView.class);

        target.mTvWithDrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mTvWithDrawMoney'", TextView.class);
        target.mTvWithDrawMoneyInfo = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money_info, "field 'mTvWithDrawMoneyInfo'", TextView.class);
        target.mTvRaeLab = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_rae_lab, "field 'mTvRaeLab'", TextView.class);
        target.mTvRae = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_rae, "field 'mTvRae'", TextView.class);
        target.mTvSumFee = Utils.findRequiredViewAsType(source, R.id.tv_sum_fee, "field 'mTvSumFee'", TextView.class);
        target.mTvPayApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_apply_time, "field 'mTvPayApplyTime'", TextView.class);
        // The order-detail row is both a field and a click target, so it is found once, cast for
        // the field, and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.rl_change_to_order_detail, "field 'mRlOrederDetail' and method 'getViewChange'");
        target.mRlOrederDetail = Utils.castView(view, R.id.rl_change_to_order_detail, "field 'mRlOrederDetail'", RelativeLayout.class);

        this.orderDetailClickView = view;
        // The debouncing listener drops rapid repeat clicks before passing one on to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getViewChange();
            }
        });

        // The back icon has no field; it is looked up only to attach the getBack listener.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'getBack'");

        this.backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentDetailActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStatus = null;
        target.mTvStatusFlag = null;

        target.mTvWithDrawMoney = null;
        target.mTvWithDrawMoneyInfo = null;
        target.mTvRaeLab = null;
        target.mTvRae = null;
        target.mTvSumFee = null;
        target.mTvPayApplyTime = null;
        target.mRlOrederDetail = null;


        // Removing the listeners stops these views from calling into the activity after unbind.
        this.orderDetailClickView.setOnClickListener(null);
        this.orderDetailClickView = null;


        this.backClickView.setOnClickListener(null);
        this.backClickView = null;
    }
}
