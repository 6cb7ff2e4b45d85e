package best.carrier.android.data.enums;

/**
 * Description: 地址类型
 */
public enum AddressType {
    /**
     * 装货地址
     */
    LOADING,
    /**
     * 卸货地址
     */
    UNLOADING,
}
