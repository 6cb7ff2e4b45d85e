/*
 * Callbacks a feedback editing screen gets from its presenter: the problem list, moving on to
 * feedback, upload progress, success or failure for each file, and loading toggles.
 */
package best.carrier.android.ui.feedback.view;

import best.carrier.android.data.beans.feedback.FeedbackProblemList;
import best.carrier.android.ui.base.mvp.BaseView;

public interface FeedbackEditView extends BaseView {

    void setData(FeedbackProblemList list);

    void toFeedbackActivity();

    void progress(float percentages, String filename);

    void success(String FileUrl, String filename);

    void failure(String msg);

    void showLoading();

    void hideLoading();
}
