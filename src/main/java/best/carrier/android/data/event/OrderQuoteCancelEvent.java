package best.carrier.android.data.event;

/**
 *
 * 车队——在用户端运单撤销报价，车队app侧通知刷新询价运单列表
 */
public class OrderQuoteCancelEvent {
}
