/*
 * Runs the phone-plus-verification-code login and picks the next screen. doLoginTask checks the
 * phone number and six-digit code, shows a loading message and posts the login request. On a
 * non-null response it marks the user logged in, stores the token, and then requests carrier info;
 * that info is saved and its role and audit status choose where the view navigates. Captcha
 * registration and validation are handed to an inner VerifyCodePresenter that is attached to the
 * same view.
 */
package best.carrier.android.ui.login;

import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.beans.GeetestValidateInfo;
import best.carrier.android.data.beans.LoginInfo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.utils.Utils;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * The inner presenter shares this presenter's view: attach and detach are forwarded so both
     * hold and drop it together.
     */
    private VerifyCodePresenter presenter = new VerifyCodePresenter();

    LoginPresenter() {
    }

    /**
     * 获取公司信息
     */
    private void carrierInfoRequest() {
        RequestFactory.createGetCarrierInfo(new OkHttpFactory.JsonObjectCallback<CarrierInfo>(CarrierInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // After a failure the callback returns early when checkNull reports no usable
                // view; otherwise it only hides the loading indicator.
                if (checkNull()) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(CarrierInfo response, int id) {
                if (checkNull()) return;
                view.hideLoading();
                AppManager.getInstance().saveCarrierInfo(response);
                // For ADMIN roles, DRAFT with no bound user goes to dispatcher binding, and
                // AUDIT_SUCCESS goes home. Otherwise the just-saved info is read back: with DRAFT
                // and bindUserFlag true, it reaches role selection. Any other status goes to the
                // carrier check screen with the response type. For non-admin roles only
                // AUDIT_SUCCESS navigates, and any other status leaves the user on the login
                // screen with loading hidden.
                if (response.accountRoleType.equals("ADMIN")) {
                    if ("DRAFT".equals(response.auditStatus) && !response.bindUserFlag) {//角色身份认证未通过
                        view.toDispatcherBindingActivity();
                    } else if ("AUDIT_SUCCESS".equals(response.auditStatus)) {//进入首页
                        view.toHomeActivity();
                    } else if ("DRAFT".equals(AppManager.getInstance().getCarrierInfo().auditStatus)) {//选择身份为空
                        view.toRegisterRoleTypeActivity();
                    } else {
                        view.toRegisterCarrierCheckActivity(response.type);
                    }
                } else {
                    if ("AUDIT_SUCCESS".equals(response.auditStatus)) {//进入首页
                        view.toHomeActivity();
                    }
                }
            }
        });
    }

    @Override
    public void attach(LoginView view) {
        super.attach(view);
        presenter.attach(view);
    }

    @Override
    public void detach() {
        super.detach();
        presenter.detach();
    }

    public void doGeeTestRegisterTask(String phone) {
        presenter.doGeeTestRegisterTask(phone);
    }

    /**
     * 拖动验证
     */
    public void doGeeTestValidateTask(GeetestValidateInfo result, String phone) {
        presenter.doGeeTestValidateTask(result, phone);
    }

    /**
     * 登录请求
     */
    private void loginRequest(String phone, String verifyCode) {
        RequestFactory.createCarrierLoginRequest(phone, verifyCode, new OkHttpFactory.JsonObjectCallback<LoginInfo>(LoginInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(LoginInfo response, int id) {
                // Loading is not hidden here; it stays up until carrierInfoRequest's callback
                // hides it. A null response leaves it showing.
                if (response != null) {
                    UserManager.getInstance().setLogin(true);
                    UserManager.getInstance().setToken(response.token);
                    carrierInfoRequest();
                }
            }
        });
    }

    /**
     * 根据手机号和验证码登录
     */
    public void doLoginTask(String phone, String verifyCode) {

        // Invalid input returns silently, with no message, no loading indicator and no request
        // sent.
        if (!Utils.isPhoneNumberValid(phone)) {
            return;
        }

        if (!Utils.isValidSixDigitCode(verifyCode)) {
            return;
        }

        if (checkNull()) return;

        // Shown before the request; either the login error callback or the carrier-info callbacks
        // hide it.
        view.showMsgLoading("正在登录");
        loginRequest(phone, verifyCode);
    }
}
