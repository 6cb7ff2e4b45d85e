/*
 * List adapter that draws each contract-order list record as one row, in one of two ways. getView
 * reuses or inflates a row and keeps its ViewHolder in the view's tag. bindHolder then dispatches:
 * a record with an orderId is drawn as a bid order, showing route, route type, loading time,
 * vehicle, driver and status buttons. A record with only a waybillId is drawn as a contract order.
 * Both bind paths tag the two buttons with the row position and send their clicks to onClick,
 * which forwards them to one of the two listeners by view id.
 */
package best.carrier.android.Activity.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.Beans.ContractOrderListInfo;
import best.carrier.android.Beans.OrderAddresses;
import best.carrier.android.Utils.TimeUtil;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class WayBillItemAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Created lazily from the first parent's context and then reused for every inflated row.
     */
    private LayoutInflater inflater;

    /**
     * A null list counts as empty in getCount; getRecord indexes it directly, so positions must
     * lie below getCount.
     */
    private ArrayList<ContractOrderListInfo.Records> records;

    /**
     * onClick calls this one for views whose id is btn_submit_driver, and changeListener for
     * btn_submit_redet_deliver.
     */
    private ISubmitDriverlistener submitListener;
    private IChangeDriverlistener changeListener;

    /**
     * The view passed in carries its row position as an Integer tag, so an implementer can pass it
     * to getRecord.
     */
    public interface ISubmitDriverlistener{
        void onSubmitDriver(View view);
    }

    public interface IChangeDriverlistener{
        void onChangeDriver(View view);
    }

    public ContractOrderListInfo.Records getRecord(int position) {
        return records.get(position);
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever records shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries the holder stored at creation, so no view lookup is
        // repeated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            // attachToRoot is false because the list view adds the row itself; parent only
            // supplies layout params.
            convertView = inflater.inflate(R.layout.item_orderlist, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Binding runs for new and recycled rows alike, so each bind step that sets a view
        // overwrites the old row's content.
        bindHolder(viewHolder, position);

        return convertView;
    }

    /**
     * orderId wins over waybillId, so a record with both is drawn as an order; a null record or
     * one with neither id sets nothing.
     */
    private void bindHolder(ViewHolder holder, int position) {
        ContractOrderListInfo.Records record = getRecord(position);
        if (record != null) {
            if (!TextUtils.isEmpty(record.orderId)) {
                bindOrderItem(holder, record, position);
            } else if (!TextUtils.isEmpty(record.waybillId)) {
                bindWaybillItem(holder, record, position);
            }
        }
    }

    private void bindOrderItem(ViewHolder holder, ContractOrderListInfo.Records record, int position) {
        List<OrderAddresses> orderAddresses = record.orderAddresses;
        String lineStr = "";
        if (orderAddresses != null) {
            int count = orderAddresses.size();
            // With fewer than two addresses nothing in the row is set, not even the status or
            // buttons.
            if (count >= 2) {
                String source = "";
                String dest = "";
                if (orderAddresses.get(0) != null) {
                    // Each end reads "city-district", or just the city when district is empty.
                    source = orderAddresses.get(0).city + "-" + orderAddresses.get(0).district;
                    if (TextUtils.isEmpty(orderAddresses.get(0).district)) {
                        source = orderAddresses.get(0).city;
                    }
                }

                if (orderAddresses.get(count - 1) != null) {
                    dest = orderAddresses.get(count - 1).city + "-" + orderAddresses.get(count - 1).district;
                    if (TextUtils.isEmpty(orderAddresses.get(count - 1).district)) {
                        dest = orderAddresses.get(count - 1).city;
                    }
                }

                //判断是否往返
                if (orderAddresses.get(0) != null && orderAddresses.get(count - 1) != null) {
                    // Round trip: if first and last share province and city, dest becomes the
                    // second address. For addresses [Hangzhou/Xihu, Shanghai/Pudong,
                    // Hangzhou/Binjiang] the line reads "Hangzhou-Xihu → Shanghai-Pudong"; with
                    // exactly two addresses, index 1 is the last one, so dest is unchanged.
                    if (orderAddresses.get(0).province.equals(orderAddresses.get(count - 1).province)
                            && orderAddresses.get(0).city.equals(orderAddresses.get(count - 1).city)) {
                        dest = orderAddresses.get(1).city + "-" + orderAddresses.get(1).district;
                        if (TextUtils.isEmpty(orderAddresses.get(1).district)) {
                            dest = orderAddresses.get(1).city;
                        }
                    }
                }

                lineStr = source + " → " + dest;
                holder.line.setText(lineStr);
                //设置运单类型描述, 单边(2个订单地址) 还是往返(订单地址首尾一样) 还是途经城市(订单地址>2)
                holder.orderType.setText(getRouteDescription(orderAddresses));

                String timeRange = TimeUtil.formatTimeRange(record.loadStartTime, record.loadEndTime);
                // The length text is joined straight onto the type with no separator; an empty
                // length leaves the type alone.
                String vehicle = record.displayVehicleLength + record.vehicleType;
                if (TextUtils.isEmpty(record.displayVehicleLength)) {
                    vehicle = record.vehicleType;
                }
                holder.loadingInfo.setText(timeRange + " 到车" + "  |  " + vehicle);

                // Hidden first so a recycled row does not keep an earlier driver; it is shown only
                // when the first route has a name, phone and license. The inner emptiness checks
                // always pass, giving "name | phone | license".
                holder.driverInfo.setVisibility(View.GONE);
                if (record.orderRoutes != null && record.orderRoutes.size() > 0) {
                    if (record.orderRoutes.get(0) != null) {
                        ContractOrderListInfo.OrderRoutes route = record.orderRoutes.get(0);
                        if (!TextUtils.isEmpty(route.driverName) && !TextUtils.isEmpty(route.driverPhone)
                                && !TextUtils.isEmpty(route.driverLicense)) {
                            String driverInfo = "";
                            if (!TextUtils.isEmpty(route.driverName)) {
                                driverInfo = driverInfo + route.driverName;
                            }
                            if (!TextUtils.isEmpty(route.driverPhone)) {
                                driverInfo = driverInfo + " | " + route.driverPhone;
                            }

                            if (!TextUtils.isEmpty(route.driverLicense)) {
                                driverInfo = driverInfo + " | " + route.driverLicense;
                            }
                            holder.driverInfo.setText(driverInfo);
                            holder.driverInfo.setVisibility(View.VISIBLE);
                        }

                    }
                }

                //运单状态
                String status = getWaybillStatusLabel(record.status);
                // Only BID_CLOSED, ASSIGNED and IN_TRANSIT give a label; any other status,
                // FINISHED included, sets empty text.
                holder.status.setText(status);

                // BID_CLOSED and FINISHED show only the info button. ASSIGNED and IN_TRANSIT show
                // only the photo button until uploadPhotoFlag is set, then neither. Any other
                // status keeps the visibility the row last had.
                if ("BID_CLOSED".equals(record.status)) {
                    //截标
                    holder.submitInfoButton.setVisibility(View.VISIBLE);
                    holder.submitPhotoButton.setVisibility(View.GONE);
                } else if ("ASSIGNED".equals(record.status) || "IN_TRANSIT".equals(record.status)) {
                    //已派车,运输中   uploadPhotoFlag 照片上传标识
                    if (record.uploadPhotoFlag) {
                        //已派车,运输中 并且已经上传了照片, 就隐藏按钮
                        holder.submitInfoButton.setVisibility(View.GONE);
                        holder.submitPhotoButton.setVisibility(View.GONE);
                    } else {
                        holder.submitInfoButton.setVisibility(View.GONE);
                        holder.submitPhotoButton.setVisibility(View.VISIBLE);
                    }
                } else if ("FINISHED".equals(record.status)) {
                    //已完成
                    holder.submitInfoButton.setVisibility(View.VISIBLE);
                    holder.submitPhotoButton.setVisibility(View.GONE);
                }
                // The position tags let listeners find the record; the listener is set again on
                // every bind, always this adapter.
                holder.submitInfoButton.setTag(position);
                holder.submitPhotoButton.setTag(position);

                holder.submitInfoButton.setOnClickListener(this);
                holder.submitPhotoButton.setOnClickListener(this);

            }
        }

    }

    /**
     * Draws a contract order. The line text changes only when the record's line has a name,
     * otherwise the row keeps its previous text. The driver line follows the same all-three-fields
     * rule as order rows, read from the record itself.
     */
    private void bindWaybillItem(ViewHolder holder, ContractOrderListInfo.Records record, int position) {
        if (record.line != null && !TextUtils.isEmpty(record.line.name)) {
            holder.line.setText(record.line.name);
        }
        holder.orderType.setText("合同单");

        String orderTime = TimeUtil.formatMonthDayTime(record.orderTime);
        holder.loadingInfo.setText(orderTime + " 下单");
        holder.driverInfo.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(record.driverName) && !TextUtils.isEmpty(record.driverPhone)
                && !TextUtils.isEmpty(record.driverLicense)) {
            String driverInfo = "";
            if (!TextUtils.isEmpty(record.driverName)) {
                driverInfo = driverInfo + record.driverName;
            }
            if (!TextUtils.isEmpty(record.driverPhone)) {
                driverInfo = driverInfo + " | " + record.driverPhone;
            }


            if (!TextUtils.isEmpty(record.driverLicense)) {
                driverInfo = driverInfo + " | " + record.driverLicense;
            }
            holder.driverInfo.setText(driverInfo);
            holder.driverInfo.setVisibility(View.VISIBLE);
        }

        // The photo button is always hidden for contract rows, though it still gets a tag and
        // listener below.
        holder.submitPhotoButton.setVisibility(View.GONE);

        String status = getFeedbackStatusLabel(record.status);
        // Only UNRESOLVED shows the info button; RESPONDED, FINISHED and CANCELED hide it, and any
        // other status keeps its last visibility.
        holder.status.setText(status);
        //运单状态
        if ("UNRESOLVED".equals(record.status)) {
            //待反馈
            holder.submitInfoButton.setVisibility(View.VISIBLE);
        } else if ( "RESPONDED".equals(record.status)
                || "FINISHED".equals(record.status)) {
            //已派车, 已完成
            holder.submitInfoButton.setVisibility(View.GONE);
        }else if ("CANCELED".equals(record.status)){
            //已取消
            holder.submitInfoButton.setVisibility(View.GONE);
        }
        holder.submitInfoButton.setTag(position);
        holder.submitPhotoButton.setTag(position);

        holder.submitInfoButton.setOnClickListener(this);
        holder.submitPhotoButton.setOnClickListener(this);
    }

    //返回合同单状态的文字描述
    public String getFeedbackStatusLabel(String status) {
        // Calling equals on the constant makes a null status fall through to the empty label, as
        // does any status besides the two listed.
        String rValue = "";

        if ("UNRESOLVED".equals(status)) {
            rValue = "待反馈";
        } else if ("RESPONDED".equals(status)) {
            rValue = "已派车";
        }

        return rValue;
    }

    //返回运输单(竞价单)状态的文字描述
    public String getWaybillStatusLabel(String status) {
        // BID_CLOSED gets the same pending-feedback text that UNRESOLVED gets in
        // getFeedbackStatusLabel.
        String rValue = "";
        if ("BID_CLOSED".equals(status)) {
            //截标
            rValue = "待反馈";
        } else if ("ASSIGNED".equals(status)) {
            //已派车
            rValue = "已派车";
        } else if ("IN_TRANSIT".equals(status)) {
            //运输中
            rValue = "运输中";
        }
        return rValue;
    }

    //返回运输单(竞价单)往返类型的文字描述
    public String getRouteDescription(List<OrderAddresses> orderAddresses) {
        // Null or fewer than two addresses give empty text; exactly two give the one-way label
        // whatever the ends are.
        if (orderAddresses == null) {
            return "";
        }

        int count = orderAddresses.size();
        if (count < 2) {
            return "";
        } else if (count == 2) {
            return "单边";
        } else {
            //第一个地址与最后一个地址是同一个省同一个城市
            if (orderAddresses.get(0) != null && orderAddresses.get(count - 1) != null
                    && orderAddresses.get(0).province.equals(orderAddresses.get(count - 1).province)
                    && orderAddresses.get(0).city.equals(orderAddresses.get(count - 1).city)) {
                return "往返";
            }
            //途经城市取第二个地址
            if (orderAddresses.get(1) != null && !TextUtils.isEmpty(orderAddresses.get(1).city)) {
                return "途经" + orderAddresses.get(1).city;
            }
        }

        return "";


    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        if (v.getId() == R.id.btn_submit_driver) {
            submitListener.onSubmitDriver(v);
        } else if (v.getId() == R.id.btn_submit_redet_deliver) {
            changeListener.onChangeDriver(v);
        }
    }

    /**
     * Filled by ButterKnife.inject in the constructor. No bind method here touches divider.
     */
    static class ViewHolder {
        TextView line;

        TextView orderType;

        TextView loadingInfo;

        TextView driverInfo;

        View divider;

        TextView status;

        Button submitInfoButton;

        Button submitPhotoButton;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
