/*
 * Fills list rows for payments in progress, each row drawn from one InPaymentListInfo.Records.
 * getView inflates item_in_payment once per new row, keeps a ViewHolder in the view's tag, and
 * passes it with the position to setConvertView. setConvertView reads the record from the base
 * adapter and sets the block visibility, route text, icon, apply time, status, fee and card click.
 * Rows are recycled, so the order/waybill blocks and the fee view get their visibility set on
 * every bind. Clicks go to one listener held by the adapter and report the list position.
 */
package best.carrier.android.ui.withdraw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import best.carrier.android.R;
import best.carrier.android.data.beans.InPaymentListInfo;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class InPaymentItemAdapter extends BestBaseAdapter<InPaymentListInfo.Records> {

    /**
     * ButterKnife.bind fills these fields through the matching ViewBinding class. Construction
     * fails if any id is absent from the row layout.
     */
    static class ViewHolder { 
        @BindView(R.id.card_view) 
        CardView mCardView;

        @BindView(R.id.rl_order) 
        RelativeLayout mRlOrder;

        @BindView(R.id.ll_waybill) 
        LinearLayout mllWaybill;

        @BindView(R.id.tv_start_city) 
        TextView mTvStartCity; 

        @BindView(R.id.tv_start_district) 
        TextView mTvStartDistrict; 

        @BindView(R.id.tv_arrive_city) 
        TextView mTvArriveCity; 

        @BindView(R.id.tv_arrive_district) 
        TextView mTvArriveDistrict; 

        @BindView(R.id.tv_line) 
        TextView mTvLine; 

        @BindView(R.id.tv_item_info) 
        TextView mTvInfo; 

        @BindView(R.id.tv_item_status) 
        TextView mTvStatus; 

        @BindView(R.id.tv_item_actualFee) 
        TextView mTvActualFee; 

        @BindView(R.id.iv_icon) 
        ImageView mIvOrderAddressType; 

        ViewHolder(View view) { 
            ButterKnife.bind(this, view); 
        } 
    }

    /**
     * Stays null until setOnItemClickListener is called. Click handlers read it at click time, so
     * a listener set after rows are drawn still receives clicks.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public InPaymentItemAdapter(List<InPaymentListInfo.Records> items) {
        super(items);
    }

    private void setConvertView(ViewHolder holder, final int position){
        if (holder == null) return;
        // Together with the next check, any negative position returns before the row is touched.
        if (position < -1) return;
        if (position == -1) return;

        InPaymentListInfo.Records item = getItem(position);

        // A null record returns before any widget is changed.
        if (item == null){
            return;
        }

        // A waybill row hides the order block, shows the waybill block and only fills the line
        // text.
        if (!TextUtils.isEmpty(item.paymentOrderType) && "WAYBILL".equals(item.paymentOrderType)){
            holder.mRlOrder.setVisibility(View.GONE);
            holder.mllWaybill.setVisibility(View.VISIBLE);
            holder.mTvLine.setText(item.line);
        }else {
            holder.mRlOrder.setVisibility(View.VISIBLE);
            holder.mllWaybill.setVisibility(View.GONE);

            // All four route views are hidden first, so a recycled row that showed another route
            // does not keep old text visible. Only the ends found below are shown again.
            holder.mTvStartCity.setVisibility(View.GONE);
            holder.mTvStartDistrict.setVisibility(View.GONE);
            holder.mTvArriveCity.setVisibility(View.GONE);
            holder.mTvArriveDistrict.setVisibility(View.GONE);

            if (item.orderRouteVos != null && item.orderRouteVos.size() > 0) {
                // Only the first and last route entries are shown, and middle stops are skipped.
                // With one entry, i == 0 wins, so only the start shows and the arrival stays
                // hidden. With three entries, indexes 0 and 2 fill the start and the arrival.
                for (int i = 0; i< item.orderRouteVos.size(); i++){
                    if (i == 0) {
                        holder.mTvStartCity.setVisibility(View.VISIBLE);
                        holder.mTvStartDistrict.setVisibility(View.VISIBLE);

                        String city = item.orderRouteVos.get(i).city;
                        // A city over four characters is cut to four plus "...", so a
                        // six-character name becomes its first four characters followed by "...".
                        // Districts use a limit of five. Null or empty values are passed to
                        // setText unchanged.
                        if (!TextUtils.isEmpty(city) && city.length() > 4){
                            city = city.substring(0,4)+"...";
                        }
                        holder.mTvStartCity.setText(city);
                        String district = item.orderRouteVos.get(i).district;
                        if (!TextUtils.isEmpty(district) && district.length() > 5){
                            district = district.substring(0,5) + "...";
                        }
                        holder.mTvStartDistrict.setText(district);
                    }else if (i == item.orderRouteVos.size()-1){
                        holder.mTvArriveCity.setVisibility(View.VISIBLE);
                        holder.mTvArriveDistrict.setVisibility(View.VISIBLE);

                        String city = item.orderRouteVos.get(i).city;
                        if (!TextUtils.isEmpty(city) && city.length() > 4){
                            city = city.substring(0,4)+"...";
                        }
                        holder.mTvArriveCity.setText(city);
                        String district = item.orderRouteVos.get(i).district;
                        if (!TextUtils.isEmpty(district) && district.length() > 5){
                            district = district.substring(0,5) + "...";
                        }

                        holder.mTvArriveDistrict.setText(district);
                    }
                }
            }
        }

        // Calling equals on the literal means a null orderAddressType cannot throw here. Null,
        // like any value other than BACK_WAY, gets the point_to icon.
        if ("BACK_WAY".equals(item.orderAddressType)) {
            //回头件
            holder.mIvOrderAddressType.setBackgroundResource(R.drawable.point_to_two);
        }else {
            holder.mIvOrderAddressType.setBackgroundResource(R.drawable.point_to);
        }


        String info = "";
        // A payApplyTime of 0 is treated as unset and leaves the info text empty.
        if (item.payApplyTime != 0){
            info = info + TimeUtil.formatTime(item.payApplyTime);
        }
        holder.mTvInfo.setText(info);
        if(item.costPaymentType != null){
            holder.mTvStatus.setText(item.costPaymentType);
        }

        // The fee is shown, formatted by Utils.formatAmount, only when non-empty. Otherwise the
        // view is hidden, so a recycled row drops an earlier fee.
        if (!TextUtils.isEmpty(item.actualReceiveFee)){
            holder.mTvActualFee.setVisibility(View.VISIBLE);
            holder.mTvActualFee.setText(Utils.formatAmount(item.actualReceiveFee));
        }else {
            holder.mTvActualFee.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind and captures this call's position. So
        // a recycled card reports the row it currently shows.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dss", "mContentLayout onClick "+position);
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onClick(position);
                }
            }
        });


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder = null;

        if (convertView != null){
            // A reused row already carries its holder in the tag set when it was inflated.
            holder = (ViewHolder)convertView.getTag();
        }else{
            // A new row is inflated and tagged with its holder, so later getView calls for this
            // view skip the id lookups.
            convertView = (LayoutInflater.from(context)).inflate(R.layout.item_in_payment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        setConvertView(holder,position);

        return convertView;
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the clicked card.
         */
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
