/*
 * Holds a list of payment records, each with an actual fee, service fee, order id and waybill id
 * as strings.
 */
package best.carrier.android.data.beans;

import java.util.ArrayList;

public class RequsetPayListInfo {

    public static class Records {
        public String actualFee;

        public String serviceFee;

        public String orderId;

        public String wayBillId;
    }

    public ArrayList<Records> records;

}
