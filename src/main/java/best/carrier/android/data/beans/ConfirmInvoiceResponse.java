/*
 * Serializable invoice details returned for confirmation: title, contact person, postal address
 * and contact phone.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class ConfirmInvoiceResponse implements Serializable {

    public String invoiceTitle; //税务开票名称

    public String contact; //联系人

    public String postAddress; //邮寄地址

    public String contactPhone; //联系电话

}
