/*
 * View contract for feedback history that adds nothing to BaseView.
 */
package best.carrier.android.ui.feedback.view;

import best.carrier.android.ui.base.mvp.BaseView;

public interface FeedbackHistoryView extends BaseView {


}
