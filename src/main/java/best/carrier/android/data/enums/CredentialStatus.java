/*
 * Three credential validity states, ordered from valid to expired, each holding a fixed Chinese
 * label returned by getValue.
 */
package best.carrier.android.data.enums;

/**
 * 证件状态
 */

public enum CredentialStatus {
    NORMAL("有效"),  // 有效

    ABOUT_TO_EXPIRE("即将过期"),//  即将过期
    EXPIRED("已过期"); //已过期

    private final String value;

    CredentialStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
