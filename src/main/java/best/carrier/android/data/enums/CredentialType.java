/*
 * Two credential kinds, each paired with a fixed Chinese label that getValue returns unchanged.
 */
package best.carrier.android.data.enums;

/**
 * 证件类型枚举类
 */

public enum CredentialType {
    ID_CARD("身份证"),  // 身份证
    ROAD_TRANSPORT_PERMIT("道路经营许可证");//  道路经营许可证

    private final String value;

    CredentialType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
