/*
 * Describes one payment bill mapped by Gson: a PaymentStatus enum, a pay time as a long value, and
 * fee amounts kept as strings.
 */
package best.carrier.android.data.beans;

import best.carrier.android.data.enums.PaymentStatus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentBills implements Serializable {

    /**
     * A status string that matches no constant leaves this field null instead of failing
     * deserialization.
     */
    @SerializedName("status")  //状态
    public PaymentStatus status;

    @SerializedName("payTime")  //时间
    public long payTime;

    @SerializedName("paymentType")
    public String paymentType;
    @SerializedName("totalFee")
    public String totalFee;
    @SerializedName("realProceeds")
    public String realProceeds;
    @SerializedName("serviceFee")
    public String serviceFee;
    @SerializedName("mortgageFee")
    public String mortgageFee;
}
