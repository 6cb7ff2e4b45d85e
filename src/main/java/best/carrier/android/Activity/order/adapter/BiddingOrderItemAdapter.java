/*
 * Adapts a growing list of order records to list rows, one inflated row per order, with its
 * ViewHolder reused through the view tag. The owning screen drives the data: clear then addRecords
 * for a first page, addRecords alone for later pages, then notifyDataSetChanged, because neither
 * method notifies. bindItem turns each record into a route line, a trip description from
 * buildRouteDesc, load time and vehicle, a bid status from getStatusText and a price.
 * orderListType decides whether the status and the price appear.
 */
package best.carrier.android.Activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Beans.OrderAddresses;
import best.carrier.android.Beans.OrderListInfo;
import best.carrier.android.Utils.TimeUtil;
import best.carrier.android.Utils.Utils;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class BiddingOrderItemAdapter extends BaseAdapter {
    private ArrayList<OrderListInfo.Records> records = new ArrayList<OrderListInfo.Records>();

    /**
     * 'UNBID' hides the status and shows no price, 'BIDDEN' shows the carrier's quote, and any
     * other type can show a status but no price.
     */
    private String orderListType;
    private LayoutInflater inflater;

    static class ViewHolder {
        TextView addressText;
        TextView orderDesText;
        TextView loadInfoText;
        TextView statusText;
        TextView priceText;
        RelativeLayout statusLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public BiddingOrderItemAdapter(Context context, String orderListType) {
        this.orderListType = orderListType;
        this.inflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the view lookups run once
        // per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(2130903123, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindItem(holder, position);
        return convertView;
    }

    /**
     * Rows with a null or shorter than two address list show no cities in the route; the other
     * fields are bound as usual.
     */
    private void bindItem(ViewHolder holder, int index) {
        OrderListInfo.Records record = getRecord(index);

        List<OrderAddresses> addresses = record.orderAddresses;

        String beginDes = "";
        String endDes = "";

        if (addresses != null) {
            int size = addresses.size();
            if (size >= 2) {
                if (addresses.get(0) != null) {
                    // City and district are joined with '-', falling back to the city alone when
                    // the district is empty, e.g. 'X-Y' or just 'X'.
                    beginDes = addresses.get(0).city + "-" + addresses.get(0).district;
                    if (TextUtils.isEmpty(addresses.get(0).district)) {
                        beginDes = addresses.get(0).city;
                    }
                }

                if (addresses.get(size - 1) != null) {
                    endDes = addresses.get(size - 1).city + "-" + addresses.get(size - 1).district;
                    if (TextUtils.isEmpty(addresses.get(size - 1).district)) {
                        endDes = addresses.get(size - 1).city;
                    }
                }

                // When the first and last stops share province and city, the trip ends where it
                // began, so the second stop is shown as the destination. Example: stops A, B, A
                // display 'A → B'.
                if (addresses.get(0) != null && addresses.get(size - 1) != null) {
                    if (TextUtils.equals(addresses.get(0).province, addresses.get(size - 1).province)
                            && TextUtils.equals(addresses.get(0).city, addresses.get(size - 1).city)) {
                        endDes = addresses.get(1).city + "-" + addresses.get(1).district;
                        if (TextUtils.isEmpty(addresses.get(1).district)) {
                            endDes = addresses.get(1).city;
                        }

                    }
                }

            }
        }

                // With no usable stops, both ends stay empty and the row shows only the arrow.
                String addressStr = beginDes + " → " + endDes;
                holder.addressText.setText(addressStr);

                //显示往返和途经
                String orderDes = buildRouteDesc(addresses);
                holder.orderDesText.setText(orderDes);

                //显示货物信息
                String loadTime = TimeUtil.formatTimeRange(record.loadStartTime, record.loadEndTime);
                // The vehicle length is put before the type only when present, so a record without
                // it shows the type alone.
                String vehicleInfo = record.displayVehicleLength + record.vehicleType;
                if (TextUtils.isEmpty(record.displayVehicleLength)) {
                    vehicleInfo = record.vehicleType;
                }

                String loadInfo = loadTime + " 到车  |  " + vehicleInfo;
                holder.loadInfoText.setText(loadInfo);

                //显示竞价状态
                String bidStatus = getStatusText(record);
                // The status container is hidden for unbid lists and whenever getStatusText
                // returns an empty string.
                if (orderListType.equals("UNBID") || TextUtils.isEmpty(bidStatus)) {
                    holder.statusLayout.setVisibility(View.GONE);
                } else {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(bidStatus);
                }

                //根据不同列表显示货物价格
                holder.priceText.setVisibility(View.VISIBLE);
                if (orderListType.equals("UNBID")) {
                    holder.priceText.setText("");
                } else if (orderListType.equals("BIDDEN")) {
                    holder.priceText.setText("¥" + Utils.formatMoney(getRecord(index).carrierQuotePrice));
                } else {
                    holder.priceText.setText("");
                }

    }

    /**
     * A negative position returns null instead of throwing; positions at or past getCount still
     * throw from ArrayList.get.
     */
    public OrderListInfo.Records getRecord(int position) {
        if (position < 0) {
            return null;
        }
        return records.get(position);
    }

    /**
     * For BIDDING, rejectCount 0 means bidding is in progress and 1 means the shipper rejected and
     * a new quote is needed. For WAIT_CONFIRM, selectedFlag picks not-selected or
     * selected-awaiting-confirmation. Any other status, or BIDDING with another reject count,
     * gives an empty string, which hides the status.
     */
    public String getStatusText(OrderListInfo.Records record) {
        if (!TextUtils.isEmpty(record.status) && "BIDDING".equals(record.status)) {
            if (record.rejectCount == 0) {
                return "竞价中";
            } else if (record.rejectCount == 1) {
                return "货主拒绝，请重新报价";
            }
        } else if (!TextUtils.isEmpty(record.status) && "WAIT_CONFIRM".equals(record.status)) {
            if (!record.selectedFlag) {
                return "未选中";
            } else {
                return "已选中，待货主确认";
            }
        }
        return "";
    }


    public void clear() {
        if (records != null) {
            records.clear();
        }
    }

    /**
     * Appends without clearing or notifying; records repeated across pages are kept.
     */
    public void addRecords(List<OrderListInfo.Records> records) {
        if (this.records != null) {
            this.records.addAll(records);
        }
    }

    /**
     * Describes the trip from its stops. A null list or fewer than two stops gives empty text, and
     * exactly two gives '单边'. A last stop matching the first in province and city gives '往返';
     * otherwise the text is '途经' plus the second stop's city when it has one. Example: stops A, B,
     * C give '途经B'.
     */
    public String buildRouteDesc(List<OrderAddresses> addresses) {
        String routeDesc = "";
        if (addresses == null)
            return routeDesc;
        int size = addresses.size();
        if (size < 2) {
            return routeDesc;
        }

        if (size == 2) {
            //单边
            routeDesc = "单边";
        } else if (addresses.get(0) != null && addresses.get(size - 1) != null
                && TextUtils.equals(addresses.get(0).province, addresses.get(size - 1).province)
                && TextUtils.equals(addresses.get(0).city, addresses.get(size - 1).city)) {
            //往返不显示途经城市
            routeDesc = "往返";
        } else if (addresses.get(1) != null && !TextUtils.isEmpty(addresses.get(1).city)) {
            routeDesc = "途经" + addresses.get(1).city;
        }

        return routeDesc;
    }
}
