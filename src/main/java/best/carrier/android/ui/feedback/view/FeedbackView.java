/*
 * View contract for a paged feedback list, reusing BaseLoadMoreView with FeedbackEntity items.
 */
package best.carrier.android.ui.feedback.view;

import best.carrier.android.data.beans.feedback.FeedbackEntityList;
import best.carrier.android.ui.base.mvp.BaseLoadMoreView;

public interface FeedbackView extends BaseLoadMoreView<FeedbackEntityList.FeedbackEntity> {

}
