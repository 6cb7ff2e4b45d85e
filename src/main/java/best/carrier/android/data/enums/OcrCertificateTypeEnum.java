/*
 * Four constants with no fields or methods, told apart only by name and ordinal.
 */
package best.carrier.android.data.enums;

public enum OcrCertificateTypeEnum {
    /**
     * 身份证正面
     */
    OCR_CARD_FRONT,

    /**
     * 身份证反面
     */
    OCR_CARD_BACK,

    /**
     * 银行卡
     */
    OCR_BANK_CARD,

    /**
     * 营业执照
     */
    OCR_BUSINESS_LICENSE
}
