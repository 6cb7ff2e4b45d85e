package best.carrier.android.data.enums;

/**
 * 车辆信息
 */
public enum CarInfoType {
    /**
     * 车型
     */
    Type,
    /**
     * 车长
     */
    Length
}
