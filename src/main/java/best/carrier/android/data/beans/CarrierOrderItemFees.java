/*
 * One fee line: a subject name and a double amount that reads 0.0 when absent.
 */
package best.carrier.android.data.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarrierOrderItemFees implements Serializable {
    @SerializedName("subjectName")
    public String subjectName;
    @SerializedName("amount")
    public double amount;
}
