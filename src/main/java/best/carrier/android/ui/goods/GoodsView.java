/*
 * Package-private view contract for national goods, same as BiddingOrdersView.
 */
package best.carrier.android.ui.goods;

import best.carrier.android.ui.bid.view.BiddingOrdersView;

interface GoodsView extends BiddingOrdersView {


}
