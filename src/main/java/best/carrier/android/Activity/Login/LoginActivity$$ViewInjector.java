/*
 * Binds six LoginActivity fields to views found by numeric id in source, and routes clicks on
 * three of the buttons to activity methods; reset sets the same six fields back to null.
 */
package best.carrier.android.Activity.Login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import best.carrier.android.View.CanClearEditText;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
    /**
     * Each findRequiredView call throws, naming the quoted field or method, when source has no
     * view with that id, so injection stops at the first missing view; each found view is cast to
     * the type of the field it fills.
     */
    public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.Login.LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131558755, "field 'mBtnSetEnvironment' and method 'setEnvironment'");
        target.setEnvironmentButton = (Button) view;
        // The anonymous listener captures target, which is why the parameter is final; each click
        // calls the activity method on that same instance.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.openEnvironment();
            }
        });
        view = finder.findRequiredView(source, 2131558521, "field 'mEdtPhone'");
        target.phoneEdit = (CanClearEditText) view;
        view = finder.findRequiredView(source, 2131558523, "field 'mEdtVerifycode'");
        target.verifyCodeEdit = (CanClearEditText) view;
        view = finder.findRequiredView(source, 2131558524, "field 'mBtnGetVerifyCode' and method 'getVerifyCode'");
        target.verifyCodeButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.requestVerifyCode();
            }
        });
        view = finder.findRequiredView(source, 2131558754, "field 'mBtnLogin' and method 'login'");
        target.loginButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.login();
            }
        });
        view = finder.findRequiredView(source, 2131558522, "field 'mLLVerifycode'");
        target.verifyCodeLayout = (LinearLayout) view;
    }

    /**
     * Must cover the same fields that inject assigns, so that no view stays referenced through the
     * activity after reset.
     */
    public static void reset(best.carrier.android.Activity.Login.LoginActivity target) {
        target.setEnvironmentButton = null;
        target.phoneEdit = null;
        target.verifyCodeEdit = null;
        target.verifyCodeButton = null;
        target.loginButton = null;
        target.verifyCodeLayout = null;
    }
}
