/*
 * Binds a mixed list of contract orders and waybills to list rows, reusing row views through a
 * holder stored as each view's tag. getView inflates or recycles a row, then bindItem picks
 * bindOrder when the record has an order id and bindWaybill when it only has a waybill id. Each of
 * these fills the route, description, time, driver and status text and sets which action button
 * shows. Both buttons carry their row position as a tag and send clicks through onClick to the two
 * listeners given at construction. Records are appended with addRecords and dropped with clear,
 * and neither of these notifies the list view.
 */
package best.carrier.android.Activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.Beans.ContractOrderListInfo;
import best.carrier.android.Beans.OrderAddresses;
import best.carrier.android.R;
import best.carrier.android.Utils.TimeUtil;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Holds the widgets of one inflated row; the constructor fills the fields by injection, so the
	 * field names must match what the injector assigns.
	 */
	static class ViewHolder {
		TextView lineText;
		TextView orderTypeText;
		TextView loadingInfoText;
		TextView driverInfoText;
		View lineDivider;
		TextView statusText;
		Button submitInfoButton;
		Button submitPhotoButton;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	private LayoutInflater inflater;
	/**
	 * Backing rows in display order; a row's position is its index here, and getItemId returns
	 * that same index.
	 */
	private ArrayList<ContractOrderListInfo.Records> records = new ArrayList<ContractOrderListInfo.Records>();
	private ISubmitDriverlistener submitDriverListener = null;
	private IChangeDriverlistener changeDriverListener = null;
	
	public interface ISubmitDriverlistener{
		public void onSubmitDriverInfoClick(View view);
	}
	
	public interface IChangeDriverlistener{
		public void onSubmitDriverPhotoClick(View view);
	}
	
	/**
	 * Both listeners are kept as given and are called from onClick; the context is used only to
	 * obtain the inflater.
	 */
	public OrderItemAdapter(Context context,ISubmitDriverlistener submitDriverListener,IChangeDriverlistener changeDriverListener){
		inflater = LayoutInflater.from(context);
		this.submitDriverListener = submitDriverListener;
		this.changeDriverListener = changeDriverListener;
	}
	
	/**
	 * An order id is checked before a waybill id, so a record that has both is bound as an order.
	 */
	private void bindItem(ViewHolder holder, int position) {
		ContractOrderListInfo.Records record = getRecord(position);

		if (record == null)
			return;

		if (!TextUtils.isEmpty(record.orderId)) {
			bindOrder(holder, record, position);
		} else if (!TextUtils.isEmpty(record.waybillId)) {
			bindWaybill(holder, record, position);
		}
	}
	
	/**
	 * Builds an order row from its address list, where the first address is the start and the last
	 * is the end. Each city label is the city plus "-" plus the district, or the city alone when
	 * the district is empty.
	 */
	private void bindOrder(ViewHolder holder, ContractOrderListInfo.Records record, int position) {
		List<OrderAddresses> addresss = record.orderAddresses;
		
		int size = addresss == null ? 0 : addresss.size();
		// A null list or fewer than two addresses binds an empty row with both buttons hidden.
		if(size<2){
			holder.lineText.setText("");
			holder.orderTypeText.setText("");
			holder.loadingInfoText.setText("");
			holder.driverInfoText.setVisibility(View.GONE);
			holder.statusText.setText("");
			holder.submitInfoButton.setVisibility(View.GONE);
			holder.submitPhotoButton.setVisibility(View.GONE);
			return;
		}
		
		// 设置路由信息
		String startCity = "";
		if(addresss.get(0) != null){
			startCity = addresss.get(0).city + "-" + addresss.get(0).district;
			if(TextUtils.isEmpty(addresss.get(0).district)){
				startCity = addresss.get(0).city;
			}
		}

		String endCity = "";
		if(addresss.get(size-1) != null){
			endCity = addresss.get(size-1).city + "-" + addresss.get(size-1).district;
			if(TextUtils.isEmpty(addresss.get(size-1).district)){
				endCity = addresss.get(size-1).city;
			}
		}
		
		//往返单
		if(addresss.get(0) != null && addresss.get(size-1) != null &&
				addresss.get(0).province.equals(addresss.get(size-1).province) &&
				addresss.get(0).city.equals(addresss.get(size-1).city)){
			// When the first and last addresses share province and city, the order returns to its
			// start, so the label shows the second address instead. For addresses CityA, CityB,
			// CityA the line reads "CityA → CityB".
			endCity = addresss.get(1).city + "-" + addresss.get(1).district;
			if(TextUtils.isEmpty(addresss.get(1).district)){
				endCity = addresss.get(1).city;
			}
		}
		String ROUTE_FORMAT="%s → %s";
		// Joins the two labels with an arrow, for example "CityA-District1 → CityB".
		String route = String.format(ROUTE_FORMAT, startCity,endCity);
		holder.lineText.setText(route);

		//设置订单描述
		holder.orderTypeText.setText(getRouteDescription(addresss));
		
		//设置装车信息
		String timeStringFormat="%s 到车";
		// The loading text becomes "<time range> 到车  |  <length><type>", with length and type
		// joined without a space; the length is dropped when it is empty.
		String loadingTime = TimeUtil.formatTimeRange(record.loadStartTime,record.loadEndTime);
		String loadingType = record.displayVehicleLength + record.vehicleType;
		if(TextUtils.isEmpty(record.displayVehicleLength)){
			loadingType = record.vehicleType;
		}
		
		String loadingInfoFormat="%s  |  %s";
		String loadingInfoValue = String.format(timeStringFormat, loadingTime);
		String loadingInfo = String.format(loadingInfoFormat, loadingInfoValue,loadingType);
		holder.loadingInfoText.setText(loadingInfo);
		
		//设置司机信息
		holder.driverInfoText.setVisibility(View.GONE);
		if(record.orderRoutes!=null && record.orderRoutes.size() > 0 && record.orderRoutes.get(0)!=null){
			ContractOrderListInfo.OrderRoutes orderRoutes=record.orderRoutes.get(0);
			
			if(!TextUtils.isEmpty(orderRoutes.driverName) && !TextUtils.isEmpty(orderRoutes.driverPhone) && !TextUtils.isEmpty(orderRoutes.driverLicense)){
				String info = "";
				if(!TextUtils.isEmpty(orderRoutes.driverName)){
					info += orderRoutes.driverName;
				}
	
				if(!TextUtils.isEmpty(orderRoutes.driverPhone)){
					info += " | "+orderRoutes.driverPhone;
				}
				
				if(!TextUtils.isEmpty(orderRoutes.driverLicense))
				{	
					info += " | "+orderRoutes.driverLicense;
				}
						
				holder.driverInfoText.setText(info);
				holder.driverInfoText.setVisibility(View.VISIBLE);
			}
		}
	
		//设置状态描述
		String statusStr = getOrderStatusText(record.status);
		holder.statusText.setText(statusStr);
		
		// BID_CLOSED and FINISHED show only the info button; ASSIGNED and IN_TRANSIT hide it and
		// show the photo button only while uploadPhotoFlag is false.
		if ("BID_CLOSED".equals(record.status)) {
			holder.submitInfoButton.setVisibility(View.VISIBLE);
			holder.submitPhotoButton.setVisibility(View.GONE);
		} else if ("ASSIGNED".equals(record.status) || "IN_TRANSIT".equals(record.status)) {
			if(record.uploadPhotoFlag){
				holder.submitInfoButton.setVisibility(View.GONE);
				holder.submitPhotoButton.setVisibility(View.GONE);
			}else{
				holder.submitInfoButton.setVisibility(View.GONE);
				holder.submitPhotoButton.setVisibility(View.VISIBLE);
			}
		} else if ("FINISHED".equals(record.status)) {
			holder.submitInfoButton.setVisibility(View.VISIBLE);
			holder.submitPhotoButton.setVisibility(View.GONE);
		}
		// The position tag lets a click listener find the record through getRecord. It is set on
		// every bind because row views are recycled.
		holder.submitInfoButton.setTag(Integer.valueOf(position));
		holder.submitPhotoButton.setTag(Integer.valueOf(position));
		
		holder.submitInfoButton.setOnClickListener(OrderItemAdapter.this);
		holder.submitPhotoButton.setOnClickListener(OrderItemAdapter.this);
		holder.submitPhotoButton.setVisibility(View.GONE);
	}

	/**
	 * Builds a waybill row from the line name, a fixed contract-order label, the order time as
	 * "<time> 下单", the record's own driver fields, and buttons chosen by response status.
	 */
	private void bindWaybill(ViewHolder holder, ContractOrderListInfo.Records record, int position) {

		//设置运输线路
		if (record.line != null && !TextUtils.isEmpty(record.line.name)) {
			holder.lineText.setText(record.line.name);
		}

		//设置订单描述
		holder.orderTypeText.setText("合同单");
		
		//设置下单时间
		String timeStringFormat="%s 下单";
		String loadingTime = TimeUtil.formatTime(record.orderTime);
		
		holder.loadingInfoText.setText(String.format(timeStringFormat, loadingTime));

		//设置司机信息
		holder.driverInfoText.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(record.driverName) && !TextUtils.isEmpty(record.driverPhone) && !TextUtils.isEmpty(record.driverLicense)){
			String info = "";
			if(!TextUtils.isEmpty(record.driverName)){
				info += record.driverName;
			}

			if(!TextUtils.isEmpty(record.driverPhone)){
				info += " | "+record.driverPhone;
			}
			
			if(!TextUtils.isEmpty(record.driverLicense))
			{	
				info += " | "+record.driverLicense;
			}
					
			holder.driverInfoText.setText(info);
			holder.driverInfoText.setVisibility(View.VISIBLE);
		}
	
		holder.submitPhotoButton.setVisibility(View.GONE);

		holder.statusText.setText(getResponseStatusText(record.status));
		
		// UNRESOLVED shows the info button, RESPONDED swaps it for the photo button, and FINISHED
		// and CANCELED hide both.
		if ("UNRESOLVED".equals(record.status)) {
			holder.submitInfoButton.setVisibility(View.VISIBLE);
		} else if ("RESPONDED".equals(record.status)) {
			holder.submitInfoButton.setVisibility(View.GONE);
			holder.submitPhotoButton.setVisibility(View.VISIBLE);
		} else if ("FINISHED".equals(record.status)) {
			holder.submitInfoButton.setVisibility(View.GONE);
			holder.submitPhotoButton.setVisibility(View.GONE);
		} else if ("CANCELED".equals(record.status)) {
			holder.submitInfoButton.setVisibility(View.GONE);
			holder.submitPhotoButton.setVisibility(View.GONE);
		}

		// add tag
		holder.submitInfoButton.setTag(Integer.valueOf(position));
		holder.submitPhotoButton.setTag(Integer.valueOf(position));
		
		holder.submitInfoButton.setOnClickListener(OrderItemAdapter.this);
		holder.submitPhotoButton.setOnClickListener(OrderItemAdapter.this);
		holder.submitPhotoButton.setVisibility(View.GONE);
	}

	/**
	 * There is no bounds check here, unlike ProvinceAdapter.getProvince, so a position outside the
	 * list throws IndexOutOfBoundsException. null comes back only for a null element.
	 */
	public ContractOrderListInfo.Records getRecord(int position) {
		return records.get(position);
	}
	
	/**
	 * Maps a waybill response status to its label: UNRESOLVED becomes awaiting feedback and
	 * RESPONDED becomes dispatched. Any other value, including null, gives an empty string.
	 */
	public String getResponseStatusText(String responseStatus) {
		if ("UNRESOLVED".equals(responseStatus))
			return "待反馈";
		else if ("RESPONDED".equals(responseStatus))
			return "已派车";
		return "";
	}
	
	public void clear()
	{
		if(records!= null)
			records.clear();
	}
	
	/**
	 * Appends after the existing records without removing duplicates; the caller must notify the
	 * list view.
	 */
	public void addRecords(List<ContractOrderListInfo.Records> list)
	{
		if(records!= null){
			records.addAll(list);
		}
	}

	/**
	 * BID_CLOSED and ASSIGNED reuse the awaiting-feedback and dispatched labels that waybills use,
	 * and IN_TRANSIT reads in transit. Any other status, FINISHED included, gives an empty string.
	 */
	public String getOrderStatusText(String orderStatus) {
		if ("BID_CLOSED".equals(orderStatus))
			return "待反馈";
		else if ("ASSIGNED".equals(orderStatus))
			return "已派车";
		else if ("IN_TRANSIT".equals(orderStatus))
			return "运输中";
		return "";
	}
	
	/**
	 * Labels the route type. Exactly two addresses is one-way, and a matching first and last
	 * province and city is a round trip. Otherwise the second address's city is shown after "途经"
	 * (via). A null list, fewer than two addresses, or a second address with no city gives an
	 * empty string. The size check runs first, so two addresses in the same city still read
	 * one-way.
	 */
	public String getRouteDescription(List<OrderAddresses> addresses) {
		//添加订单类型
		String description = "";
		
		if (addresses == null) {
			return description;
		}

		int size = addresses.size();
		if(size<2)
			return description;
		//单边
		if (size == 2) {
			description = "单边";
		} 
		//往返
		else if (addresses.get(0) != null && addresses.get(size-1) != null &&
				addresses.get(0).province.equals(addresses.get(size-1).province) &&
				addresses.get(0).city.equals(addresses.get(size-1).city)) {
			description = "往返";
		} 
		//途径
		else if(addresses.get(1) != null && !TextUtils.isEmpty(addresses.get(1).city)){
			description = "途经" + addresses.get(1).city;
		}
		return description;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.lv_order_item, parent,
					false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		bindItem(viewHolder, position);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btn_submit_info)
		{
			submitDriverListener.onSubmitDriverInfoClick(view);
		}
		else if(view.getId() == R.id.btn_submit_photo)
		{
			changeDriverListener.onSubmitDriverPhotoClick(view);
		}
		
	}
}
