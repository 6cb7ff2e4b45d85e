/*
 * Gson model for one order the carrier can bid on, with private fields and a getter and setter for
 * each. It holds the loading window and order time as longs, the carrier's quoted price, the quote
 * and order statuses as enums, the vehicle type and a display length, and the order's addresses.
 * Flags record whether the bid was abandoned or selected, and rejectCount counts rejections.
 */
package best.carrier.android.data.beans;

import best.carrier.android.data.enums.OrderStatus;
import best.carrier.android.data.enums.QuoteStatus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class BidOrderInfo implements Serializable {

    /**
     * abandonFlag and selectedFlag are primitive booleans and read false when the reply omits
     * them.
     */
    @SerializedName(value = "abandonFlag")
    private boolean abandonFlag;

    /**
     * A primitive double; when the JSON omits it the value is 0.0, the same as a real zero quote.
     */
    @SerializedName(value = "carrierQuotePrice")
    private double carrierQuotePrice;

    /**
     * Vehicle length arrives as ready-made text for display, separate from vehicleType.
     */
    @SerializedName(value = "displayVehicleLength")
    private String displayVehicleLength;

    /**
     * Load window bounds and order time are primitive longs; the code fixes no unit, and a missing
     * key leaves them 0.
     */
    @SerializedName(value = "loadEndTime")
    private long loadEndTime;

    @SerializedName(value = "loadStartTime")
    private long loadStartTime;

    /**
     * Declared with a wildcard so setOrderAddresses accepts a list of any OrderAddress subtype.
     */
    @SerializedName(value = "orderAddresses")
    private List<? extends OrderAddress> orderAddresses;

    @SerializedName(value = "orderCode")
    private String orderCode;

    @SerializedName(value = "orderId")
    private String orderId;

    @SerializedName(value = "orderTime")
    private long orderTime;

    @SerializedName(value = "quoteStatus")
    private QuoteStatus quoteStatus;

    /**
     * Primitive int, so it reads 0 when the reply omits it.
     */
    @SerializedName(value = "rejectCount")
    private int rejectCount;

    @SerializedName(value = "selectedFlag")
    private boolean selectedFlag;

    @SerializedName(value = "status")
    private OrderStatus status;

    @SerializedName(value = "vehicleType")
    private String vehicleType;

    public final boolean getAbandonFlag() {
        return abandonFlag;
    }

    public final void setAbandonFlag(boolean abandonFlag) {
        this.abandonFlag = abandonFlag;
    }

    public final double getCarrierQuotePrice() {
        return carrierQuotePrice;
    }

    public final void setCarrierQuotePrice(double carrierQuotePrice) {
        this.carrierQuotePrice = carrierQuotePrice;
    }

    public final String getDisplayVehicleLength() {
        return displayVehicleLength;
    }

    public final void setDisplayVehicleLength(String displayVehicleLength) {
        this.displayVehicleLength = displayVehicleLength;
    }

    public final long getLoadEndTime() {
        return loadEndTime;
    }

    public final void setLoadEndTime(long loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public final long getLoadStartTime() {
        return loadStartTime;
    }

    public final void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    /**
     * Casts the wildcard list back to List<OrderAddress>; the stored list object itself is
     * returned, not a copy, so changes made through it show up in this bean.
     */
    public final List<OrderAddress> getOrderAddresses() {
        return (List<OrderAddress>) orderAddresses;
    }

    public final void setOrderAddresses(List<? extends OrderAddress> orderAddresses) {
        this.orderAddresses = orderAddresses;
    }

    public final String getOrderCode() {
        return orderCode;
    }

    public final void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final long getOrderTime() {
        return orderTime;
    }

    public final void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public final QuoteStatus getQuoteStatus() {
        return quoteStatus;
    }

    public final void setQuoteStatus(QuoteStatus quoteStatus) {
        this.quoteStatus = quoteStatus;
    }

    public final int getRejectCount() {
        return rejectCount;
    }

    public final void setRejectCount(int rejectCount) {
        this.rejectCount = rejectCount;
    }

    public final boolean getSelectedFlag() {
        return selectedFlag;
    }

    public final void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public final OrderStatus getStatus() {
        return status;
    }

    public final void setStatus(OrderStatus orderStatus) {
        status = orderStatus;
    }

    public final String getVehicleType() {
        return vehicleType;
    }

    public final void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
