/*
 * Lists history records of two kinds in one adapter: records with an orderId are shown as orders
 * built from their stop list, and records with only a waybillId are shown as contract waybills.
 * getView reuses or inflates a row, caches its ViewHolder in the tag, and rebinds a click listener
 * that opens the matching detail screen. bindView then routes the record to bindOrderView or
 * bindContractView. addRecords appends records and clear removes them, and both change the shared
 * list read by getCount, getRecord and the click handler.
 */
package best.carrier.android.Activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.order.ContractOrderDetailActivity;
import best.carrier.android.Activity.order.OrderDetailActivity;
import best.carrier.android.Beans.ContractOrderListInfo;
import best.carrier.android.Beans.OrderAddresses;
import best.carrier.android.R;
import best.carrier.android.Utils.TimeUtil;
import best.carrier.android.Utils.Utils;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单列表项Adapter
 */
public class HistoryOrderItemAdapter extends BaseAdapter {
    /**
     * Rows shown by the list: addRecords appends to it, clear empties it, and getView's click
     * handler reads it at click time.
     */
    private ArrayList<ContractOrderListInfo.Records> records = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public HistoryOrderItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {
        TextView lineView;
        TextView typeView;
        TextView loadingView;
        View divider;
        TextView statusView;
        TextView priceView;
        RelativeLayout orderDesLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private void bindView(ViewHolder holder, int position) {
        ContractOrderListInfo.Records record = getRecord(position);
        if (record != null) {
            // orderId is checked first, so a record with both ids is shown as an order, and a
            // record with neither is not bound.
            if (!TextUtils.isEmpty(record.orderId)) {
                bindOrderView(holder, record);
            } else if (!TextUtils.isEmpty(record.waybillId)) {
                bindContractView(holder, record);
            }
        }
    }

    private void bindOrderView(ViewHolder holder, ContractOrderListInfo.Records record) {
        List<OrderAddresses> addresses = record.orderAddresses;
        String originStartName = "";
        String originEndName = "";
        String departureTag;
        String deliveryTag;

        // A null list or fewer than two stops binds an empty row with the price hidden.
        if (addresses == null || addresses.size() < 2) {
            holder.lineView.setText("");
            holder.typeView.setText("");
            holder.loadingView.setText("");
            holder.statusView.setText("");
            holder.priceView.setVisibility(View.GONE);
            return;
        }

        if (addresses != null) {
            // The guard above leaves at least two stops, so the first and last indices name
            // different entries.
            int addressCount = addresses.size();

            OrderAddresses origin = addresses.get(0);
            if (origin != null) {
                originStartName = origin.city + "-" + origin.district;
                // An empty district shows the city alone, avoiding a trailing "-" or "-null".
                if (TextUtils.isEmpty(origin.district)) {
                    originStartName = origin.city;
                }
            }
            OrderAddresses originEnd = addresses.get(addressCount - 1);
            if (originEnd != null) {
                originEndName = originEnd.city + "-" + originEnd.district;
                if (TextUtils.isEmpty(originEnd.district)) {
                    originEndName = originEnd.city;
                }
            }

            // round trip: show the second stop as the destination
            if (addresses.get(0) != null && addresses.get(addressCount - 1) != null) {
                // When the first and last stops share province and city, the line shows the second
                // stop instead: stops A, B, A read "A → B" rather than "A → A".
                if (addresses.get(0).province.equals(addresses.get(addressCount - 1).province)
                        && addresses.get(0).city.equals(addresses.get(addressCount - 1).city)) {
                    originEndName = addresses.get(1).city + "-" + addresses.get(1).district;
                    if (TextUtils.isEmpty(addresses.get(1).district)) {
                        originEndName = addresses.get(1).city;
                    }
                }
            }

            departureTag = originStartName + " → " + originEndName;
            holder.lineView.setText(departureTag);
            holder.typeView.setText(getRouteType(addresses));
            String orderTimeStr = TimeUtil.formatMonthDayHour(record.orderTime);
            // Builds the time text, then " 下单  |  ", then vehicle length and type; the length is
            // left out when empty so that a null value never prints as "null".
            deliveryTag = orderTimeStr + " 下单  |  "
                    + record.displayVehicleLength + record.vehicleType;
            if (TextUtils.isEmpty(record.displayVehicleLength)) {
                deliveryTag = orderTimeStr + " 下单  |  "
                        + record.vehicleType;
            }
            holder.loadingView.setText(deliveryTag);
            // Order rows take their status text from getContractStatusText, while contract rows
            // below use getOrderStatusText.
            String displayStatus = getContractStatusText(record.status);
            holder.statusView.setText(displayStatus);
            // Cancelled rows hide the price; other rows show "¥" plus totalAuctionPrice as
            // formatted by Utils.formatMoney.
            if (!record.status.equals("CANCELED")) {
                holder.priceView.setVisibility(View.VISIBLE);
                holder.priceView.setText("¥" + Utils.formatMoney(record.totalAuctionPrice));
            } else {
                holder.priceView.setVisibility(View.GONE);
            }
        }
    }
    private void bindContractView(ViewHolder holder, ContractOrderListInfo.Records record) {
        if (record.line != null && !TextUtils.isEmpty(record.line.name)) {
            holder.lineView.setText(record.line.name);
        }
        // Contract rows use a fixed type label and their own price field, record.price, rather
        // than totalAuctionPrice.
        holder.typeView.setText("合同单");
        holder.loadingView.setText(TimeUtil.formatMonthDayTime(record.orderTime) + " 下单");
        holder.statusView.setText(getOrderStatusText(record.status));
        if (!record.status.equals("CANCELED")) {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText("¥" + Utils.formatMoney(record.price));
        } else {
            holder.priceView.setVisibility(View.GONE);
        }
    }

    public ContractOrderListInfo.Records getRecord(int position) {
        // Returns null only when the list is null; an out-of-range position still throws from
        // ArrayList.get.
        return records != null ? records.get(position) : null;
    }

    /**
     * Maps FINISHED, CANCELED and ABORTED to display text, and maps anything else, including null,
     * to an empty string.
     */
    public String getOrderStatusText(String status) {
        String text = "";
        if ("FINISHED".equals(status)) {
            text = "已完成";
        } else if ("CANCELED".equals(status)) {
            text = "已取消";
        } else if ("ABORTED".equals(status)) {
            text = "已放空";
        }
        return text;
    }

    /**
     * Neither clear nor addRecords calls notifyDataSetChanged, so the caller must call it after
     * changing the rows, e.g. clear then addRecords on a reload.
     */
    public void clear() {
        if (records != null) {
            records.clear();
        }
    }
    public void addRecords(List<ContractOrderListInfo.Records> newRecords) {
        if (records != null) {
            // addAll needs a non-null list, and new records go after the existing ones.
            records.addAll(newRecords);
        }
    }

    /**
     * Same mapping as getOrderStatusText, except that the third status matched is "ABORT" rather
     * than "ABORTED".
     */
    public String getContractStatusText(String status) {
        String contractStatus = "";
        if ("FINISHED".equals(status)) {
            contractStatus = "已完成";
        } else if ("CANCELED".equals(status)) {
            contractStatus = "已取消";
        } else if ("ABORT".equals(status)) {
            contractStatus = "已放空";
        }
        return contractStatus;
    }

    /**
     * Classifies the stop list by checking in order: null or fewer than two stops gives "",
     * exactly two gives "单边" even when both are in one city, first and last sharing province and
     * city gives "往返", and otherwise the result is "途经" plus the second stop's city, or "" when
     * that city is empty. For stops A, B, C with C in a different city from A, the result is
     * "途经B".
     */
    public String getRouteType(List<OrderAddresses> addresses) {
        if (addresses == null) {
            return "";
        }

        int addressesCount = addresses.size();
        if (addressesCount < 2) {
            return "";
        }

        if (addressesCount == 2) {
            return "单边";
        }
        OrderAddresses originStart = addresses.get(0);
        OrderAddresses originEnd = addresses.get(addressesCount - 1);
        if (originStart != null && originEnd != null) {
            if (addresses.get(0).province.equals(addresses.get(addressesCount - 1).province)
                    && addresses.get(0).city.equals(addresses.get(addressesCount - 1).city)) {
                return "往返";
            }
        }

        if (addresses.get(1) != null) {
            String city = addresses.get(1).city;
            if (!TextUtils.isEmpty(city)) {
                return "途经" + city;
            }
        }

        return "";
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_history_order_list_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The listener is replaced on every bind, so a recycled row opens the record now at this
        // position rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContractOrderListInfo.Records record = getRecord(position);
                // Same precedence as bindView: a non-empty orderId opens the order detail screen
                // with the list type "WIN_BID", and anything else opens the contract detail screen
                // by waybillId.
                if (!TextUtils.isEmpty(record.orderId)) {
                    Intent orderDetailIntent = new Intent(context, OrderDetailActivity.class);
                    orderDetailIntent.putExtra("orderId", record.orderId);
                    orderDetailIntent.putExtra("orderListType", "WIN_BID");
                    context.startActivity(orderDetailIntent);
                } else {
                    Intent contractDetailIntent = new Intent(context, ContractOrderDetailActivity.class);
                    contractDetailIntent.putExtra("waybillId", record.waybillId);
                    context.startActivity(contractDetailIntent);
                }
            }
        });


        bindView(holder, position);
        return convertView;
    }
}
