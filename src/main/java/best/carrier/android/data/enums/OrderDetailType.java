package best.carrier.android.data.enums;

/**
 * OrderDetailType
 * 订单详情
 */
public enum OrderDetailType {
    /***询价详情**/
    INQUIRY,

    /***订单详情**/
    ORDER
}
