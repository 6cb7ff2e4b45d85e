/*
 * Callbacks the bound-dispatcher presenter uses to show the loaded dispatcher and toggle loading.
 */
package best.carrier.android.ui.dispatcher.bound;

import best.carrier.android.data.beans.Dispatcher;
import best.carrier.android.ui.base.mvp.BaseView;

public interface DispatcherBoundView extends BaseView {
    void showDispatcherInfo(Dispatcher dispatcher);
    void showLoading();
    void hideLoading();
}
