/*
 * Login-screen operations: message dialog, loading with text, and the navigation targets chosen
 * after carrier info arrives.
 */
package best.carrier.android.ui.login;

public interface LoginView extends VerifyCodeView {

    void showMsgDialog(String title);

    void showMsgLoading(String message);

    void toHomeActivity();

    void toRegisterCarrierCheckActivity(String type);

    void toDispatcherBindingActivity();

    void toRegisterRoleTypeActivity();
}
