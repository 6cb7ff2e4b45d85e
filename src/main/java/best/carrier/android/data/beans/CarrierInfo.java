/*
 * Serializable profile of a carrier: identity and credential data, vehicle count, contract,
 * company and bank account fields, audit state and many server-set flags. Besides plain fields it
 * supplies a service-fee label with a fallback and an audit check against the AuditStatus
 * constants.
 */
package best.carrier.android.data.beans;

import android.text.TextUtils;

import best.carrier.android.data.enums.CarrierSubType;
import best.carrier.android.data.enums.CredentialStatus;

import java.io.Serializable;
import java.util.ArrayList;

public class CarrierInfo implements Serializable {

    public String name; //货运人姓名
    public String idCard; //身份证号
    public String idCardEncryptData;
    public String idCardStartTime; //认证时间
    public String idCardEndTime; //认证到期时间
    public ArrayList<Photo> photos;
    /**
     * Starts at -1, so a profile whose JSON lacks vehicleCount reads -1 rather than 0, letting
     * code tell an unfilled count from a real zero; Gson keeps this default through the
     * no-argument constructor.
     */
    public int vehicleCount = -1;
    public Contract contract;
    public String type; //货运人类型：PERSONAL 个人，ENTERPRISE 企业
    public String company;
    public String belongCompany;
    public String carrierPhone;
    public String carrierPhoneEncryptData;
    public boolean unread; //is unread msg.
    public String carrierName;
    public String remark;
    public String auditStatus;
    public double freightAgentTaxRate;
    public Integer lockVersion;
    public CarrierSubType registrantType;
    public String accountRoleType;
    public String socialCreditCode;
    public String dispatcherAttribute;
    public String legalPersonName;
    public String legalPersonIdCard;
    public String legalPersonIdCardEncryptData;
    /**
     * Both credential statuses default to NORMAL when the reply leaves them out.
     */
    public CredentialStatus idCardStatus = CredentialStatus.NORMAL;
    public String roadTransportPermitNo;
    public String roadTransportPermitNoEncryptData;
    public String roadTransportPermitStartTime;
    public String roadTransportPermitEndTime;
    public CredentialStatus roadTransportPermitStatus = CredentialStatus.NORMAL;
    public String accountHolder;
    public String creditCardNum;
    public boolean changeTypeFlag;
    public String residueInvoiceAmount;
    public String residueWithdrawAmount;
    public boolean needSignFlag;
    public boolean brotherFlag;
    public boolean bindUserFlag;
    public boolean canExceedAgentAmount;
    public String authMail;
    public String accountBranch;
    public boolean invoiceFlag;
    public boolean subscribeLineFlag;
    private String serviceFeeStr;

    public double paidDeposit;

    public String dispatcherInvoiceWay;

    /**
     * Returns 手续费 when the stored label is null or empty, as TextUtils.isEmpty judges, otherwise
     * the server text unchanged.
     */
    public String getServiceFeeStr() {
        return TextUtils.isEmpty(serviceFeeStr) ? "手续费" : serviceFeeStr;
    }

    public static class Contract implements Serializable {

        public String fileId; // 合同文件ID
        public long contractStartTime; // 合同开始时间
        public long contractEndTime; // 合同结束时间

    }

    /**
     * Calls equals on the constant, so a null auditStatus simply gives false.
     */
    public boolean isAuditSuccess() {
        return AuditStatus.AUDIT_SUCCESS.equals(auditStatus);
    }
}
