package best.carrier.android.ui.bid.view;

import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.List;

/**
 * Description：已投标页
 */
public interface BiddenOrdersView extends BaseView {

    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 显示列表数据
     *
     * @param data 列表数据
     */
    void showView(List<BidOrderInfo> data);

}
