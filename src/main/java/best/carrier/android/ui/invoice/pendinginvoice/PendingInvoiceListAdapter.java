/*
 * Shows pending invoice entries in a ListView, row by row, and tracks which rows are checked for
 * invoicing. Checks are kept as list indexes in mCheckStates, which the hosting screen reads
 * through getCheckStates to sum amounts and collect the chosen entries. Rows whose total fee is
 * negative are put into that set whenever it is rebuilt, and their check box is disabled. A tap,
 * replaceData and selectAll each end by calling the OnCheckChangeListener, if one is set, so the
 * host can refresh its totals.
 */
package best.carrier.android.ui.invoice.pendinginvoice;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.Address;
import best.carrier.android.data.beans.PendingInvoiceEntry;
import best.carrier.android.data.enums.PaymentOrderType;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.widgets.CheckableLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashSet;
import java.util.List;

public class PendingInvoiceListAdapter extends BestBaseAdapter<PendingInvoiceEntry.Entry> {

    /**
     * Holds indexes into mListData, not entry ids, so they only fit the list they were set
     * against; replaceData rebuilds them and appendData only adds indexes past the old end.
     */
    private HashSet<Integer> mCheckStates = new HashSet<>();
    private OnCheckChangeListener mOnCheckChangeListener;
    private OnItemClickListener mOnItemClickListener;

    public PendingInvoiceListAdapter(List<PendingInvoiceEntry.Entry> data) {
        super(data);
    }

