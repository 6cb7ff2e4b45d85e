package best.carrier.android.ui.bid.view;

import best.carrier.android.data.beans.ActivityInfo;
import best.carrier.android.ui.base.mvp.BaseView;

/**
 * Description：投标页 [多合一页面] View
 */
public interface BidMvpView extends BaseView {

    /**
     * 显示活动弹窗
     *
     * @param advertisement 活动信息
     */
    void showActivityDialog(ActivityInfo.Advertisement advertisement);

    /**
     * 显示红点
     */
    void showRedDot();

    /**
     * 隐藏红点
     */
    void hideRedDot();

    /**
     * 显示凭证提示弹窗
     */
    void showCredentialsWarningDialog(String desc);
}
