/*
 * One page of bid orders: records holds the entries and lastPageFlag marks whether this is the
 * final page.
 */
package best.carrier.android.data.beans;

import best.carrier.android.data.enums.OrderStatus;

import java.util.List;

public class BidOrdersInfo {

    public boolean lastPageFlag;
    public List<Entry> records;

    /**
     * Entry mirrors most BidOrderInfo fields as public fields, without orderCode or quoteStatus
     * but with a numeric vehicleLength.
     */
    public static class Entry {

        public String orderId;
        public boolean abandonFlag;
        public boolean selectedFlag;
        public OrderStatus status;
        public double vehicleLength;
        public double carrierQuotePrice;
        public List<OrderAddress> orderAddresses;
        public long orderTime;
        public String vehicleType;
        public int rejectCount;
        public String displayVehicleLength; //vehicleLength 不为空的话，selectedFlag为true的情况下使用唯一有效的车长
        public long loadStartTime;
        public long loadEndTime;
    }
}
