/*
 * Shows withdrawable records in a confirm list, one text line per record. The adapter owns a
 * private list that setData replaces and removeItem shrinks. Each of these calls
 * notifyDataSetChanged so the list view redraws. getView reuses rows through a tagged ViewHolder.
 * setConvertView builds each line from the record's payment type, received amount and service fee,
 * plus the carrier's service-fee label read from AppManager.
 */
package best.carrier.android.ui.withdraw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.CanWithdrawListInfo;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class WithdrawConfirmItemAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<CanWithdrawListInfo.Records> mItems = new ArrayList<>();

    static class ViewHolder {
        @BindView(R.id.tv_withdraw_info1)
        TextView mTvInfo1;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public WithdrawConfirmItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    private void setConvertView(ViewHolder holder, int position) {
        if (holder == null) return;
        if(position < -1)return;
        if(position == -1) return;


        CanWithdrawListInfo.Records item = getItem(position);


        // The label is rebuilt from the current carrier info on each bind and ends with a currency
        // sign before the fee.
        String title ="已扣"+AppManager.getInstance().getCarrierInfo().getServiceFeeStr()+" ¥";

        String info = "";
        // This is the text used when both amount and fee are present: type, formatted amount, then
        // the label and fee in full-width brackets. For type T, amount "100" and fee "2", it gives
        // T + formatAmount("100") + "（" + title + "2）". The branches below narrow it. Amount only
        // drops the bracket, fee only keeps just the label and fee, and neither gives empty text.
        info = item.costPaymentType+Utils.formatAmount(item.actualReceiveFee)+"（"+title+item.serviceFee+"）";

        if (!TextUtils.isEmpty(item.actualReceiveFee) && TextUtils.isEmpty(item.serviceFee)){
            info = item.costPaymentType+Utils.formatAmount(item.actualReceiveFee);
        }else if (TextUtils.isEmpty(item.actualReceiveFee) && !TextUtils.isEmpty(item.serviceFee)){
            info = title+item.serviceFee;
        }else if (TextUtils.isEmpty(item.actualReceiveFee) && TextUtils.isEmpty(item.serviceFee)){
            info = "";
        }
        holder.mTvInfo1.setText(info);


    }

    public void removeItem(int position) {
        if(mItems == null) return;
        // A position of -1, or one at or beyond the size, is ignored. A valid index removes one
        // record and triggers a redraw.
        if(position == -1) return;

        if (position < mItems.size()) {
            mItems.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the list without notifying. Callers that need a redraw must notify, as setData does
     * after refilling.
     */
    public void cleanAllData() {
        if(mItems == null) return;
        mItems.clear();
    }


    public void setData(List<CanWithdrawListInfo.Records> items) {
        // A null or empty list returns early, so the current records are not cleared and the old
        // rows stay.
        if (items == null || items.size() == 0) {
            return;
        }
        if (mItems == null) {
            return;
        }

        // Existing records are replaced, not appended to.
        cleanAllData();
        mItems.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    @Override
    public CanWithdrawListInfo.Records getItem(int position) {

        if (mItems == null) {
            return null;
        }

        // Positions of -1 or beyond the size yield null rather than throwing.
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
        // The id is just the position, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated against the parent without attaching, so it gets the list's
            // layout params. The tag keeps the holder for reuse.
            convertView = mInflater.inflate(R.layout.item_withdraw_confirm_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        setConvertView(holder, position);

        return convertView;

    }


}
