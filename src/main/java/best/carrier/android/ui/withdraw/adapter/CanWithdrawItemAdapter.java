/*
 * Feeds a list of withdrawable records in which each row shows a route, a payment status, an
 * amount, an optional service fee and a check box. Selection is a set of row positions that
 * callers read through getCheckStates. Each path that changes it (a check-box tap, selectAll,
 * replaceData) then calls the check-change listener, so callers can recompute from the set. When
 * selection is reset, rows with a negative total are put into the set, and every bind disables
 * their check box. Taps on a row's body are passed to the item-click listener with the row
 * position.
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

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.CanWithdrawListInfo;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.Utils;
import best.carrier.android.widgets.CheckableLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashSet;
import java.util.List;

public class CanWithdrawItemAdapter extends BestBaseAdapter<CanWithdrawListInfo.Records> {

    private OnCheckChangeListener mOnCheckChangeListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keys are positions in the current list, not record identities, so they only stay meaningful
     * until the list is replaced; replaceData rebuilds them for that reason.
     */
    private HashSet<Integer> mCheckStates = new HashSet<>();

    public CanWithdrawItemAdapter(List<CanWithdrawListInfo.Records> listInfoList) {
        super(listInfoList);
    }

    /**
     * Resets the selection to exactly the rows whose total is negative. Example: totals "120.00",
     * "-15.00" and "30.00" leave the set as {1}. Each totalFee must parse as a double: null makes
     * parseDouble throw a NullPointerException, and non-numeric text makes it throw a
     * NumberFormatException.
     */
    private void clearCheckStates() {
        mCheckStates.clear();
        for (int i = 0; i < mListData.size(); i++) {
            if (CommonHelper.isNegative(Double.parseDouble(mListData.get(i).totalFee))) {
                mCheckStates.add(i);
            }
        }
    }

    /**
     * Returns the live set, not a copy, so a caller that changes it also changes which rows show
     * as checked on the next redraw.
     */
    public HashSet<Integer> getCheckStates() {
        return mCheckStates;
    }

    /**
     * A position at or past the count returns null instead of reaching getItem.
     */
    public CanWithdrawListInfo.Records getItemData(int position) {
        if (getCount() > position) {
            return getItem(position);
        }

        return null;
    }

    @Override
    public View getView(final int position, View view, ViewGroup group) {
        Context context = group.getContext();

        // A new row view is inflated and bound once, and its holder is kept as the view's tag; a
        // reused view gets its holder back from that tag.
        final ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_can_withdraw, null);
            vh = new ViewHolder(view);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        final CanWithdrawListInfo.Records item = this.getItem(position);
        if (item == null) {
            return view;
        }
        // The checked state comes from the set, not from the reused view, so a recycled row never
        // shows the previous row's state.
        vh.mCheckableLayout.setChecked(mCheckStates.contains(position));
        vh.mCheckableLayout.setEnabled(!CommonHelper.isNegative(Double.parseDouble(item.totalFee)));
        // Both listeners are replaced on every bind so they capture this row's position; otherwise
        // a recycled view would report the position of the row it last showed.
        vh.mCheckableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dss","mCheckableLayout onClick "+position);
                // The widget and the set are flipped together so they stay in step, and only then
                // is the listener told.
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
                Log.e("dss","mContentLayout onClick "+position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });

        // The route views are hidden first because a recycled row may still show the previous
        // record's cities.
        vh.mllOrder.setVisibility(View.VISIBLE);
        vh.mllWaybill.setVisibility(View.INVISIBLE);
        //多个城市做处理
        vh.mTvStartCity.setVisibility(View.GONE);
        vh.mTvStartDistrict.setVisibility(View.GONE);
        vh.mTvArriveCity.setVisibility(View.GONE);
        vh.mTvArriveDistrict.setVisibility(View.GONE);

        Log.e("","size  = " +(item.orderRouteVos != null ? item.orderRouteVos.size() : 0));
        List<CanWithdrawListInfo.OrderRoute> orderRoutes = item.orderRouteVos;
        // Only the first and last route entries are shown: index 0 fills the start fields, the
        // last index fills the arrival fields, and middle stops are skipped. With one entry only
        // the start fields appear, because index 0 takes the first branch.
        if (null!=orderRoutes && orderRoutes.size()>0){
            for (int i = 0; i < item.orderRouteVos.size(); i++) {
                if (i==0){
                    vh.mTvStartCity.setVisibility(View.VISIBLE);
                    vh.mTvStartDistrict.setVisibility(View.VISIBLE);
                    String city = item.orderRouteVos.get(i).city;
                    // A city longer than three characters is cut to its first three plus "...", so
                    // a five-character name shows three characters and the ellipsis; districts use
                    // a limit of four instead.
                    if (! TextUtils.isEmpty(city))
                        if(city.length()>3)
                            city = city.substring(0,3)+"...";
                    vh.mTvStartCity.setText(city);
                    String district = item.orderRouteVos.get(i).district;
                    if (! TextUtils.isEmpty(district))
                        if(district.length()>4)
                            district=district.substring(0,4)+"...";
                    vh.mTvStartDistrict.setText(district);
                }else if (i==(item.orderRouteVos.size()-1)){
                    vh.mTvArriveCity.setVisibility(View.VISIBLE);
                    vh.mTvArriveDistrict.setVisibility(View.VISIBLE);
                    String city = item.orderRouteVos.get(i).city;
                    if (! TextUtils.isEmpty(city))
                        if(city.length() >3)
                            city=city.substring(0,3)+"...";
                    vh.mTvArriveCity.setText(city);
                    String district = item.orderRouteVos.get(i).district;
                    if (! TextUtils.isEmpty(district))
                        if(district.length() >4 )
                            district=district.substring(0,4)+"...";
                    vh.mTvArriveDistrict.setText(district);
                }
            }
        }

        // With a nonzero pay begin time, the text is the formatted month and day, followed by a
        // space and the status when the status has text; with zero, it is the status alone.
        String statusText="";
        if(item.payBeginTime != 0){
            statusText+= TimeUtil.formatMonthDay(item.payBeginTime);
            if(!TextUtils.isEmpty(item.payWithdrawStatus)){
                statusText+=" "+item.payWithdrawStatus;
            }
        }else{
            statusText+=item.payWithdrawStatus;
        }
        vh.mTvStatus.setText(statusText);
        vh.mTvWithdrawMoney.setText(Utils.formatCurrency(item.totalFee));
        vh.mTvWithdrawMoneyInfo.setText(item.costPaymentType);

        // The fee amount and label appear only when serviceFee has text, and they are hidden
        // otherwise so a recycled row does not keep an earlier fee.
        if (!TextUtils.isEmpty(item.serviceFee)) {
            vh.mTvFee.setVisibility(View.VISIBLE);
            vh.mTvFee.setText(Utils.formatCurrency(item.serviceFee));
            vh.mTvFeeInfo.setVisibility(View.VISIBLE);
            vh.mTvFeeInfo.setText(AppManager.getInstance().getCarrierInfo().getServiceFeeStr());
        } else {
            vh.mTvFee.setVisibility(View.GONE);
            vh.mTvFeeInfo.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The new list must be set before the selection is rebuilt, because clearCheckStates reads
     * mListData.
     */
    @Override
    public void replaceData(List<CanWithdrawListInfo.Records> data) {
        setList(data);
        clearCheckStates();
        notifyDataSetChanged();

        if (mOnCheckChangeListener != null) {
            mOnCheckChangeListener.onCheckChange();
        }
    }

    /**
     * Checking all adds every position, including negative-total rows; unchecking goes back to the
     * negative-only set, not an empty one. Example with three rows where row 1 is negative: {1}
     * becomes {0,1,2}, then {1} again.
     */
    public void selectAll(boolean isChecked) {
        if (isChecked) {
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

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mOnCheckChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnCheckChangeListener {
        void onCheckChange();
    }

    /**
     * Holds one row's views, so getView can reach them without searching the view tree each time a
     * recycled row is bound.
     */
    static class ViewHolder {
        @BindView(R.id.ll_order)
        LinearLayout mllOrder;
        @BindView(R.id.ll_waybill)
        LinearLayout mllWaybill;
        @BindView(R.id.tv_line)
        TextView mTvLine;
        @BindView(R.id.checkable_layout)
        CheckableLayout mCheckableLayout;
        @BindView(R.id.rl_content_layout)
        RelativeLayout mContentLayout;
        @BindView(R.id.tv_start_city)
        TextView mTvStartCity;
        @BindView(R.id.tv_start_district)
        TextView mTvStartDistrict;
        @BindView(R.id.tv_arrive_city)
        TextView mTvArriveCity;
        @BindView(R.id.tv_arrive_district)
        TextView mTvArriveDistrict;
        @BindView(R.id.tv_item_status)
        TextView mTvStatus;
        @BindView(R.id.tv_item_withdraw_money)
        TextView mTvWithdrawMoney;
        @BindView(R.id.tv_item_withdraw_money_info)
        TextView mTvWithdrawMoneyInfo;
        @BindView(R.id.tv_item_fee)
        TextView mTvFee;
        @BindView(R.id.tv_item_fee_info)
        TextView mTvFeeInfo;
        @BindView(R.id.iv_icon)
        ImageView mIvOrderAddressType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
