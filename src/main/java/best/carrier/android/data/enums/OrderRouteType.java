/*
 * Three route kinds, each holding a Chinese label in a package-visible field that getValue
 * returns.
 */
package best.carrier.android.data.enums;

public enum OrderRouteType {
    // 单边
    UNILATERAL("单边"),
    // 往返
    ROUND_TRIP("往返"),
    // 经停
    VIA("经停");

    String value;

    OrderRouteType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
