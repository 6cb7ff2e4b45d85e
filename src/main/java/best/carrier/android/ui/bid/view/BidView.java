package best.carrier.android.ui.bid.view;

/**
 * Description：投标View
 */
public interface BidView {

    /**
     * 展示可投标页
     */
    void showBiddingPage();

    /**
     * 展示已投标页
     */
    void showBiddenPage();

    /**
     * 启动活动中心
     */
    void startActivityCenter();

    /**
     * 启动货源
     */
    void startSupplyOfGoods();

}
