/*
 * Turns history orders into list rows. Each row holds two sections, and exactly one is shown per
 * item. getView reuses a recycled row and the ViewHolder tagged on it, attaches a click that hands
 * the row's order to OnItemListener, and then branches on MyOrdersInfo.isTemporaryOrder. The
 * temporary branch fills in route endpoints, loading time, driver and total auction price. The
 * contract branch fills in the line name, order time, the first route's contact and licence, and
 * price. Both branches hide the price for canceled orders. Because rows are recycled, every branch
 * sets each visibility, text and layout parameter it uses, so no state carries over from a
 * previous item.
 */
package best.carrier.android.ui.order.history;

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
import best.carrier.android.data.beans.MyOrdersInfo;
import best.carrier.android.data.beans.OrderRoutes;
import best.carrier.android.data.enums.OrderRouteType;
import best.carrier.android.data.enums.OrderStatus;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class HistoryOrdersAdapter extends BestBaseAdapter<MyOrdersInfo> {

	public interface OnItemListener {
		void onItemClick(MyOrdersInfo ordersInfo);
	}
	
	/**
	 * May be null, in which case row taps do nothing.
	 */
	private OnItemListener mOnItemListener = null;

	public HistoryOrdersAdapter(ArrayList<MyOrdersInfo> data, OnItemListener listener) {
		super(data);
		mOnItemListener = listener;
	}

	static class ViewHolder {
		@BindView(R.id.root_layout) ViewGroup mRootLayout;
		// 临时订单
		@BindView(R.id.temporary_order_layout) LinearLayout mTemporaryOrderLayout;
		@BindView(R.id.contract_order_sign_tv) TextView mContractOrderSignTv;
		@BindView(R.id.src_city_tv) TextView mSrcCityTv;
		@BindView(R.id.src_district_tv) TextView mSrcDistrictTv;
		@BindView(R.id.src_layout) LinearLayout mSrcLayout;
		@BindView(R.id.order_route_type_des_tv) TextView mOrderRouteTypeDesTv;
		@BindView(R.id.point_iv) ImageView mPointIv;
		@BindView(R.id.dest_city_tv) TextView mDestCityTv;
		@BindView(R.id.dest_district_tv) TextView mDestDistrictTv;
		@BindView(R.id.dest_layout) LinearLayout mDestLayout;
		// 签订订单
		@BindView(R.id.contract_order_layout) LinearLayout mContractOrderLayout;
		@BindView(R.id.route_name_tv) TextView mRouteNameTv;

		@BindView(R.id.time_relevant_info_tv) TextView mTimeRelevantInfoTv;
		@BindView(R.id.driver_relevant_info_tv) TextView mDriverRelevantInfoTv;
		@BindView(R.id.order_status_tv) TextView mOrderStatusTv;
		@BindView(R.id.amount_tv) TextView mAmountTv;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Context context = parent.getContext();
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history_orders, null);
			holder = new ViewHolder(convertView);
			// The holder is stored on the row so that recycled rows skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MyOrdersInfo item = getItem(position);
		// A null item leaves the row as it is, without rebinding.
		if (item == null) {
			return convertView;
		}

		// A fresh listener is set on every bind, so a recycled row reports its current item rather
		// than the one it showed before.
		holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemListener != null) {
					mOnItemListener.onItemClick(item);
				}
			}
		});

		if (MyOrdersInfo.isTemporaryOrder(item)) {
			getTemporaryOrderView(context, holder, item);
		} else {
			getContractOrderView(context, holder, item);
		}
		return convertView;
	}

	// 临时单
	private void getTemporaryOrderView(Context context, ViewHolder holder, MyOrdersInfo item) {
		// Both sections are set explicitly, because a recycled row may last have shown a contract
		// order.
		holder.mTemporaryOrderLayout.setVisibility(View.VISIBLE);
		holder.mContractOrderLayout.setVisibility(View.GONE);

		if (MyOrdersInfo.OrderType.WAYBILL_ORDER == item.orderCategory) {
			holder.mContractOrderSignTv.setVisibility(View.VISIBLE);
		} else {
			holder.mContractOrderSignTv.setVisibility(View.GONE);
		}

		OrderRouteType orderRouteType = OrderHelper.getRouteTypeOfRoutes(item.orderRoutes);
		// The first route is used without a null check, so orderRoutes must yield a first route.
		OrderRoutes firstOrderRoutes = OrderHelper.getFirstRoute(item.orderRoutes);

		holder.mSrcCityTv.setText(firstOrderRoutes.getSrcCity());

		// Counts missing districts from 0 to 2. For example, if the source district is empty and
		// the destination district is not, the count ends at 1.
		int emptyFlag = 0x0;
		if (TextUtils.isEmpty(firstOrderRoutes.getSrcDistrict())) {
			holder.mSrcDistrictTv.setVisibility(View.GONE);
			emptyFlag += 0x1;
		} else {
			holder.mSrcDistrictTv.setVisibility(View.VISIBLE);
			holder.mSrcDistrictTv.setText(firstOrderRoutes.getSrcDistrict());
		}

		holder.mOrderRouteTypeDesTv.setText(OrderHelper.getSrcCityDescription(item.orderRoutes, orderRouteType));
		// Both branches set the icon's size as well as its image, so a recycled row does not keep
		// the other icon's dimensions.
		if (OrderRouteType.ROUND_TRIP == orderRouteType) {
			ViewGroup.LayoutParams params = holder.mPointIv.getLayoutParams();
			params.height = (int) context.getResources().getDimension(R.dimen.ic_round_trip1_height);
			params.width = (int) context.getResources().getDimension(R.dimen.ic_round_trip1_width);
			holder.mPointIv.setLayoutParams(params);
			holder.mPointIv.setImageResource(R.drawable.ic_round_trip1);
		} else {
			ViewGroup.LayoutParams params = holder.mPointIv.getLayoutParams();
			params.height = (int) context.getResources().getDimension(R.dimen.ic_point_to_right1_height);
			params.width = (int) context.getResources().getDimension(R.dimen.ic_point_to_right1_width);
			holder.mPointIv.setLayoutParams(params);
			holder.mPointIv.setImageResource(R.drawable.ic_point_to_right1);
		}

		// The destination shown is the source city and district of the route that
		// getRouteForRouteType picks for this route type.
		OrderRoutes destOrderRoutes = OrderHelper.getRouteForRouteType(item.orderRoutes, orderRouteType);
		holder.mDestCityTv.setText(destOrderRoutes.getSrcCity());
		if (TextUtils.isEmpty(destOrderRoutes.getSrcDistrict())) {
			holder.mDestDistrictTv.setVisibility(View.GONE);
			emptyFlag += 0x1;
		} else {
			holder.mDestDistrictTv.setVisibility(View.VISIBLE);
			holder.mDestDistrictTv.setText(destOrderRoutes.getSrcDistrict());
		}

		// both districts missing: align to the bottom, otherwise center
		LinearLayout.LayoutParams params;
		final int gravity;
		// Only when both districts are missing (flag 2) are the tag and the two city blocks
		// aligned to the bottom; with 0 or 1 missing they are centred.
		if (emptyFlag == 0x2) {
			gravity = Gravity.BOTTOM;
		} else {
			gravity = Gravity.CENTER;
		}

		params = (LinearLayout.LayoutParams) holder.mContractOrderSignTv.getLayoutParams();
		params.gravity = gravity;
		holder.mContractOrderSignTv.setLayoutParams(params);

		params = (LinearLayout.LayoutParams) holder.mSrcLayout.getLayoutParams();
		params.gravity = gravity;
		holder.mSrcLayout.setLayoutParams(params);

		params = (LinearLayout.LayoutParams) holder.mDestLayout.getLayoutParams();
		params.gravity = gravity;
		holder.mDestLayout.setLayoutParams(params);

		// True only when routes exist and both the driver name and the licence are non-empty; this
		// decides whether a separate driver line is shown.
		boolean isCarInfoNormal = !(item.orderRoutes == null || item.orderRoutes.isEmpty() || TextUtils.isEmpty(item.driverName)
									|| TextUtils.isEmpty(item.driverLicense));
		// Vehicle length and type are joined with no separator.
		String carInfo = item.displayVehicleLength + item.vehicleType;
		// A start time of 0 means no loading window, so the line shows only the vehicle info.
		if (item.loadStartTime == 0) {
			holder.mTimeRelevantInfoTv.setText(carInfo);
		} else {
			String  time = TimeUtil.formatTimeRange(item.loadStartTime, item.loadEndTime);
			// When the driver line is shown, it carries the vehicle info, so the time line leaves
			// it out to avoid showing it twice.
			if (isCarInfoNormal) {
				time = String.format("%s 到车", time);
			} else {
				time = String.format("%s 到车  |  %s", time, carInfo);
			}
			holder.mTimeRelevantInfoTv.setText(time);
		}

		if (isCarInfoNormal) {
			holder.mDriverRelevantInfoTv.setVisibility(View.VISIBLE);
			String text = String.format("%s 运输  |  %s  |  %s", item.driverName, item.driverLicense, carInfo);
			holder.mDriverRelevantInfoTv.setText(text);
		} else {
			holder.mDriverRelevantInfoTv.setVisibility(View.GONE);
		}

		setOrderStatus(context, holder, item);

		// Canceled orders show no amount; every other status shows totalAuctionPrice formatted as
		// money.
		boolean isShowPrice = OrderStatus.CANCELED != item.status;
		if (isShowPrice) {
			holder.mAmountTv.setVisibility(View.VISIBLE);
			holder.mAmountTv.setText("¥" + Utils.formatMoney(item.totalAuctionPrice));
		} else {
			holder.mAmountTv.setVisibility(View.GONE);
		}
	}

	// 签订单
	private void getContractOrderView(Context context, ViewHolder holder, MyOrdersInfo item) {
		holder.mTemporaryOrderLayout.setVisibility(View.GONE);
		holder.mContractOrderLayout.setVisibility(View.VISIBLE);

		// item.line is dereferenced directly, so contract orders must carry a line.
		holder.mRouteNameTv.setText(item.line.name);

		// Takes the first element directly, so a contract order must have at least one route.
		OrderRoutes orderRoutes = item.orderRoutes.get(0);
		// For contract orders, the driver details come from the first route's contact person and
		// licence, not from the order's driver fields.
		boolean isCarInfoNormal = !(TextUtils.isEmpty(orderRoutes.getSrcContactMan()) || TextUtils.isEmpty(orderRoutes.getLicense()));

		// Unlike temporary orders, the vehicle info here is only the displayed length.
		String carInfo = item.displayVehicleLength;
		// An order time of 0 shows only the vehicle info; otherwise the time is formatted as month
		// and day.
		if (item.orderTime == 0) {
			holder.mTimeRelevantInfoTv.setText(carInfo);
		} else {
			String time = TimeUtil.formatMonthDayTime(item.orderTime);
			if (isCarInfoNormal) {
				time = String.format("%s 下单", time);
			} else {
				time = String.format("%s 下单  |  %s", time, carInfo);
			}
			holder.mTimeRelevantInfoTv.setText(time);
		}

		if (isCarInfoNormal) {
			holder.mDriverRelevantInfoTv.setVisibility(View.VISIBLE);
			String text = String.format("%s 运输  |  %s  |  %s",
					orderRoutes.getSrcContactMan(),
					orderRoutes.getLicense(),
					carInfo);
			holder.mDriverRelevantInfoTv.setText(text);
		} else {
			holder.mDriverRelevantInfoTv.setVisibility(View.GONE);
		}

		// Applies the same status text, colour and dot as setOrderStatus.
		holder.mOrderStatusTv.setText(item.status.getValue());
		// The dot is a square whose width and height both equal ic_circle_width;
		// setCompoundDrawables draws using the bounds it is given, so they are set before the
		// call.
		int dimensionWidth = (int) context.getResources().getDimension(R.dimen.ic_circle_width);
		Rect rect = new Rect(0, 0, dimensionWidth, dimensionWidth);

		Drawable drawable;
		if (OrderStatus.CANCELED == item.status) {
			holder.mOrderStatusTv.setTextColor(context.getResources().getColor(R.color.text_tip));
			drawable = context.getResources().getDrawable(R.drawable.ic_circle_gray);
		} else {
			holder.mOrderStatusTv.setTextColor(context.getResources().getColor(R.color.text_teal));
			drawable = context.getResources().getDrawable(R.drawable.ic_circle_teal);
		}
		drawable.setBounds(rect);
		holder.mOrderStatusTv.setCompoundDrawables(drawable, null, null, null);

		boolean isShowPrice = OrderStatus.CANCELED != item.status;
		if (isShowPrice) {
			holder.mAmountTv.setVisibility(View.VISIBLE);
			// Contract rows show item.price, while temporary rows show totalAuctionPrice.
			holder.mAmountTv.setText("¥" + Utils.formatMoney(item.price));
		} else {
			holder.mAmountTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes the status text with a leading dot: gray with the tip colour for canceled orders, and
	 * teal for every other status.
	 */
	private void setOrderStatus(Context context, ViewHolder holder, MyOrdersInfo item) {
		holder.mOrderStatusTv.setText(item.status.getValue());
		int dimensionWidth = (int) context.getResources().getDimension(R.dimen.ic_circle_width);
		Rect rect = new Rect(0, 0, dimensionWidth, dimensionWidth);

		Drawable drawable;
		if (OrderStatus.CANCELED == item.status) {
			holder.mOrderStatusTv.setTextColor(context.getResources().getColor(R.color.text_tip));
			drawable = context.getResources().getDrawable(R.drawable.ic_circle_gray);
		} else {
			holder.mOrderStatusTv.setTextColor(context.getResources().getColor(R.color.text_teal));
			drawable = context.getResources().getDrawable(R.drawable.ic_circle_teal);
		}
		drawable.setBounds(rect);
		holder.mOrderStatusTv.setCompoundDrawables(drawable, null, null, null);
	}
}
