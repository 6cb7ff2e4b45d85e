/*
 * Renders each BidOrderInfo from the list kept by BestBaseAdapter as one bid-order row. A row
 * shows origin and destination city and district, an arrow or round-trip icon, the load time with
 * the vehicle, and, unless the list type is "UNBID", the order status and quoted price. getView
 * inflates a row or reuses one through the ViewHolder cached in the view's tag. It then sets every
 * visual property both ways, so a recycled row never keeps another order's state. Taps on a row go
 * to the listener given to setOnItemListener, if one is set.
 */
package best.carrier.android.ui.bid.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.helper.OrderHelper;
import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.data.beans.OrderAddress;
import best.carrier.android.data.enums.OrderRouteType;
import best.carrier.android.data.enums.OrderStatus;
import best.carrier.android.data.enums.QuoteStatus;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class BidOrdersAdapter extends BestBaseAdapter<BidOrderInfo> {
    /**
     * List type fixed at construction: "UNBID" hides the status and quote section, and any other
     * value shows it.
     */
    private String mOrdersType;
    /**
     * Optional tap callback; while it is null, taps are ignored.
     */
    private OnItemListener mOnItemListener;

    public BidOrdersAdapter(List<BidOrderInfo> list, String type) {
        super(list);
        this.mOrdersType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        ViewHolder viewHolder;

        // On first use the row is inflated and its holder is cached in the tag; recycled rows take
        // the holder back from the tag instead of looking up views again.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bid_orders, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BidOrderInfo item = getItem(position);
        // A null item leaves the row as it is, including any content from an earlier bind.
        if (item == null)
            return convertView;

        // The listener is replaced on every bind so it captures this position's item; a reused
        // root layout would otherwise report the order it showed before.
        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemListener != null)
                    mOnItemListener.onItemClick(item);
            }
        });

        // The route type is computed once and reused for the route description, the icon choice
        // and the lookup of the destination address.
        OrderRouteType routeType = OrderHelper.getRouteTypeOfAddresses(item.getOrderAddresses());
        OrderAddress firstAddress = OrderHelper.getFirstAddress(item.getOrderAddresses());

        // Counts how many of the two ends have no district, whatever the name says; 0, 1 or 2.
        int isProvinceEmptyCount = 0;
        viewHolder.mSrcCityTv.setText(firstAddress.city);

        // 发货地那边如果发货区为空
        if(TextUtils.isEmpty(firstAddress.district)) {
            viewHolder.mSrcDistrictTv.setVisibility(View.GONE);

            isProvinceEmptyCount = 1;

        } else {
            viewHolder.mSrcDistrictTv.setVisibility(View.VISIBLE);
            viewHolder.mSrcDistrictTv.setText(firstAddress.district);
        }

        viewHolder.mOrderRouteTypeDesTv.setText(OrderHelper.getCityDescription(item.getOrderAddresses(), routeType));

        // 订单类型是往返
        if(OrderRouteType.ROUND_TRIP == routeType) {
            // Icon size is set together with the image because each icon has its own dimension
            // resources, and both branches set it so a recycled row never keeps the other icon's
            // size.
            ViewGroup.LayoutParams params = viewHolder.mPointIv.getLayoutParams();
            params.height = (int) context.getResources().getDimension(R.dimen.ic_round_trip1_height);
            params.width = (int)context.getResources().getDimension(R.dimen.ic_round_trip1_width);
            viewHolder.mPointIv.setLayoutParams(params);

            viewHolder.mPointIv.setImageResource(R.drawable.ic_round_trip1);
        } else { // 单边
            ViewGroup.LayoutParams params = viewHolder.mPointIv.getLayoutParams();
            params.height = (int) context.getResources().getDimension(R.dimen.ic_point_to_right1_height);
            params.width = (int)context.getResources().getDimension(R.dimen.ic_point_to_right1_width);
            viewHolder.mPointIv.setLayoutParams(params);

            viewHolder.mPointIv.setImageResource(R.drawable.ic_point_to_right1);
        }

        // The destination depends on the route type, so it may differ from the last address in the
        // list.
        OrderAddress destAddress = OrderHelper.getAddressForRouteType(item.getOrderAddresses(), routeType);

        viewHolder.mDestCityTv.setText(destAddress.city);

        // 目的地那边如果区为空
        if(TextUtils.isEmpty(destAddress.district)) {
            viewHolder.mDestDistrictTv.setVisibility(View.GONE);

            isProvinceEmptyCount++;

        } else {
            viewHolder.mDestDistrictTv.setVisibility(View.VISIBLE);
            viewHolder.mDestDistrictTv.setText(destAddress.district);
        }

        // 设置gravity属性LinearLayout
        if(isProvinceEmptyCount == 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mSrcLayout.getLayoutParams();
            params.gravity = Gravity.BOTTOM;
            viewHolder.mSrcLayout.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) viewHolder.mDestLayout.getLayoutParams();
            params.gravity = Gravity.BOTTOM;
            viewHolder.mDestLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mSrcLayout.getLayoutParams();
            params.gravity = Gravity.CENTER;
            viewHolder.mSrcLayout.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) viewHolder.mDestLayout.getLayoutParams();
            params.gravity = Gravity.CENTER;
            viewHolder.mDestLayout.setLayoutParams(params);
        }

        // 设置车长车型
        String vehicleString = item.getDisplayVehicleLength() + item.getVehicleType();

        // 当装车时间为空
        if(item.getLoadStartTime() == 0) {
            // A load start of 0 means no load time, so only the vehicle length and type are shown;
            // otherwise the text reads "<time range> 到车  |  <vehicle>".
            viewHolder.mTimeRelevantInfoTv.setText(vehicleString);
        } else {
            String loadStartEndTimeString = TimeUtil.formatTimeRange(item.getLoadStartTime(), item.getLoadEndTime());
            viewHolder.mTimeRelevantInfoTv.setText(String.format("%s 到车  |  %s", loadStartEndTimeString, vehicleString));
        }

        // 竞价
        if("UNBID".equals(mOrdersType)) {
            // Unbid lists hide the status and price; every other list type fills both of them in.
            viewHolder.mOrderStatusLayout.setVisibility(View.GONE);
        } else {
            viewHolder.mOrderStatusLayout.setVisibility(View.VISIBLE);
            viewHolder.mOrderStatusTv.setText(getOrderStatusDes(item));
            // The carrier's quote is formatted by Utils.formatMoney and prefixed with a yuan sign.
            viewHolder.mQuoteTv.setText("¥" + Utils.formatMoney(item.getCarrierQuotePrice()));
        }


        // 设置报价的颜色 初始颜色为Gray
        int quoteColor = R.color.text_tip;
        // Gray is the default; teal is used only when the order is WAIT_CONFIRM and this carrier
        // is selected. The color is applied even when the status section is hidden.
        int circleBgColor = R.drawable.ic_circle_gray;

        // 设置圆点大小
        int width = (int) context.getResources().getDimension(R.dimen.ic_circle_width);
        // Square bounds of width by width, because setCompoundDrawables draws a drawable only at
        // bounds already set on it.
        Rect bounds = new Rect(0, 0, width, width);

        if(OrderStatus.WAIT_CONFIRM == item.getStatus() && item.getSelectedFlag()) {
            quoteColor = R.color.text_teal;
            circleBgColor = R.drawable.ic_circle_teal;
        }

        viewHolder.mOrderStatusTv.setTextColor(context.getResources().getColor(quoteColor));

        Drawable dw = context.getResources().getDrawable(circleBgColor);
        dw.setBounds(bounds);

        viewHolder.mOrderStatusTv.setCompoundDrawables(dw, null, null, null);

        viewHolder.mQuoteTv.setTextColor(context.getResources().getColor(quoteColor));

        return convertView;
    }

    /**
     * BIDDING maps by quote status (rejected, unselected, otherwise bidding), WAIT_CONFIRM maps by
     * the selected flag, and any other status reads as bidding closed.
     */
    private String getOrderStatusDes(BidOrderInfo orderInfo) {
        String orderStatusDes;

        // 竞价中 未选中
        if(OrderStatus.BIDDING == orderInfo.getStatus()) {
            if(orderInfo.getQuoteStatus() == QuoteStatus.REJECTED) { // 拒绝
                orderStatusDes = "货主拒绝，请重新报价";
            } else if(orderInfo.getQuoteStatus() == QuoteStatus.UNSELECTED) { // 未选中
                orderStatusDes = "未选中";
            } else { // 竞价
                orderStatusDes = "竞价中";
            }
        } else if(OrderStatus.WAIT_CONFIRM == orderInfo.getStatus()) {
            // 未选中
            if(!orderInfo.getSelectedFlag()) {
                orderStatusDes = "未选中";
            } else {
                orderStatusDes = "已选中，待货主确认";
            }

        } else {
            orderStatusDes = "已截标";
        }

        return orderStatusDes;
    }

    /**
     * Views of one item_bid_orders row, filled by ButterKnife when the holder is built.
     */
    static class ViewHolder {
        @BindView(R.id.src_city_tv)
        TextView mSrcCityTv;
        @BindView(R.id.src_district_tv)
        TextView mSrcDistrictTv;
        @BindView(R.id.src_layout) LinearLayout mSrcLayout;
        @BindView(R.id.order_route_type_des_tv)
        TextView mOrderRouteTypeDesTv;
        @BindView(R.id.point_iv) ImageView mPointIv;

        @BindView(R.id.dest_city_tv) TextView mDestCityTv;
        @BindView(R.id.dest_district_tv) TextView mDestDistrictTv;
        @BindView(R.id.dest_layout) LinearLayout mDestLayout;

        @BindView(R.id.time_relevant_info_tv) TextView mTimeRelevantInfoTv;
        @BindView(R.id.order_status_tv) TextView mOrderStatusTv;
        @BindView(R.id.quote_tv) TextView mQuoteTv;
        @BindView(R.id.order_status_layout) LinearLayout mOrderStatusLayout;
        @BindView(R.id.root_layout) LinearLayout mRootLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(BidOrderInfo orderInfo);
    }
}
