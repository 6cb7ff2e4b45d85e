/*
 * Phone-number and SMS-code login screen that hands network work to LoginPresenter and receives
 * navigation and UI callbacks through LoginView. Tapping the get-code button asks the presenter
 * for a GeeTest challenge, which comes back through showGeeTestDialog. A successful result is
 * parsed and passed back to the presenter for validation. startTimer then drives a 60-second
 * resend countdown through mSmsHandler, and sendHandleMessage or a failed challenge re-enables the
 * button. The login button is enabled only for a six-digit code, a valid phone and a checked
 * agreement. A second path, from onActivityResult, sends an SMS and polls every five seconds until
 * a time limit passes.
 */
package best.carrier.android.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.geetest.GtDialog;
import best.carrier.android.data.beans.GeetestValidateInfo;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity;
import best.carrier.android.ui.environment.EnvironmentActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.login.dialog.MessageDialog;
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity;
import best.carrier.android.ui.register.activity.RegisterRoleTypeActivity;
import best.carrier.android.ui.update.UpdateFragment;
import best.carrier.android.utils.Action1;
import best.carrier.android.utils.Logger;
import best.carrier.android.utils.LoginCallback;
import best.carrier.android.utils.SmsSender;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;
import best.carrier.android.widgets.DeleteEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.kit.view.BestFragment;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * LoginActivity 登录界面
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    /**
     * The countdown ticks use this message code. Any other code, such as 0 from an empty Message,
     * takes the default branch and re-enables the get-code button.
     */
    public static final int TIMER_HANDLER = 100;
    /**
     * WAITING_TIME ticks at DELAY_TIME milliseconds each give the 60-second resend countdown.
     */
    private static final int WAITING_TIME = 60;
    private static final int DELAY_TIME = 1000;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Counts down once per tick and is reset to WAITING_TIME when it reaches 0 or when the phone
     * number is edited.
     */
    private int mWaitingSeconds = WAITING_TIME;

    private Timer mLoginStatusTimer;
    private TimerTask mLoginStatusTask;
    /**
     * Number of five-second polling ticks already run. Times 5, it gives elapsed seconds to
     * compare with mSmsLimit.
     */
    private Integer mSmsTimeCount = 0;
    private Handler mLoginStatusHandler = new Handler();

    private static final int SMS_LOGIN_REQ_CODE = 0;
    /**
     * Read from the result intent and parsed with Integer.parseInt on every polling tick.
     */
    private String mSmsLimit;

    @BindView(R.id.deletablephone)
    DeleteEditText mEdtPhone;

    @BindView(R.id.edit_verify_code)
    DeleteEditText mEdtVerifyCode;

    @BindView(R.id.tv_get_verify_code)
    Button mBtnGetVerifyCode;

    @BindView(R.id.user_protocol_cb)
    CheckBox mUserProtocolCb;

    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.btn_set_environment)
    Button mBtnSetEnvironment;

    @BindView(R.id.ll_verify_code)
    LinearLayout mLLVerifyCode;

    /**
     * Time of the back press that showed the exit toast, used for the two-second double-press
     * check.
     */
    long mExitTime;
    // 收到Message后设置获取验证码按钮的样式

    @SuppressLint("HandlerLeak")
    private Handler mSmsHandler = new Handler() {
        // Timer threads post here so the button changes happen on the thread that created the
        // handler. Trace: the first tick shows "60s" and sets the counter to 59. About sixty
        // seconds later a tick finds 0, cancels the timer, shows "重发" and re-enables only for an
        // 11-character phone.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_HANDLER:
                    if (mWaitingSeconds == 0) {
                        mTimer.cancel();
                        mBtnGetVerifyCode.setText("重发");
                        String phone = mEdtPhone.getText().toString().trim();
                        mBtnGetVerifyCode.setEnabled(!TextUtils.isEmpty(phone) && phone.length() == 11);
                        mWaitingSeconds = WAITING_TIME;
                    } else {
                        mBtnGetVerifyCode.setText(mWaitingSeconds + "s");
                        mBtnGetVerifyCode.setEnabled(false);
                        mWaitingSeconds--;
                    }
                    break;
                default:
                    mBtnGetVerifyCode.setEnabled(true);
                    break;
            }
        }
    };

    //判断登录按钮是否可用
    private void enableLoginBtn() {
        // The regex needs exactly six digits, so "12345" or "12345a" keep the login button
        // disabled.
        boolean enableLogin = mEdtVerifyCode.getText().toString().matches("^\\d{6}$")
                && !TextUtils.isEmpty(mEdtPhone.getText().toString())
                && Utils.isPhoneNumberValid(mEdtPhone.getText().toString())
                && mUserProtocolCb.isChecked();
        mBtnLogin.setEnabled(enableLogin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        PushManager.getInstance().initialize(this.getApplicationContext());
        init();
        checkUpdate();
    }

    private void checkUpdate() {
        UpdateFragment updateFragment = new UpdateFragment();
        updateFragment.setBackground(true);
        updateFragment.showAsDialog(this);
    }

    private void init() {
        initUserProtocol();
        initTextEvent();
        initEnvironmentBtn();
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    /**
     * Cancels both timers so no thread keeps posting to a destroyed activity, and clears the
     * callback that start registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        stopLoginStatus();
        SmsSender.unregister(this);
        LoginCallback.runOnMainThread(null);
    }


    private void initEnvironmentBtn() {
        mBtnSetEnvironment.setVisibility(View.GONE);
    }

    @Override
    public void toHomeActivity() {
        // Company or motorcade carriers first see MessageDialog and reach home only from its
        // callback. Other types go straight home.
        if (CarrierType.isCompanyOrMotorcade(AppManager.getInstance().getCarrierInfo().type)) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.setFragmentResult(new BestFragment.ViewCallback<Object>() {
                @Override
                public void onViewCallback(Object data) {
                    toHome();
                }
            });
            messageDialog.showAsDialog(LoginActivity.this);
        } else {
            toHome();
        }
    }
    /**
     * finish removes the login screen, so back from home does not return here.
     */
    private void toHome() {
        Intent i = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void toDispatcherBindingActivity() {
        UmengUtils.onEvent(this, "register_begin");
        // Passes HomeActivity's simple class name as the originating page, then closes the login
        // screen.
        DispatcherBindingActivity.start(this, HomeActivity.class.getSimpleName());
        finish();
    }

    @Override
    public void toRegisterCarrierCheckActivity(String statusMsg) {
        RegisterCarrierCheckActivity.startActivity(this, statusMsg);
        finish();
    }

    @Override
    public void toRegisterRoleTypeActivity() {
        RegisterRoleTypeActivity.startActivity(this);
        finish();
    }

    @Override
    public void showGeeTestDialog(JSONObject jsonObject) {
        // Avoids opening the verification dialog on an activity that is already closing.
        if (!isFinishing()) {
            openGt(jsonObject);
        }
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void showMsgDialog(String msg) {
        showErrorNotice(msg);
    }

    @Override
    public void showMsgLoading(String msg) {
        showWaiting(msg);
    }

    @Override
    public void showMessages(String message) {
        AppInfo.showToastWithContext(this, message);
    }

    @Override
    public void startTimer() {
        startTimer(DELAY_TIME);
    }

    @Override
    public void sendHandleMessage() {
        // An empty Message has what 0, so it takes the handler's default branch and re-enables the
        // get-code button.
        mSmsHandler.sendMessage(new Message());
    }


    /**
     * Reads the trimmed phone and code and lets the presenter do the login and choose the next
     * screen.
     */
    @OnClick(R.id.btn_login)
    protected void login() {
        if (isFastDoubleClick()) {
            return;
        }
        String phone = mEdtPhone.getText().toString().trim();
        String verifyCode = mEdtVerifyCode.getText().toString().trim();
        presenter.doLoginTask(phone, verifyCode);
    }

    @OnClick(R.id.tv_get_verify_code)
    protected void onClickVerifyCodeBtn() {
        if (isFastDoubleClick()) {
            return;
        }
        final String phone = mEdtPhone.getText().toString().trim();
        // An invalid number is ignored silently, and the phone watcher normally keeps the button
        // disabled then anyway.
        if (!Utils.isPhoneNumberValid(phone)) {
            return;
        }
        Utils.hideKeyboard(this);
        presenter.doGeeTestRegisterTask(phone);
    }

    @OnClick(R.id.btn_set_environment)
    protected void setEnvironment() {
        Intent intent = new Intent(this, EnvironmentActivity.class);
        startActivity(intent);
    }

    private void initUserProtocol() {
        // The agreement text gets two clickable ranges. The first runs from index 4 to the end of
        // the agreement string, leaving the first four characters plain. The second covers the
        // appended privacy title. For example, a 12-character agreement and a 6-character title
        // give ranges 4 to 12 and 12 to 18.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                getString(R.string.activity_login_agreement));
        int userProtocolLen = stringBuilder.length();

        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (isFastDoubleClick()) {
                    return;
                }
                UserProtocolActivity.startUserProtocolActivity(LoginActivity.this);
            }
        };
        stringBuilder.setSpan(userProtocolSpan, 4,
                userProtocolLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(getString(R.string.text_privacy_agreement_name));
        int privacyLen = stringBuilder.length();

        ClickableSpan privacyProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (isFastDoubleClick()) {
                    return;
                }
                UserProtocolActivity.startPrivacyAgreementActivity(LoginActivity.this);
            }
        };
        stringBuilder.setSpan(privacyProtocolSpan, userProtocolLen,
                privacyLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserProtocolCb.setText(stringBuilder);
        // Without LinkMovementMethod the ClickableSpans in the checkbox text would not receive
        // taps.
        mUserProtocolCb.setMovementMethod(LinkMovementMethod.getInstance());
        // Checking or unchecking the agreement re-evaluates the login button, because a checked
        // box is one of its conditions.
        mUserProtocolCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableLoginBtn();
            }
        });
    }


    private void initTextEvent() {
        mEdtVerifyCode.setMaxLength(6);
        mEdtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks after each edit, so the button turns on the moment a sixth digit is
                // typed.
                enableLoginBtn();
            }
        });

        mEdtPhone.setIsOnlyNumber(11);
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 手机号变更时，停止可能已经存在的计时器
                stopTimer();
                mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
                mWaitingSeconds = WAITING_TIME;

                mBtnGetVerifyCode.setEnabled(Utils.isPhoneNumberValid(s.toString()));
                enableLoginBtn();
            }
        });
    }


    @OnClick(R.id.tv_right)
    protected void onclickRightIv() {
        String number = getResources().getString(R.string.contact_us_phone);
        getContactUs(number);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "登录");
    }


    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "登录");
    }

    /**
     * 开启定时
     */
    private void startTimer(int delaytime) {
        // Stops any earlier timer first, so only one countdown runs. The zero initial delay
        // updates the label immediately.
        stopTimer();
        mTimer = new Timer("GET_VERIFYCODE");
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                updateByTimer();
            }
        };
        mTimer.schedule(mTimerTask, 0, delaytime);
    }

    private void updateByTimer() {
        // Sent from the timer thread; the handler carries the button update onto the main thread.
        Message message = new Message();
        message.what = TIMER_HANDLER;
        mSmsHandler.sendMessage(message);
    }

    /**
     * 结束定时
     */
    private void stopTimer() {
        // Null checks make this a no-op when nothing is running, so onDestroy and the phone
        // watcher can call it at any time.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 开启定时
     */
    private void startLoginStatus() {
        // Shows the waiting indicator and polls every five seconds on the main handler. For
        // example, with mSmsLimit "30", ticks at 0, 5 and up to 25 seconds compute 0 to 25, and
        // the tick at 30 seconds computes 30, shows the failure toast and stops polling, which
        // also hides the indicator.
        stopLoginStatus();
        showWaiting();
        mSmsTimeCount = 0;
        mLoginStatusTimer = new Timer("MARQUEE");

        mLoginStatusTask = new TimerTask() {
            @Override
            public void run() {
                mLoginStatusHandler.post(new Runnable() {
                    public void run() {
                        if (mSmsTimeCount * 5 >= Integer.parseInt(mSmsLimit)) {
                            AppInfo.showToastWithContext(LoginActivity.this, "短信登录失败，请重新发送");
                            stopLoginStatus();
                        }
                        mSmsTimeCount++;
                    }
                });
            }
        };
        mLoginStatusTimer.schedule(mLoginStatusTask, 0, 5000);
    }

    /**
     * 结束定时
     */
    private void stopLoginStatus() {
        // Hides the waiting indicator on every call, including the stopLoginStatus call at the
        // start of startLoginStatus, which shows it again straight after.
        hideWaiting();
        if (mLoginStatusTimer != null) {
            mLoginStatusTimer.cancel();
            mLoginStatusTimer = null;

        }
        if (mLoginStatusTask != null) {
            mLoginStatusTask.cancel();
            mLoginStatusTask = null;
        }
    }

    /**
     * Every listener callback hides the waiting indicator. A successful result is parsed from JSON
     * into GeetestValidateInfo and sent to the presenter with the current phone. A parse exception
     * or an unsuccessful result sends an empty Message, which re-enables the get-code button.
     */
    public void openGt(JSONObject jsonObject) {
        final GtDialog gtDialog = new GtDialog(this, jsonObject);
        gtDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        gtDialog.setGtListener(new GtDialog.GtListener() {

            @Override
            public void gtResult(boolean success, String result) {
                hideWaiting();
                if (success) {
                    try {
                        Gson gson = new Gson();
                        GeetestValidateInfo geetestValidateInfo = gson.fromJson(result, GeetestValidateInfo.class);
                        String phone = mEdtPhone.getText().toString().trim();
                        presenter.doGeeTestValidateTask(geetestValidateInfo, phone);
                    } catch (Exception e) {
                        mSmsHandler.sendMessage(new Message());
                        Logger.error("LoginActivity", e.getMessage());
                    }

                } else {
                    mSmsHandler.sendMessage(new Message());
                }
            }

            @Override
            public void gtCallReady(Boolean status) {
                hideWaiting();
            }

            @Override
            public void gtCallClose() {
                hideWaiting();
            }

            @Override
            public void gtError() {
                hideWaiting();
            }
        });
    }

    /**
     * Acts only on RESULT_OK for SMS_LOGIN_REQ_CODE. It reads the time limit, an optional phone,
     * the SMS channel and the content from extras. While SmsSender sends, the waiting indicator
     * shows, and a callback value of 1 starts polling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 操作是否成功
        if (resultCode != RESULT_OK) return;
        // 短信验证
        if (requestCode == SMS_LOGIN_REQ_CODE) {
            mSmsLimit = data.getStringExtra("smsLimit");

            String phone = data.getStringExtra("phone");
            if (phone != null) {
                mEdtPhone.setText(phone);
            }

            String smsChannel = data.getStringExtra("smsChannel");
            String smsContent = data.getStringExtra("smsContent");

            showWaiting();
            SmsSender.sendSms(this, smsChannel, smsContent, new Action1<Integer>() {
                @Override
                public void run(Integer value) {
                    hideWaiting();
                    if (value == 1) {
                        startLoginStatus();
                    }
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last toast, only shows the
        // toast and records the time. A second press within two seconds closes all activities.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            BestApp.getInstance().finishAllActivities();
            super.onBackPressed();
        }
    }

    /**
     * Launches the login screen and registers the callback with LoginCallback. onDestroy later
     * clears it by passing null.
     */
    public static void start(Context context, Runnable callback) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
        LoginCallback.runOnMainThread(callback);
    }

}
