/*
 * Supplies payment record rows to a ListView. setData replaces the backing list and notifies
 * observers, and getView recycles row views through a holder kept in the view tag. setConvertView
 * fills the status and received amount, the payment time, the order total, the balance and the
 * service fee, hiding each line that has no value. removeItem and cleanAllData edit the same list.
 */
package best.carrier.android.ui.order.fee;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.PaymentBills;
import best.carrier.android.data.enums.PaymentStatus;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/** 费用信息Adapter */
public class FeeDetailItemAdapter extends BaseAdapter {
    private List<PaymentBills> mItems = new ArrayList<>();
    private Context mContext = null;
    private LayoutInflater mInflater;

    public FeeDetailItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Does not notify observers. setData calls it and then notifies after refilling the list.
     */
    public void cleanAllData() {
        if (mItems == null) {
            return;
        }
        mItems.clear();
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public PaymentBills getItem(int position) {
        if (mItems == null) {
            return null;
        }

        // A position of -1 gives null, as do positions at or past the end.
        if (position == -1) {
            return null;
        }

        if (position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated against the parent without attaching to it, and its holder is
            // stored in the tag for reuse.
            convertView = mInflater.inflate(R.layout.item_payment_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setConvertView(holder, position);
        return convertView;
    }

    /**
     * A position of -1 or one past the end changes nothing and sends no notification.
     */
    public void removeItem(int position) {
        if (mItems == null) {
            return;
        }

        if (position == -1) {
            return;
        }
        if (position < mItems.size()) {
            mItems.remove(position);
            this.notifyDataSetChanged();
        }
    }

    public void setData(List<PaymentBills> data) {
        // Unlike clearing, a null or empty argument keeps the current rows, so this method cannot
        // be used to empty the list.
        if (data == null || data.size() == 0 || mItems == null) {
            return;
        }
        this.cleanAllData();
        mItems.addAll(data);
        this.notifyDataSetChanged();
    }

    private void setConvertView(FeeDetailItemAdapter.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Any negative position returns before touching the holder, leaving the row's views as
        // they were.
        if (position < -1) {
            return;
        }

        if (position == -1) {
            return;
        }

        PaymentBills item = getItem(position);

        // Built as the status text, a space, then the formatted received amount. Either part is
        // left out when missing, so an item with no status and no amount shows an empty line.
        String amountStr = "";
        if (item.status != null) {
            amountStr = PaymentStatus.getStatusStr(item.status) + " ";
        }
        if (!TextUtils.isEmpty(item.realProceeds)) {
            amountStr = amountStr + Utils.formatCurrency(item.realProceeds);
        }

        holder.mTvActualFee.setText(amountStr);

        // A time of zero or below hides the line instead of showing a formatted date.
        if (item.payTime < 0 || item.payTime == 0) {
            holder.mTvPayApplyTime.setVisibility(View.GONE);
        } else {
            holder.mTvPayApplyTime.setVisibility(View.VISIBLE);
            holder.mTvPayApplyTime.setText(TimeUtil.formatDotDateTime(item.payTime));
        }

        // Payment types other than WITHDRAW, or an empty type, leave mTvTotalFee hidden.
        holder.mTvTotalFee.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.paymentType)) {
            if ("WITHDRAW".equals(item.paymentType)) {
                // amountStr is reused from here on; its earlier value has already been set on
                // mTvActualFee.
                amountStr = "订单总额 " + Utils.formatCurrency(item.totalFee);
                holder.mTvTotalFee.setText(amountStr);
                holder.mTvTotalFee.setVisibility(View.VISIBLE);
            } else if ("MORTGAGE".equals(item.paymentType))  {
                holder.mTvTotalFee.setVisibility(View.GONE);
            }
        }


        // Each fee line below is shown only when its string is non-empty, with a fixed label in
        // front of the formatted amount.
        if (!TextUtils.isEmpty(item.mortgageFee)) {
            amountStr = "余款金额 " + Utils.formatCurrency(item.mortgageFee);
            holder.mTvMortgageFee.setText(amountStr);
            holder.mTvMortgageFee.setVisibility(View.VISIBLE);
        } else {
            holder.mTvMortgageFee.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.serviceFee)) {
            // The service fee label comes from the current carrier info held by the AppManager
            // singleton.
            amountStr = AppManager.getInstance().getCarrierInfo().getServiceFeeStr() + " " + Utils.formatCurrency(item.serviceFee);
            holder.mTvServiceFee.setText(amountStr);
            holder.mTvServiceFee.setVisibility(View.VISIBLE);
        } else {
            holder.mTvServiceFee.setVisibility(View.GONE);
        }

    }

    static class ViewHolder {
        @BindView(R.id.tv_actualFee)
        TextView mTvActualFee;
        @BindView(R.id.tv_payApplyTime)
        TextView mTvPayApplyTime;
        @BindView(R.id.tv_totalFee)
        TextView mTvTotalFee;
        @BindView(R.id.tv_mortgageFee)
        TextView mTvMortgageFee;
        @BindView(R.id.tv_serviceFee)
        TextView mTvServiceFee;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
