package best.carrier.android.ui.bid.view;

import androidx.annotation.StringRes;

import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.List;

/**
 * Description：可投标页
 */
public interface BiddingOrdersView extends BaseView {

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

    /**
     * 显示更多数据
     *
     * @param data 列表数据
     */
    void showMoreView(List<BidOrderInfo> data);

    /**
     * 显示空布局
     *
     * @param defaultHintRes 默认提示
     */
    void showEmptyView(@StringRes int defaultHintRes);

    /**
     * 重置分页
     */
    void restPage();

    /**
     * 分页加一
     */
    void incPage();

    /**
     * 判断数据是否为最后一页数据
     *
     * @param count 数据总数
     * @return 是否最后一页数据
     */
    boolean isLastPage(int count);

    /**
     * 完成加载更多
     */
    void finishLoadingMore();

    /**
     * 重置加载更多
     */
    void resetLoadingMore();

    /**
     * 隐藏加载更多
     */
    void hideLoadingMore();
}
