/*
 * Detail of one invoice: the title and posting contact, status text, the amounts and the payment
 * bills it covers, each an InPaymentListInfo.Records entry.
 */
package best.carrier.android.data.beans;

import java.util.List;

/**
 * 发票详情
 */
public class InvoiceBillDetail {
    public String invoiceTitle;
    public String contact;
    public String contactPhone;
    public String postAddress;

    public String statusStr;
    public double cavAmount;
    public double depositAmount;
    public int paymentBillNum;
    /**
     * This list is independent of paymentBillNum; the class does not keep the two in step.
     */
    public List<InPaymentListInfo.Records> paymentBillList;

    @Override
    public String toString() {
        // The printed labels differ from the fields: statusStr prints as status and
        // paymentBillList as paymentBills.
        return "InvoiceBillDetail{" +
                "invoiceTitle='" + invoiceTitle + '\'' +
                ", contact='" + contact + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", postAddress='" + postAddress + '\'' +
                ", status='" + statusStr + '\'' +
                ", cavAmount=" + cavAmount +
                ", depositAmount=" + depositAmount +
                ", paymentBillNum=" + paymentBillNum +
                ", paymentBills=" + paymentBillList +
                '}';
    }
}
