/*
 * List adapter that owns its own list of BidOrdersInfo.Entry, which grows through addAllItem and
 * empties through cleanAllData. getView inflates or reuses a row with a tag-cached ViewHolder,
 * then setConvertView fills it. A filled row shows the route text, a route-type label, the load
 * time with the vehicle, a status line and a price, all chosen by the entry and by mType.
 */
package best.carrier.android.ui.bid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.BidOrdersInfo;
import best.carrier.android.data.beans.OrderAddress;
import best.carrier.android.data.enums.OrderStatus;
import best.carrier.android.utils.TimeUtil;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class BiddingOrderItemAdapter extends BaseAdapter {

    private ArrayList<BidOrdersInfo.Entry> mOrderItems;
    private LayoutInflater mInflater;
    /**
     * List type; "UNBID" hides status and price, and only "BIDDEN" shows a price.
     */
    private String mType;

    public BiddingOrderItemAdapter(Context context, String type) {
        mOrderItems = new ArrayList<>();
        mType = type;
        mInflater = LayoutInflater.from(context);
    }

    private void setConvertView(ViewHolder viewHolder, int position) {
        BidOrdersInfo.Entry temp = getItem(position);

        List<OrderAddress> addresses = temp.orderAddresses;
        if (addresses == null) {
            return;
        }

        // With a null list or fewer than two addresses, nothing is written to the row.
        int addressesSize = addresses.size();
        // 不到2个地址时不显示
        if (addressesSize < 2) {
            return;
        }

        String setOut = "";
        if (addresses.get(0) != null) {
            // Shows "city-district", or just the city when the district is empty; e.g. city A with
            // no district gives "A".
            setOut = addresses.get(0).city + "-" + addresses.get(0).district;
            if (TextUtils.isEmpty(addresses.get(0).district)) {
                setOut = addresses.get(0).city;
            }
        }

        String destination = "";
        if (addresses.get(addressesSize - 1) != null) {
            destination = addresses.get(addressesSize - 1).city + "-" + addresses.get(addressesSize - 1).district;
            if (TextUtils.isEmpty(addresses.get(addressesSize - 1).district)) {
                destination = addresses.get(addressesSize - 1).city;
            }
        }

        // When the first and last address share province and city, the route is a round trip, so
        // the second address is shown as the destination; e.g. [A, B, A] reads "A → B".
        if (addresses.get(0) != null && addresses.get(addressesSize - 1) != null
                && addresses.get(0).province.equals(addresses.get(addressesSize - 1).province)
                && addresses.get(0).city.equals(addresses.get(addressesSize - 1).city)) {
            destination = addresses.get(1).city + "-" + addresses.get(1).district;
            if (TextUtils.isEmpty(addresses.get(1).district)) {
                destination = addresses.get(1).city;
            }
        }

        String orderString = setOut + " → " + destination;
        viewHolder.mTvShipperAddress.setText(orderString);

        String des = getOrderTypeDes(addresses);
        viewHolder.mTvOrderDes.setText(des);

        String vehicle = (temp.displayVehicleLength) + (temp.vehicleType);
        // An empty display length leaves only the vehicle type, without an empty prefix.
        if (TextUtils.isEmpty(temp.displayVehicleLength)) {
            vehicle = temp.vehicleType;
        }

        // A load start of 0 means no load time, so only the vehicle is shown.
        if (temp.loadStartTime == 0) {
            viewHolder.loadInfo.setText(vehicle);
        } else {
            String loadTime = TimeUtil.formatTimeRange(temp.loadStartTime, temp.loadEndTime);
            loadTime = loadTime + " 到车" + "  |  " + vehicle;
            viewHolder.loadInfo.setText(loadTime);
        }

        String orderStatusDes = getOrderStatusDes(temp);
        // The status row appears only outside "UNBID" lists and only when getOrderStatusDes gives
        // a non-empty text.
        if (!mType.equals("UNBID") && !TextUtils.isEmpty(orderStatusDes)) {
            viewHolder.mRlOrderStatusDes.setVisibility(View.VISIBLE);
            viewHolder.mTvOrderStatusDes.setText(orderStatusDes);
        } else {
            viewHolder.mRlOrderStatusDes.setVisibility(View.GONE);
        }

        viewHolder.mTvPrice.setVisibility(View.VISIBLE);
        String price;
        // The price view stays visible but holds text only for "BIDDEN"; every other type gets an
        // empty string.
        if (mType.equals("UNBID")) {
            price = "";
        } else if (mType.equals("BIDDEN")) {
            price = Utils.formatMoney(temp.carrierQuotePrice);
            price = "¥" + price;
        } else {
            price = "";
        }
        viewHolder.mTvPrice.setText(price);
    }

    public void addAllItem(List<BidOrdersInfo.Entry> myOrderItemList) {
        if (mOrderItems != null) {
            mOrderItems.addAll(myOrderItemList);
        }
    }

    public void cleanAllData() {
        if(mOrderItems != null) {
            mOrderItems.clear();
        }
    }

    @Override
    public int getCount() {
        return mOrderItems.size();
    }

    @Override
    public BidOrdersInfo.Entry getItem(int position) {
        // A negative position yields null; other positions index the list directly.
        if (position < 0 ) {
            return null;
        }
        return mOrderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns "" for statuses other than BIDDING and WAIT_CONFIRM, and for BIDDING with a
     * rejectCount other than 0 or 1, which hides the status row.
     */
    public String getOrderStatusDes(BidOrdersInfo.Entry order) {
        String des = "";
        if (OrderStatus.BIDDING == order.status) {
            if(order.rejectCount == 0) {
                des = "竞价中";
            } else if (order.rejectCount == 1) {
                des = "货主拒绝，请重新报价";
            }
        } else if (OrderStatus.WAIT_CONFIRM == order.status) {
            if (!order.selectedFlag) {
                des = "未选中";
            } else {
                des = "已选中，待货主确认";
            }
        }
        return des;
    }

    /**
     * Exactly two addresses always give one-way. Longer lists give round trip when the first and
     * last match by province and city, otherwise "途经" plus the second address's city, e.g. [A, B,
     * C] gives "途经B". An empty second city gives "".
     */
    public String getOrderTypeDes(List<OrderAddress> addresses) {
        if (addresses == null) {
            return "";
        }
        int addressesSize = addresses.size();
        // 不到两个地址时没有描述
        if (addressesSize < 2) {
            return "";
        }

        // 如果有两个地址，只会是单边
        if (addressesSize == 2) {
            return "单边";
        }
        // 如果第一个地址和倒数第一个地址相同，往返
        if (addresses.get(0) != null && addresses.get(addressesSize - 1) != null) {
            if (addresses.get(0).province.equals(addresses.get(addressesSize - 1).province)
                    && addresses.get(0).city.equals(addresses.get(addressesSize - 1).city)) {
                return "往返";
            }
        }
        // 如果第二个地址存在，说明有途经地
        if (addresses.get(1) != null && !TextUtils.isEmpty(addresses.get(1).city)) {
            return "途经" + addresses.get(1).city;
        }
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with the parent but does not attach, so the row's layout params come from
            // the parent while ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.item_carrier_order_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setConvertView(viewHolder, position);
        return convertView;
    }

    /**
     * Views of one item_carrier_order_list row, filled by ButterKnife when the holder is built.
     */
    static class ViewHolder {
        @BindView(R.id.tv_setOut) TextView mTvShipperAddress;
        @BindView(R.id.tv_orderType_des) TextView mTvOrderDes;
        @BindView(R.id.tv_loadingInfo) TextView loadInfo;
        @BindView(R.id.tv_order_status_des) TextView mTvOrderStatusDes;
        @BindView(R.id.tv_price) TextView mTvPrice;
        @BindView(R.id.rl_order_status_des) RelativeLayout mRlOrderStatusDes;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
