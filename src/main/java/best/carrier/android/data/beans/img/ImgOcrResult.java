/*
 * Holds what OCR read from a certificate image: account, ID card number, company, name, social
 * credit code, validity dates, a permanent flag and the certificate type. Gson fills each
 * annotated field from the JSON key named in its annotation. The two image path fields have no
 * annotation, so Gson matches them by field name, and their setters can also fill them directly.
 */
package best.carrier.android.data.beans.img;

import best.carrier.android.data.enums.OcrCertificateTypeEnum;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public final class ImgOcrResult {

    @SerializedName("account")
    private String account;

    @SerializedName("idCard")
    private String idCard;

    @SerializedName("company")
    private String company;

    /**
     * These are Joda DateTime values, and Gson has no built-in adapter for that type, so reading
     * startDate and endDate depends on how the Gson instance is built.
     */
    @SerializedName("startDate")
    private DateTime startDate;

    @SerializedName("endDate")
    private DateTime endDate;

    /**
     * This is a boxed Boolean, so it stays null when the response has no permanent key, and null
     * is a separate case from false.
     */
    @SerializedName("permanent")
    private Boolean permanent;

    @SerializedName("name")
    private String name;

    @SerializedName("socialCreditCode")
    private String socialCreditCode;

    @SerializedName("ocrCertificateTypeEnum")
    private OcrCertificateTypeEnum ocrCertificateTypeEnum;

    /**
     * There is no SerializedName here, so Gson matches this field by its own name, fontPath, and
     * the same applies to backPath.
     */
    private String fontPath;

    private String backPath;

    public String getAccount() {
        return account;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCompany() {
        return company;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public Boolean getPermanent() {
        return permanent;
    }

    public String getName() {
        return name;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public OcrCertificateTypeEnum getOcrCertificateTypeEnum() {
        return ocrCertificateTypeEnum;
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getBackPath() {
        return backPath;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public void setPermanent(Boolean permanent) {
        this.permanent = permanent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public void setOcrCertificateTypeEnum(OcrCertificateTypeEnum ocrCertificateTypeEnum) {
        this.ocrCertificateTypeEnum = ocrCertificateTypeEnum;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }
}