    /**
     * Returns the adapter's own set rather than a copy, so callers see later changes, and anything
     * they change affects what getView draws.
     */
    public HashSet<Integer> getCheckStates() {
        return mCheckStates;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        final ViewHolder vh;
        // ListView recycling: a row is inflated and its holder stored as the tag only when there
        // is no view to reuse. A reused row gets its holder back from the tag, and every field is
        // overwritten below.
        if (convertView ==  null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pending_invoice, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PendingInvoiceEntry.Entry item = getItem(position);
        if (item == null) {
            return convertView;
        }

        // Checked and enabled state are both set on every bind, because a recycled row still
        // carries the values of the position it showed before.
        vh.mCheckableLayout.setChecked(mCheckStates.contains(position));
        vh.mCheckableLayout.setEnabled(!CommonHelper.isNegative(item.totalFee));
        // A new listener is set on each bind so the captured position matches the row now shown.
        // The tap updates the view and the set together, keeping them in step without redrawing
        // the list.
        vh.mCheckableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dss", "mCheckableLayout onClick " + position);
                if (vh.mCheckableLayout.isChecked()) {
                    vh.mCheckableLayout.setChecked(false);
                    mCheckStates.remove(position);
                } else {
                    vh.mCheckableLayout.setChecked(true);
                    mCheckStates.add(position);
                }

                if (mOnCheckChangeListener != null) {
                    mOnCheckChangeListener.onCheckChange();
                }
            }
        });

        vh.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dss", "mContentLayout onClick " + position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });

        // 路线/城市
        if (PaymentOrderType.isTemporaryOrder(item.paymentOrderType)) {
            // Temporary orders show source and destination city and district, with a round-trip or
            // one-way arrow chosen by goBackFlag; other orders show only the route name. The
            // hidden block is INVISIBLE rather than GONE, so it keeps its space in the row.
            vh.mTemporaryOrderLayout.setVisibility(View.VISIBLE);
            vh.mContractOrderLayout.setVisibility(View.INVISIBLE);

            vh.mPointIv.setImageResource(item.goBackFlag ? R.drawable.ic_round_trip : R.drawable.ic_point_to_right);

            Address srcAddress = Address.getSrcAddress(item.orderAddressList);
            Address destAddress = Address.getDestAddress(item.orderAddressList);
            vh.mSrcCityTv.setText(srcAddress.city);
            vh.mSrcDistrictTv.setText(srcAddress.district);
            vh.mDestCityTv.setText(destAddress.city);
            vh.mDestDistrictTv.setText(destAddress.district);
        } else {
            vh.mTemporaryOrderLayout.setVisibility(View.INVISIBLE);
            vh.mContractOrderLayout.setVisibility(View.VISIBLE);

            vh.mRouteNameTv.setText(item.line);
        }

        // 时间/付款方式
        vh.mTimeAndPaymentTypeTv.setText(context.getString(R.string.time_and_payment_type_format,
                TimeUtil.format(item.payApplyTime, "MM月dd日 HH:mm"), item.paymentType.getValue()));

        // 开票金额
        vh.mInvoiceAmountTv.setText(
                context.getString(R.string.amount_format, CommonHelper.formatPrice(Double.valueOf(item.totalFee))));
        // Negative totals are drawn grey, matching the disabled check box set above; other totals
        // are teal.
        TextView invoiceAmountTv = vh.mInvoiceAmountTv;
        if (CommonHelper.isNegative(item.totalFee)) {
            invoiceAmountTv.setTextColor(context.getResources().getColor(R.color.view_disable_grey));
        } else {
            invoiceAmountTv.setTextColor(context.getResources().getColor(R.color.text_teal));
        }

        // 押金
        if (CommonHelper.isZero(item.mortgageFee)) {
            // GONE rather than INVISIBLE, so a row with no deposit closes up the space the deposit
            // line would take.
            vh.mDepositAmountTv.setVisibility(View.GONE);
        } else {
            vh.mDepositAmountTv.setVisibility(View.VISIBLE);
            vh.mDepositAmountTv.setText(
                    context.getString(R.string.deposit_format, CommonHelper.formatPrice(Double.valueOf(item.mortgageFee))));
        }

        return convertView;
    }

    @Override
    public void replaceData(List<PendingInvoiceEntry.Entry> data) {
        // The list must be replaced before clearCheckStates, which reads mListData to find the
        // negative-fee rows.
        setList(data);

        clearCheckStates();
        notifyDataSetChanged();
        if (mOnCheckChangeListener != null) {
            mOnCheckChangeListener.onCheckChange();
        }
    }

    /**
     * Appended rows with a negative fee are checked and locked, as clearCheckStates does for a new
     * list; the checks of the rows already shown stay.
     */
    @Override
    public void appendData(List<PendingInvoiceEntry.Entry> data) {
        int start = mListData.size();
        super.appendData(data);
        for (int i = start; i < mListData.size(); i++) {
            if (CommonHelper.isNegative(mListData.get(i).totalFee)) {
                mCheckStates.add(i);
            }
        }
    }

    /**
     * Despite the name, this leaves the set holding the index of every negative-fee row. For
     * example, fees 100, -20, 50 give the set {1}.
     */
    private void clearCheckStates() {
        mCheckStates.clear();
        for (int i = 0; i < mListData.size(); i++) {
            if (CommonHelper.isNegative(mListData.get(i).totalFee)) {
                mCheckStates.add(i);
            }
        }
    }

    /**
     * Passing true adds every index, so with the three rows above the set becomes {0, 1, 2}.
     * Passing false goes back to {1}, only the negative-fee rows, not an empty set. Either way the
     * list is redrawn and the listener is called.
     */
    public void selectAll(boolean selectAll) {
        if (selectAll) {
            for (int i = 0; i < mListData.size(); i++) {
                mCheckStates.add(i);
            }
        } else {
            clearCheckStates();
        }
        notifyDataSetChanged();
        if (mOnCheckChangeListener != null) {
            mOnCheckChangeListener.onCheckChange();
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        mOnCheckChangeListener = onCheckChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder {
        @BindView(R.id.checkable_layout)
        CheckableLayout mCheckableLayout;
        @BindView(R.id.content_layout)
        RelativeLayout mContentLayout;
        @BindView(R.id.src_city_tv)
        TextView mSrcCityTv;
        @BindView(R.id.src_district_tv)
        TextView mSrcDistrictTv;
        @BindView(R.id.dest_city_tv)
        TextView mDestCityTv;
        @BindView(R.id.dest_district_tv)
        TextView mDestDistrictTv;
        @BindView(R.id.point_iv)
        ImageView mPointIv;
        @BindView(R.id.temporary_order_layout)
        LinearLayout mTemporaryOrderLayout;
        @BindView(R.id.route_name_tv)
        TextView mRouteNameTv;
        @BindView(R.id.contract_order_layout)
        LinearLayout mContractOrderLayout;
        @BindView(R.id.time_and_payment_type_tv)
        TextView mTimeAndPaymentTypeTv;
        @BindView(R.id.invoice_amount_tv)
        TextView mInvoiceAmountTv;
        @BindView(R.id.deposit_amount_tv)
        TextView mDepositAmountTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with no arguments after the check set changes; the listener reads getCheckStates for
     * the new state.
     */
    public interface OnCheckChangeListener {
        void onCheckChange();
    }

    /**
     * Receives the row index, not the entry, so the listener looks the entry up itself.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
