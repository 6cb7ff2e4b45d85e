/*
 * Fills one ListView row per order, using one of two halves of the same row: a route view with
 * origin, destination and icon for temporary orders, or a route-name view for contract orders.
 * getView inflates or reuses the row, then passes its holder to one of two fill methods, chosen by
 * MyOrdersInfo.isTemporaryOrder. Both fill methods write the shared time, driver, status and
 * feedback-button views, and both end in setFeedbackDriverInfoBtn. Taps on the row and on the
 * button go to the OnItemListener given at construction; if it is null, taps do nothing.
 */
package best.carrier.android.ui.order.myorders;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.helper.OrderHelper;
import best.carrier.android.data.beans.MyOrdersInfo;
import best.carrier.android.data.beans.OrderRoutes;
import best.carrier.android.data.enums.OrderRouteType;
import best.carrier.android.data.enums.OrderStatus;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.utils.TimeUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class MyOrdersAdapter extends BestBaseAdapter<MyOrdersInfo> {
    /**
     * Receives row and feedback-button taps; each click handler checks it for null before calling
     * it.
     */
    private OnItemListener mOnItemListener = null;

    public MyOrdersAdapter(ArrayList<MyOrdersInfo> ordersInfoList, OnItemListener onItemListener) {
        super(ordersInfoList);
        mOnItemListener = onItemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;

        // Rows are recycled. A row is inflated only when ListView has none to reuse, and its
        // holder is kept in the tag so later calls skip the view lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_orders, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MyOrdersInfo item = getItem(position);
        if (item == null) {
            return convertView;
        }

        // The listener is replaced on every call; otherwise a recycled row would still report the
        // item it showed before.
        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemListener) {
                    mOnItemListener.onItemClick(item);
                }
            }
        });

        // Each fill method sets the visibility of both halves, so a row recycled from the other
        // order type switches over correctly.
        if (MyOrdersInfo.isTemporaryOrder(item)) {
            getTemporaryOrderView(context, viewHolder, item);
        } else {
            getContractOrderView(viewHolder, item);
        }

        return convertView;
    }

    /**
     * Reads only the first route, so item.orderRoutes must hold at least one entry; get(0) throws
     * IndexOutOfBoundsException on an empty list. A driver counts as assigned when that route has
     * both a source contact name and a license.
     */
    private void getContractOrderView(ViewHolder viewHolder, MyOrdersInfo item) {
        viewHolder.mTemporaryOrderLayout.setVisibility(View.GONE);
        viewHolder.mContractOrderLayout.setVisibility(View.VISIBLE);

        viewHolder.mRouteNameTv.setText(item.line.name);

        OrderRoutes route = item.orderRoutes.get(0);
        boolean isAssigned = !TextUtils.isEmpty(route.getSrcContactMan())
                && !TextUtils.isEmpty(route.getLicense());
        String vehicleDesc = item.displayVehicleLength;
        long orderTimestamp = item.orderTime;
        // An order time of zero hides the time line instead of showing a formatted zero.
        if (orderTimestamp == 0) {
            viewHolder.mTimeRelevantInfoTv.setVisibility(View.GONE);
        } else {
            viewHolder.mTimeRelevantInfoTv.setVisibility(View.VISIBLE);
            String orderTime = TimeUtil.formatMonthDayTime(item.orderTime);
            // The vehicle text goes on the time line only while no driver is assigned; once a
            // driver is assigned it moves to the driver line, so it appears once. Unassigned gives
            // "<time> 下单  |  <vehicle>"; assigned gives "<time> 下单".
            String orderTimeAndVehicleDesc = isAssigned ?
                    String.format("%s 下单", orderTime) :
                    String.format("%s 下单  |  %s", orderTime, vehicleDesc);
            viewHolder.mTimeRelevantInfoTv.setText(orderTimeAndVehicleDesc);
        }
        if (isAssigned) {
            viewHolder.mDriverRelevantInfoTv.setVisibility(View.VISIBLE);
            // Produces "<contact> 运输  |  <license>  |  <vehicle>".
            String driverInfoAndVehicleDesc = String.format("%s 运输  |  %s  |  %s",
                    route.getSrcContactMan(), route.getLicense(), vehicleDesc);
            viewHolder.mDriverRelevantInfoTv.setText(driverInfoAndVehicleDesc);
        } else {
            viewHolder.mDriverRelevantInfoTv.setVisibility(View.GONE);
        }
        viewHolder.mOrderStatusTv.setText(item.status.getValue());
        // Contract rows show the feedback button only for status UNRESOLVED.
        setFeedbackDriverInfoBtn(OrderStatus.UNRESOLVED == item.status, viewHolder, item);
    }

    /**
     * emptyItemCount counts how many of the two districts are empty, from 0 to 2, and later sets
     * the vertical gravity of the origin, destination and sign blocks.
     */
    private void getTemporaryOrderView(Context context, ViewHolder viewHolder, MyOrdersInfo item) {
        viewHolder.mTemporaryOrderLayout.setVisibility(View.VISIBLE);
        viewHolder.mContractOrderLayout.setVisibility(View.GONE);

        // Only the WAYBILL_ORDER category shows the sign; it is reset both ways because rows are
        // recycled.
        if (MyOrdersInfo.OrderType.WAYBILL_ORDER == item.orderCategory) {
            viewHolder.mContractOrderSignTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mContractOrderSignTv.setVisibility(View.GONE);
        }

        int emptyItemCount = 0;
        // The route type is worked out first because both the description text and the choice of
        // destination route depend on it.
        OrderRouteType orderRouteType = OrderHelper.getRouteTypeOfRoutes(item.orderRoutes);
        OrderRoutes firstRoute = OrderHelper.getFirstRoute(item.orderRoutes);
        viewHolder.mSrcCityTv.setText(firstRoute.getSrcCity());
        if (TextUtils.isEmpty(firstRoute.getSrcDistrict())) {
            viewHolder.mSrcDistrictTv.setVisibility(View.GONE);
            emptyItemCount++;
        } else {
            viewHolder.mSrcDistrictTv.setVisibility(View.VISIBLE);
            viewHolder.mSrcDistrictTv.setText(firstRoute.getSrcDistrict());
        }
        viewHolder.mOrderRouteTypeDesTv.setText(OrderHelper.getSrcCityDescription(item.orderRoutes, orderRouteType));
        // Each branch sets both the size and the image, since a recycled ImageView may still have
        // the other icon's size. The int cast truncates each dimension to whole pixels.
        if (OrderRouteType.ROUND_TRIP == orderRouteType) {
            //  往复运输设置图标的宽、高
            ViewGroup.LayoutParams params = viewHolder.mPointIv.getLayoutParams();
            params.height = (int) context.getResources().getDimension(R.dimen.ic_round_trip1_height);
            params.width = (int) context.getResources().getDimension(R.dimen.ic_round_trip1_width);
            viewHolder.mPointIv.setLayoutParams(params);
            viewHolder.mPointIv.setImageResource(R.drawable.ic_round_trip1);
        } else {
            //  单程运输设置图标的宽、高
            ViewGroup.LayoutParams params = viewHolder.mPointIv.getLayoutParams();
            params.height = (int) context.getResources().getDimension(R.dimen.ic_point_to_right1_height);
            params.width = (int) context.getResources().getDimension(R.dimen.ic_point_to_right1_width);
            viewHolder.mPointIv.setLayoutParams(params);
            viewHolder.mPointIv.setImageResource(R.drawable.ic_point_to_right1);
        }

        OrderRoutes secondRoute = OrderHelper.getRouteForRouteType(item.orderRoutes, orderRouteType);
        // The destination text comes from the source-side getters of the route chosen for this
        // route type.
        viewHolder.mDestCityTv.setText(secondRoute.getSrcCity());
        if (TextUtils.isEmpty(secondRoute.getSrcDistrict())) {
            viewHolder.mDestDistrictTv.setVisibility(View.GONE);
            emptyItemCount++;
        } else {
            viewHolder.mDestDistrictTv.setVisibility(View.VISIBLE);
            viewHolder.mDestDistrictTv.setText(secondRoute.getSrcDistrict());
        }

        //  起点和终点的区县都为空时靠底部，否则居中
        int gravity = emptyItemCount == 2 ? Gravity.BOTTOM : Gravity.CENTER;

        //  合约
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mContractOrderSignTv.getLayoutParams();
        // Both districts empty gives emptyItemCount 2 and BOTTOM; one or none empty gives CENTER.
        // The casts need the parents of these views to be LinearLayouts, or they throw
        // ClassCastException.
        params.gravity = gravity;
        viewHolder.mContractOrderSignTv.setLayoutParams(params);
        //  起点
        params = (LinearLayout.LayoutParams) viewHolder.mSrcLayout.getLayoutParams();
        params.gravity = gravity;
        viewHolder.mSrcLayout.setLayoutParams(params);
        //  终点
        params = (LinearLayout.LayoutParams) viewHolder.mDestLayout.getLayoutParams();
        params.gravity = gravity;
        viewHolder.mDestLayout.setLayoutParams(params);

        // Here assignment is judged from the item's own driver name and license, plus a non-empty
        // route list, not from the first route as in contract rows.
        boolean isAssigned = item.orderRoutes != null && !item.orderRoutes.isEmpty()
                && !TextUtils.isEmpty(item.driverName)
                && !TextUtils.isEmpty(item.driverLicense);
        // This is plain concatenation with no separator: length "A" and type "B" give "AB", and a
        // null part appears as the text null.
        String vehicleLengthAndType = item.displayVehicleLength + item.vehicleType;
        // A zero load start hides the time line. Otherwise start and end are formatted as a range,
        // and the vehicle text is added only while no driver is assigned.
        if (item.loadStartTime == 0) {
            viewHolder.mTimeRelevantInfoTv.setVisibility(View.GONE);
        } else {
            viewHolder.mTimeRelevantInfoTv.setVisibility(View.VISIBLE);
            String timeRange = TimeUtil.formatTimeRange(item.loadStartTime, item.loadEndTime);
            String timeRangeAndVehicleDesc = isAssigned ?
                    String.format("%s 到车", timeRange) :
                    String.format("%s 到车  |  %s", timeRange, vehicleLengthAndType);
            viewHolder.mTimeRelevantInfoTv.setText(timeRangeAndVehicleDesc);
        }
        if (isAssigned) {
            viewHolder.mDriverRelevantInfoTv.setVisibility(View.VISIBLE);
            String driverInfoAndVehicleDesc = String.format("%s 运输  |  %s  |  %s",
                    item.driverName, item.driverLicense, vehicleLengthAndType);
            viewHolder.mDriverRelevantInfoTv.setText(driverInfoAndVehicleDesc);
        } else {
            viewHolder.mDriverRelevantInfoTv.setVisibility(View.GONE);
        }
        viewHolder.mOrderStatusTv.setText(item.status.getValue());
        // Temporary rows show the feedback button for status BID_CLOSED or INIT.
        setFeedbackDriverInfoBtn(OrderStatus.BID_CLOSED == item.status || OrderStatus.INIT == item.status, viewHolder, item);
    }

    /**
     * When isShow is true, the button is shown and its listener is rebuilt for the current item,
     * so a recycled row never reports an earlier order; otherwise the button is only hidden.
     */
    private void setFeedbackDriverInfoBtn(boolean isShow, ViewHolder viewHolder, final MyOrdersInfo item) {
        if (isShow) {
            viewHolder.mFeedbackDriverInfoBtn.setVisibility(View.VISIBLE);
            viewHolder.mFeedbackDriverInfoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemListener) {
                        mOnItemListener.onFeedbackDriverInfoClick(item);
                    }
                }
            });
        } else {
            viewHolder.mFeedbackDriverInfoBtn.setVisibility(View.GONE);
        }
    }

    public interface OnItemListener {
        void onItemClick(MyOrdersInfo myOrdersInfo);

        void onFeedbackDriverInfoClick(MyOrdersInfo myOrdersInfo);
    }

    /**
     * Caches a row's views. ButterKnife.bind fills every field when the holder is built, so each
     * id below must exist in item_my_orders.
     */
    static class ViewHolder {
        @BindView(R.id.root_layout)
        ViewGroup mRootLayout;
        //  临时运单部分
        @BindView(R.id.temporary_order_layout)
        LinearLayout mTemporaryOrderLayout;
        @BindView(R.id.contract_order_sign_tv)
        TextView mContractOrderSignTv;

        @BindView(R.id.src_city_tv)
        TextView mSrcCityTv;
        @BindView(R.id.src_district_tv)
        TextView mSrcDistrictTv;
        @BindView(R.id.src_layout)
        LinearLayout mSrcLayout;
        @BindView(R.id.order_route_type_des_tv)
        TextView mOrderRouteTypeDesTv;
        @BindView(R.id.point_iv)
        ImageView mPointIv;
        @BindView(R.id.dest_city_tv)
        TextView mDestCityTv;
        @BindView(R.id.dest_district_tv)
        TextView mDestDistrictTv;
        @BindView(R.id.dest_layout)
        LinearLayout mDestLayout;
        //  合约运单部分
        @BindView(R.id.contract_order_layout)
        LinearLayout mContractOrderLayout;
        @BindView(R.id.route_name_tv)
        TextView mRouteNameTv;

        @BindView(R.id.time_relevant_info_tv)
        TextView mTimeRelevantInfoTv;
        @BindView(R.id.driver_relevant_info_tv)
        TextView mDriverRelevantInfoTv;
        @BindView(R.id.order_status_tv)
        TextView mOrderStatusTv;
        @BindView(R.id.feedback_driver_info_btn)
        Button mFeedbackDriverInfoBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
