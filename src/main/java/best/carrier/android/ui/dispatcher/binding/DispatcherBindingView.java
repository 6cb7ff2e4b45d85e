/*
 * Lists the callbacks the binding presenter drives: button state, loading, navigation after a
 * bind, the bind event hook, and whether the screen was opened from the home page.
 */
package best.carrier.android.ui.dispatcher.binding;

import best.carrier.android.ui.base.mvp.BaseView;

public interface DispatcherBindingView extends BaseView {
    void enableBtn(boolean enabled);
    void showLoading();
    void hideLoading();
    void toDispatcherBoundActivity();

    boolean isFromHomePage();

    void toRegisterCarrierTypeActivity(int type);

    void UmengBindEvent();
}
