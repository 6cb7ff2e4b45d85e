/*
 * Declares the view callbacks the route-adding screen needs: loading state, closing, checking
 * where it was opened from, and going home.
 */
package best.carrier.android.ui.route.view;

import best.carrier.android.ui.base.mvp.BaseView;

public interface RouteAddView extends BaseView {

    void showLoading();

    void hideLoading();

    void finishActivity();

    boolean isPageFromMainRoute(); //判断是否是从routeMain 界面过来的

    void toHomeActivityWithPage(); // 跳到主页面

}
