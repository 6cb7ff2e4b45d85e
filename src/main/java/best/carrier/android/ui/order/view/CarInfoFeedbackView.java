package best.carrier.android.ui.order.view;

/**
 * 车辆信息录入界面
 */
public interface CarInfoFeedbackView extends CarInfoAssignView, DriverInfoFeedbackView {

}
