/*
 * Adds nothing to BaseView; SplashPresenter only needs the showMessages call that SplashActivity
 * implements.
 */
package best.carrier.android.ui.splash;

import best.carrier.android.ui.base.mvp.BaseView;

public interface SplashView extends BaseView {
}
