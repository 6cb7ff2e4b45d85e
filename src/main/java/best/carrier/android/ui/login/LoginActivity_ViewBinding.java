/*
 * Wires LoginActivity's views and click handlers from a root view, and releases them again in
 * unbind. The constructor looks up each required view by id, casts it into the activity's fields,
 * and attaches debounced click listeners that call activity methods. The four clickable views are
 * also kept in this binding's own fields so unbind can later detach their listeners. unbind works
 * once, and a second call throws.
 */
package best.carrier.android.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;
import best.carrier.android.widgets.DeleteEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewSetEnvironment;

  private View viewPhone;

  private View viewGetVerifyCode;

  private View viewLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and Butter Knife puts
    // it in the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_set_environment, "field 'mBtnSetEnvironment' and method 'setEnvironment'");
    target.mBtnSetEnvironment = Utils.castView(view, R.id.btn_set_environment, "field 'mBtnSetEnvironment'", Button.class);
    viewSetEnvironment = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one fast double tap
    // triggers setEnvironment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnvironment();
      }
    });
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", DeleteEditText.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", DeleteEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode' and method 'onClickVerifyCodeBtn'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode'", Button.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVerifyCodeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    target.mLLVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLLVerifyCode'", LinearLayout.class);
    target.mUserProtocolCb = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'mUserProtocolCb'", CheckBox.class);
    // btn_phone gets no activity field, only a click handler, so it is held in viewPhone purely so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onclickRightIv'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickRightIv();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSetEnvironment = null;
    target.mEdtPhone = null;
    target.mEdtVerifyCode = null;
    target.mBtnGetVerifyCode = null;
    target.mBtnLogin = null;
    target.mLLVerifyCode = null;
    target.mUserProtocolCb = null;

    // Removing each listener stops later clicks from calling into an activity whose bound fields
    // are now null.
    viewSetEnvironment.setOnClickListener(null);
    viewSetEnvironment = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
