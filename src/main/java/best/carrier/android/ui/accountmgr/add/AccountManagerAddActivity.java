/*
 * Screen for adding a sub-account by name, phone number and six-digit SMS code. Text watchers
 * re-validate the inputs after each edit and enable the confirm button only when all three pass;
 * editing the phone also resets the resend countdown. Requesting a code goes through the
 * presenter, and startTimer() runs a 60-second countdown in which a Timer posts ticks to
 * mSmsHandler. Confirming calls addSubAccount; a successful response with data is shown, and the
 * screen finishes with result 101. A separate path in onActivityResult sends an SMS and then polls
 * every five seconds until an SMS time limit passes.
 */
package best.carrier.android.ui.accountmgr.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.geetest.GtDialog;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.GeetestValidateInfo;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.utils.Action1;
import best.carrier.android.utils.Logger;
import best.carrier.android.utils.LoginCallback;
import best.carrier.android.utils.SmsSender;
import best.carrier.android.utils.Utils;
import best.carrier.android.widgets.DeleteEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AccountManagerAddActivity extends BaseMvpActivity<AccountManagerAddPresenter> implements AccountManagerAddView {
    @BindView(R.id.edt_phone)
    DeleteEditText mEdtPhone;
    @BindView(R.id.edt_name)
    DeleteEditText mEdtName;
    @BindView(R.id.confirm_add_account_btn)
    Button mConfirmAddAccountBtn;
    @BindView(R.id.edt_verifycode)
    DeleteEditText mEdtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button mBtnGetVerifyCode;
    @BindView(R.id.ll_verify_code)
    LinearLayout mLLVerifyCode;

    /**
     * The countdown timer and its task are created together in startTimer and cleared together in
     * stopTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int mWaitingSeconds = WAITING_TIME;
    private static final int DELAY_TIME = 1000;
    private static final int WAITING_TIME = 60;
    public static final int TIMER_HANDLER = 100;

    /**
     * mSmsTimeCount counts five-second polling ticks. mSmsLimit comes from the SMS result extras,
     * and each tick parses it as an integer and compares it with the count times five, that is,
     * the elapsed seconds.
     */
    private Integer mSmsTimeCount = 0;
    private String mSmsLimit;

    private Timer mLoginStatusTimer;
    private TimerTask mLoginStatusTask;
    /**
     * Created on the thread that builds the activity, so posted runnables run there rather than on
     * a Timer thread.
     */
    private Handler mLoginStatusHandler = new Handler();

    private static final int SMS_LOGIN_REQ_CODE = 0;

    public Context mContext = null;

    /**
     * The checks short-circuit in order, so an empty phone never reaches the format check. For
     * example, a name, a valid phone and code "12345" fail only on the six-digit check.
     */
    private boolean checkInputFormat() {
        return !TextUtils.isEmpty(mEdtName.getText()) &&
                !TextUtils.isEmpty(mEdtPhone.getText()) &&
                Utils.isPhoneNumberValid(mEdtPhone.getText().toString()) &&
                !TextUtils.isEmpty(mEdtVerifyCode.getText()) &&
                checkVerifyCode(mEdtVerifyCode.getText().toString());
    }

    private boolean checkVerifyCode(String verifyCode) {
        // Accepts exactly six digits 0-9: "123456" passes, while "12345" and "12345a" fail.
        if (!verifyCode.matches("^\\d{6}$")) {
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new watcher, and the name and code fields each get their own; both only
     * refresh the confirm button.
     */
    private TextWatcher createEditTextWatcher() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setAddAccountBtnEnable(checkInputFormat());
            }
        };
    }

    private void init() {
        initEditText();
    }

    private void initEditText() {

        mEdtVerifyCode.setMaxLength(6);
        mEdtVerifyCode.addTextChangedListener(createEditTextWatcher());
        mEdtName.addTextChangedListener(createEditTextWatcher());

        mEdtPhone.setIsOnlyNumber(11);
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any phone edit cancels a running countdown and restores the label and the
                // 60-second count, so a countdown for one number cannot keep the button disabled
                // for another. The button is then enabled only if the new number is valid.
                stopTimer();
                mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
                mWaitingSeconds = WAITING_TIME;
                setAddAccountBtnEnable(checkInputFormat());
                setVerifyCodeBtnEnable(Utils.isPhoneNumberValid(s.toString()));
            }
        });
    }

    @Override
    public void showMsgDialog(String msg) {
        showErrorNotice(msg);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }


    /**
     * The message's what is 0, so it falls to the default branch of mSmsHandler and re-enables the
     * code button.
     */
    @Override
    public void sendHandleMessage() {
        Message message = new Message();
        mSmsHandler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private Handler mSmsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_HANDLER: {
                    // Starting from 60, the ticks show 60s down to 1s and leave the count at 0.
                    // The 61st tick stops the timer, shows the resend label and re-enables the
                    // button only for a valid phone.
                    if (mWaitingSeconds == 0) {
                        //倒计时结束
                        stopTimer();
                        mBtnGetVerifyCode.setText("重发");
                        final String phoneNum = mEdtPhone.getText().toString().trim();
                        setVerifyCodeBtnEnable(!TextUtils.isEmpty(phoneNum) && Utils.isPhoneNumberValid(phoneNum));
                        mWaitingSeconds = WAITING_TIME;
                    } else {
                        mBtnGetVerifyCode.setText(mWaitingSeconds + "s");
                        setVerifyCodeBtnEnable(false);
                        mWaitingSeconds--;
                    }
                    break;
                }
                // Reached by what-0 messages from sendHandleMessage and from the Geetest failure
                // paths.
                default:
                    setVerifyCodeBtnEnable(true);
            }
        }
    };

    private void startTimer(int delayTime) {
        // Stopping first means at most one countdown timer runs. The first tick fires at once,
        // then every delayTime ms on the Timer's own thread.
        stopTimer();
        mTimer = new Timer("GET_VERIFYCODE");
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                updateByTimer();
            }
        };
        mTimer.schedule(mTimerTask, 0, delayTime);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void updateByTimer() {
        // Runs on the Timer thread and only sends a message, so the view updates happen on the
        // handler's thread.
        Message m = new Message();
        m.what = TIMER_HANDLER;
        mSmsHandler.sendMessage(m);
    }

    private void setVerifyCodeBtnEnable(boolean isEnabled) {
        mBtnGetVerifyCode.setEnabled(isEnabled);
    }

    private void setAddAccountBtnEnable(boolean isEnabled) {
        mConfirmAddAccountBtn.setEnabled(isEnabled);
    }

    @OnClick(R.id.btn_get_verify_code)
    protected void onClickVerifyCodeBtn() {
        if (isFastDoubleClick()) {
            return;
        }
        final String phoneNum = mEdtPhone.getText().toString().trim();
        if (!Utils.isPhoneNumberValid(phoneNum)) {
            return;
        }
        Utils.hideKeyboard(this);
        presenter.doGeeTestRegisterTask(phoneNum);
    }

    @OnClick(R.id.confirm_add_account_btn)
    protected void onClickAddAccountBtn() {
        if (isFastDoubleClick()) {
            return;
        }
        final String name = mEdtName.getText().toString().trim();
        final String phoneNum = mEdtPhone.getText().toString().trim();
        final String verifyCode = mEdtVerifyCode.getText().toString().trim();
        // Rechecked here because enableBtn(true) after a request turns the button on whether or
        // not the inputs are valid.
        if (!checkInputFormat()) {
            return;
        }
        doAddAccountTask(name, phoneNum, verifyCode);
    }

    private void doAddAccountTask(String name, String phoneNum, String verifyCode) {
        showLoading();
        // The button stays disabled while the request runs and is re-enabled when any response
        // arrives.
        enableBtn(false);
        AppManager.getInstance().getCarrierApi()
                .addSubAccount(name, phoneNum, verifyCode)
                .asyncResult()
                .observe(this, new Observer<BaseResponse<String>>() {
                    @Override
                    public void onChanged(BaseResponse<String> data) {
                        hideLoading();
                        enableBtn(true);
                        // Only a response whose success equals Boolean.TRUE and whose data is
                        // non-null closes the screen; any other response just hides loading and
                        // leaves the form as it was.
                        if (data != null) {
                            if (data.getSuccess() == Boolean.TRUE) {
                                if (data.getData() != null) {
                                    showMessages(data.getData());
                                    finishActivity();
                                }
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.btn_back)
    protected void onClickBackBtn() {
        onBack();
    }

    @Override
    protected AccountManagerAddPresenter initPresenter() {
        return new AccountManagerAddPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subaccount);

        //初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so neither keeps posting to its handler after the screen is gone.
        stopTimer();
        stopLoginStatus();
        SmsSender.unregister(this);
        LoginCallback.runOnMainThread(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for SMS_LOGIN_REQ_CODE are handled. Their extras carry the time
        // limit, the phone and the port and text of the SMS to send.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SMS_LOGIN_REQ_CODE) {
            mSmsLimit = data.getStringExtra("smsLimit");
            String phone = data.getStringExtra("phone");
            if (phone != null) {
                mEdtPhone.setText(phone);
            }
            final String smsPort = data.getStringExtra("smsChannel");
            final String smsContent = data.getStringExtra("smsContent");
            showWaiting();
            SmsSender.sendSms(AccountManagerAddActivity.this, smsPort, smsContent, new Action1<Integer>() {
                @Override
                public void run(Integer data) {
                    hideWaiting();
                    // A callback value of 1 starts polling; any other value only hides the waiting
                    // indicator.
                    if (data == 1) {
                        startLoginStatus();
                    }
                }
            });
        }
    }

    public void startLoginStatus() {
        // stopLoginStatus keeps at most one polling timer, but it also hides the waiting
        // indicator, so showWaiting must come after it.
        stopLoginStatus();
        showWaiting();
        mSmsTimeCount = 0;
        mLoginStatusTimer = new Timer("MARQUEE");
        mLoginStatusTask = new TimerTask() {
            @Override
            public void run() {
                mLoginStatusHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 超过短信时限后提示失败
                        if (mSmsTimeCount * 5 >= Integer.parseInt(mSmsLimit)) {
                            AppInfo.showToastWithContext(AccountManagerAddActivity.this, "短信登录失败，请重新发送");
                            stopLoginStatus();
                        }
                        mSmsTimeCount++;
                    }
                });
            }
        };
        mLoginStatusTimer.schedule(mLoginStatusTask, 0, 5000);
    }

    public void stopLoginStatus() {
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
     * A successful result is parsed by Gson into GeetestValidateInfo and passed, with the current
     * phone, to the presenter. A parse error or a failed challenge sends a what-0 message that
     * re-enables the code button.
     */
    public void openGt(JSONObject jsonObject) {
        new GtDialog(this, jsonObject).setGtListener(new GtDialog.GtListener() {

            @Override
            public void gtResult(boolean success, String result) {
                hideWaiting();
                if (success) {
                    try {
                        GeetestValidateInfo geetestValidateInfo = new Gson().fromJson(result, GeetestValidateInfo.class);
                        String phone = mEdtPhone.getText().toString().trim();

                        presenter.doGeeTestValidateTask(geetestValidateInfo, phone);
                    } catch (Exception e) {
                        mSmsHandler.sendMessage(new Message());
                        Logger.error("LoginActivity", e.getMessage());
                    }

                } else {
                    hideWaiting();
                    mSmsHandler.sendMessage(new Message());
                }
            }

            @Override
            public void gtCallClose() {
                hideWaiting();
            }

            @Override
            public void gtError() {
                hideWaiting();
            }

            @Override
            public void gtCallReady(Boolean status) {
                hideWaiting();
            }
        });
    }

    @Override
    public void showGeeTestDialog(JSONObject jsonObject) {
        // Skips the dialog while the activity is finishing, so no dialog opens over a screen that
        // is closing.
        if (!isFinishing()) {
            openGt(jsonObject);
        }
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void startTimer() {
        // Entry point for the countdown, ticking once per DELAY_TIME of 1000 ms.
        startTimer(DELAY_TIME);
    }

    @Override
    public void enableBtn(boolean isEnabled) {
        setAddAccountBtnEnable(isEnabled);
    }

    @Override
    public void finishActivity() {
        // Sets result code 101 for the starting screen before closing. doAddAccountTask reaches
        // this on success.
        setResult(101);
        finish();
    }
}
