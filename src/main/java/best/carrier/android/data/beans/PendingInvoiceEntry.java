/*
 * One page of payments awaiting invoicing, as Gson fills it from the annotated keys. Each entry
 * carries its payment and order types as enums, a route line, addresses, fees, an apply time and a
 * return-trip flag.
 */
package best.carrier.android.data.beans;

import best.carrier.android.data.enums.PaymentOrderType;
import best.carrier.android.data.enums.PaymentType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingInvoiceEntry {

    @SerializedName("lastPageFlag")
    public boolean lastPageFlag;

    @SerializedName("records")
    public List<Entry> records;

    public static class Entry {
        @SerializedName("paymentOrderType")
        public PaymentOrderType paymentOrderType;
        @SerializedName("line")
        public String line;
        @SerializedName("orderAddressList")
        public List<Address> orderAddressList;
        @SerializedName("id")
        public int id;
        @SerializedName("mortgageFee")
        public double mortgageFee;
        @SerializedName("totalFee")
        public double totalFee;
        /**
         * A primitive long, so a response without this key leaves 0 rather than null.
         */
        @SerializedName("payApplyTime")
        public long payApplyTime;
        @SerializedName("goBackFlag")
        public boolean goBackFlag;
        @SerializedName("paymentType")
        public PaymentType paymentType;
    }
}
