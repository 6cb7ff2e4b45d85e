/*
 * Verification-code screen operations: countdown timer, loading state, handler message, and
 * showing a captcha dialog built from JSON.
 */
package best.carrier.android.ui.login;

import best.carrier.android.ui.base.mvp.BaseView;

import org.json.JSONObject;

public interface VerifyCodeView extends BaseView {

    void startTimer();

    void showLoading();

    void hideLoading();

    void sendHandleMessage();

    void showGeeTestDialog(JSONObject object);
}
