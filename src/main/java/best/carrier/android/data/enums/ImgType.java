package best.carrier.android.data.enums;

/**
 * 图片类型
 */
public enum ImgType {
    /**
     * 驾驶证
     */
    Driving,

    /**
     * 运营证
     */
    Operating,

    /**
     * 车+人
     */
    CarPerson
}
