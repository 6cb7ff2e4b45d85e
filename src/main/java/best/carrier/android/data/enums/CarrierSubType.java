/*
 * Two constants, each holding a fixed Chinese label that getValue returns unchanged.
 */
package best.carrier.android.data.enums;

/**
 * Description: 司机账户类型
 *
 */

public enum CarrierSubType {

    LEGAL_PERSON(("企业法人")),  // 企业法人

    AGENT_PERSON(("授权经办人"));  // 授权经办人

    private final String value;

    CarrierSubType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
