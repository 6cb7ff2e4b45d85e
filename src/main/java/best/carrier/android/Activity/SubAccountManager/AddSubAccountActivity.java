/*
 * Screen for adding a sub-account from a name, a phone number and a six-digit SMS code. Tapping
 * the code button fetches Geetest registration data, shows a GtDialog and sends its result to a
 * validate request; on success a one-second-tick countdown runs on that button. Text watchers on
 * the three fields enable the add button only when the name is non-empty, the phone is valid and
 * the code has six digits, and addSubAccount submits them and closes the screen on success. An SMS
 * content observer pushes received codes into onCodeReceived. onActivityResult can send an SMS and
 * start five-second polling bounded by smsLimit, and onDestroy cancels the timers and unregisters
 * the observers.
 */
package best.carrier.android.Activity.SubAccountManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.GeetestRegisterInfo;
import best.carrier.android.Beans.GeetestValidateInfo;
import best.carrier.android.Listener.VerifycodeReceiver;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Action1;
import best.carrier.android.Utils.Logger;
import best.carrier.android.Utils.LoginCallback;
import best.carrier.android.Utils.SmsSender;
import best.carrier.android.Utils.Utils;
import best.carrier.android.View.CanClearEditText;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.geetest.android.sdk.GtDialog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements VerifycodeListener so the SMS observer registered in registerSmsReceiver can deliver
 * a code through onCodeReceived.
 */
public class AddSubAccountActivity extends BaseActivity implements VerifycodeReceiver.VerifycodeListener {

    /**
     * These package-private fields are assigned by the generated ViewInjector during initViews and
     * read by almost every method below.
     */
    CanClearEditText nameEdit;
    CanClearEditText phoneEdit;
    CanClearEditText verifyCodeEdit;
    Button getVerifyCodeButton;
    Button addButton;
    LinearLayout verifyCodeLayout;

    /**
     * At most one countdown tick is pending: each tick is a one-shot Timer that scheduleCountdown
     * cancels and replaces.
     */
    private Timer verifyTimer;
    private TimerTask verifyTimerTask;
    /**
     * Seconds left before the code can be resent. It counts down to 0, then is set back to 60 in
     * updateCountdown, onCodeReceived and the phone watcher.
     */
    private int countdownSeconds = 60;
    /**
     * Filled from the result Intent in onActivityResult; smsLimit is compared against elapsed
     * polling seconds and must parse as an integer.
     */
    private String smsChannel, smsContent, smsLimit;
    /**
     * Number of polling ticks already run; multiplied by 5 it gives the seconds since polling
     * started.
     */
    private Integer marqueeCount = 0;
    /**
     * Created while the activity is built, so the Runnables posted from the polling Timer thread
     * run on that handler's thread instead.
     */
    private Handler marqueeHandler = new Handler();
    private Timer marqueeTimer;
    private TimerTask marqueeTimerTask;
    public Context context = null;
    /**
     * Blocks a second add request while one is in flight; both request callbacks clear it.
     */
    private boolean submitting = false;
    private VerifycodeReceiver verifycodeReceiver;

    /**
     * A cancelled java.util.Timer cannot schedule again, so each call cancels the old timer and
     * creates a new one that runs updateCountdown once after delay milliseconds.
     */
    private void scheduleCountdown(int delay) {
        cancelCountdown();
        verifyTimer = new Timer("GET_VERIFYCODE");
        verifyTimerTask = new TimerTask() {
            @Override
            public void run() {
                updateCountdown();
            }
        };
        verifyTimer.schedule(verifyTimerTask, delay);
    }

    /**
     * Sends the trimmed phone and the challenge, validate and seccode values from the Geetest
     * dialog to the validate endpoint.
     */
    private void verifyGeetest(GeetestValidateInfo geetestValidateInfo) {
        String phone = phoneEdit.getText().trim();
        showWaiting();
        ApiStringRequest request = RequestFactory.validateGeetest(phone,
                geetestValidateInfo.geetest_challenge, geetestValidateInfo.geetest_validate,
                geetestValidateInfo.geetest_seccode);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestSuccess(String response) {
                onVerifySuccess(response);
            }

            @Override
            public void onRequestError(BestError error) {
                // On failure the code button is re-enabled so the user can retry. Only API errors
                // carry a message to show; other errors restore the button silently.
                hideWaiting();
                getVerifyCodeButton.setEnabled(true);
                if (error instanceof BestApiError) {
                    AppInfo.showToast(AddSubAccountActivity.this, ((BestApiError)error).getErrorMessage());
                }
            }

            public void onVerifySuccess(String msg) {
                hideWaiting();
                AppInfo.showToast(AddSubAccountActivity.this, msg);
                // The first countdown tick fires one second after the server accepts the check.
                scheduleCountdown(1000);
            }
        });

        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Toggles the add button's enabled state and one of two backgrounds; the text stays white
     * either way. It does nothing while the button is unbound.
     */
    private void setAddButtonEnabled(boolean enabled) {
        if (addButton != null) {
            if (enabled) {
                addButton.setEnabled(true);
                addButton.setBackgroundResource(2130837636);
                addButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                addButton.setEnabled(false);
                addButton.setBackgroundResource(2130837635);
                addButton.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Accepts exactly six ASCII digits: "123456" passes, while "12345" and "12345a" fail.
     */
    private boolean isValidVerifyCode(String input) {
        String pattern = "^\\d{6}$";
        return input.matches(pattern);
    }

    private void initViews() {
        // Binding comes first because every later step in this method reads the bound fields.
        ButterKnife.inject(this, view);
        if (getIvLeft() != null) {
            getIvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }

        // The phone and code input limits are applied before the phone is pre-filled.
        phoneEdit.setIsOnlyNumber(true, 11);
        verifyCodeEdit.setMaxLength(6);

        fillPhoneNumber();

        registerSmsReceiver();
    }

    /**
     * GtDialog takes a JSONObject, so the registration bean is turned back into JSON through Gson
     * before the dialog opens.
     */
    private void requestGeetestRegister() {
        showWaiting();
        ApiObjectRequest<GeetestRegisterInfo> request = RequestFactory.registerGeetest();
        request.setListener(new ApiRequest.ApiRequestListener<GeetestRegisterInfo>() {
            @Override
            public void onRequestSuccess(GeetestRegisterInfo response) {
                onRegisterInfo(response);
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                // An empty message is enough: resultHandler ignores its content and only
                // re-enables the code button that requestVerifyCode disabled.
                resultHandler.sendMessage(new Message());
                if (error instanceof BestApiError) {
                    AppInfo.showToast(AddSubAccountActivity.this, ((BestApiError)error).getErrorMessage());
                }
            }

            public void onRegisterInfo(GeetestRegisterInfo info) {
                Gson gson = new Gson();
                String s = gson.toJson(info);
                JSONObject geetestRegisterInfo;
                try {
                    geetestRegisterInfo = new JSONObject(s);
                    showGeetestDialog(AddSubAccountActivity.this, geetestRegisterInfo);
                } catch (Exception e) {
                    Logger.error("AddSubAccountActivity", e.getMessage());
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);

    }

    /**
     * The observer is registered on the SMS provider with notifyForDescendants true, so changes
     * under any SMS sub-URI reach it. onDestroy unregisters it.
     */
    private void registerSmsReceiver() {
        verifycodeReceiver = new VerifycodeReceiver(this, this.mHandler);
        verifycodeReceiver.setListener(this);
        // This URI is also the one onDestroy unregisters the observer from.
        Uri uri = Uri.parse("content://sms");
        this.getContentResolver().registerContentObserver(uri, true, verifycodeReceiver);
    }

    /**
     * 获取手机号码
     */
    private void fillPhoneNumber() {
        // The watchers are attached before the setText below, so the pre-filled number passes
        // through the phone watcher and sets the code button state.
        addTextWatchers();
        // 获取手机号
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number returns null when the number is unavailable, and the field is then left
        // empty.
        String phone = tm.getLine1Number();
        if (phone != null) {
            // 去掉+86/+82国码
            if ((phone.startsWith("+86") || phone.startsWith("+82"))
                    && phone.length() > 3) {
                phone = phone.substring(3, phone.length());
            }
            // A ten-digit number starting with 1 gets a leading zero, for example "1234567890"
            // becomes "01234567890".
            if (phone.length() == 10 && phone.startsWith("1")) {
                phone = "0" + phone;
            }
            phoneEdit.setText(phone);
        }
        Utils.showKeyboard(this, phoneEdit.getEditText());
    }

    /**
     * Each watcher re-evaluates the add button from all three fields. The phone watcher also
     * decides whether the code button may be used.
     */
    private void addTextWatchers() {
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The regex and the length test both require six digits; the name must also be
                // non-empty and the phone valid.
                if (editable.toString().matches("^\\d{6}$") &&
                        editable.toString().length() == 6 &&
                        !TextUtils.isEmpty(nameEdit.getText()) &&
                        !TextUtils.isEmpty(phoneEdit.getText()) &&
                        Utils.isPhoneNumberValid(phoneEdit.getText())) {
                    setAddButtonEnabled(true);
                } else {
                    setAddButtonEnabled(false);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any phone edit abandons a running countdown and restores the button label. This
                // way a countdown never continues for a number that has since changed.
                cancelCountdown();
                getVerifyCodeButton.setText(getString(2131165224));
                countdownSeconds = 60;
                if (Utils.isPhoneNumberValid(editable.toString())) {
                    getVerifyCodeButton.setEnabled(true);
                    getVerifyCodeButton.setBackgroundResource(2130837636);
                    // This branch can only enable the add button; when the other fields are
                    // incomplete, the add button keeps its current state.
                    if (!TextUtils.isEmpty(verifyCodeEdit.getText()) && verifyCodeEdit.getText().length() == 6 &&
                            !TextUtils.isEmpty(nameEdit.getText())) {
                        setAddButtonEnabled(true);
                    }
                } else {
                    getVerifyCodeButton.setEnabled(false);
                    getVerifyCodeButton.setBackgroundResource(2130837635);
                    setAddButtonEnabled(false);
                }
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same conditions as the code watcher, except the code is checked only by
                // length here.
                if (!TextUtils.isEmpty(nameEdit.getText()) &&
                        !TextUtils.isEmpty(phoneEdit.getText()) && Utils.isPhoneNumberValid(phoneEdit.getText()) &&
                        !TextUtils.isEmpty(verifyCodeEdit.getText()) && verifyCodeEdit.getText().length() == 6) {
                    setAddButtonEnabled(true);
                } else {
                    setAddButtonEnabled(false);
                }

            }
        });
    }

    private void readPhoneNumber() {
        phoneEdit.getText().trim();
    }

    /**
     * 更新倒计时
     */
    private void updateCountdown() {
        // Timer callbacks run off the UI thread, hence runOnUiThread. Each tick shows the count,
        // decrements it and schedules the next tick a second later. Starting at 60 the label reads
        // 60s, 59s and so on to 1s, and the tick that finds 0 shows the resend label.
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (countdownSeconds == 0) {
                    getVerifyCodeButton.setText("重发");
                    getVerifyCodeButton.setEnabled(true);
                    String phone = phoneEdit.getText().trim();
                    // At zero the button is usable again only if the phone currently in the field
                    // is still valid.
                    if (!TextUtils.isEmpty(phone) && Utils.isPhoneNumberValid(phone)) {
                        getVerifyCodeButton.setBackgroundResource(2130837636);
                    } else {
                        getVerifyCodeButton.setBackgroundResource(2130837635);
                        getVerifyCodeButton.setEnabled(false);
                    }
                    countdownSeconds = 60;
                } else {
                    getVerifyCodeButton.setText(countdownSeconds + "s");
                    getVerifyCodeButton.setBackgroundResource(2130837635);
                    countdownSeconds--;
                    getVerifyCodeButton.setEnabled(false);
                    scheduleCountdown(1000);
                }
            }
        });
    }

    /**
     * 取消倒计时更新
     */
    private void cancelCountdown() {
        // Does nothing when no tick is pending. Nulling both fields lets scheduleCountdown start
        // from a clean state.
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;
        }
        if (verifyTimerTask != null) {
            verifyTimerTask.cancel();
            verifyTimerTask = null;
        }
    }


    /*
    * 点击获取验证码
    * */
    protected void requestVerifyCode() {
        // Repeated quick taps are dropped.
        if (isFastDoubleClick()) {
            return;
        }
        String phoneNumber = phoneEdit.getText().trim();
        // An invalid number leaves the button as it is and sends nothing. Otherwise the button
        // stays disabled until a Geetest or validate failure callback re-enables it or the
        // countdown ends.
        if (Utils.isPhoneNumberValid(phoneNumber)) {
            getVerifyCodeButton.setEnabled(false);
            Utils.hideKeyboard(this);
            requestGeetestRegister();
        }
    }


    // 初始化极验证码
    public void showGeetestDialog(Context context, JSONObject info) {
        // A successful dialog result is parsed into GeetestValidateInfo and forwarded to
        // verifyGeetest. The error, failed-result, close and ready callbacks all re-enable the
        // code button through resultHandler.
        GtDialog dialog = new GtDialog(context, info);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        dialog.setGtListener(new GtDialog.GtListener() {
            @Override
            public void gtError() {
                hideWaiting();
                resultHandler.sendMessage(new Message());
            }

            @Override
            public void gtResult(boolean success, String result) {
                hideWaiting();
                if (success) {
                    try {
                        Gson gson = new Gson();
                        GeetestValidateInfo geetestInfo = gson.fromJson(result, GeetestValidateInfo.class);
                        verifyGeetest(geetestInfo);
                    } catch (Exception e) {
                        resultHandler.sendMessage(new Message());
                        Logger.error("LoginActivity", e.getMessage());
                    }
                } else {
                    hideWaiting();
                    resultHandler.sendMessage(new Message());
                }
            }

            @Override
            public void gtCallClose() {
                hideWaiting();
                resultHandler.sendMessage(new Message());
            }

            @Override
            public void gtCallReady(Boolean bReady) {
                hideWaiting();
                resultHandler.sendMessage(new Message());
            }
        });
    }

    /*
    * 添加子账号
    * */
    protected void addSubAccount() {
        // Repeated taps and taps during a pending request are ignored.
        if (isFastDoubleClick() || submitting){
            return;
        }

        String name = nameEdit.getText().trim();
        String phone = phoneEdit.getText().trim();
        String verifyCode = verifyCodeEdit.getText().trim();

        // The form is checked again here even though the watchers already gate the button.
        if (TextUtils.isEmpty(name) ||  !Utils.isPhoneNumberValid(phone) || !isValidVerifyCode(verifyCode)){
            return;
        }

        // The flag and the disabled button stay in place until one of the request callbacks below
        // runs.
        submitting = true;
        setAddButtonEnabled(false);
        showWaiting();

        ApiStringRequest request = RequestFactory.addSubAccount(name, phone, verifyCode);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestSuccess(String response) {
                onAddSuccess(response);
            }

            @Override
            public void onRequestError(BestError error) {
                submitting = false;
                setAddButtonEnabled(true);
                hideWaiting();
                // API error code 402 goes to showErrorNotice instead of a toast. Other API errors
                // get a toast, and non-API errors show nothing.
                if (error instanceof BestApiError && 402 == ((BestApiError)error).errorCode) {
                    showErrorNotice(((BestApiError)error).getErrorMessage());
                } else if (error instanceof BestApiError) {
                    AppInfo.showToast(AddSubAccountActivity.this, ((BestApiError)error).getErrorMessage());
                }
            }

            public void onAddSuccess(String message) {
                submitting = false;
                setAddButtonEnabled(true);
                hideWaiting();
                AppInfo.showToast(AddSubAccountActivity.this, message);
                // The screen closes right after the server's success message is shown.
                finish();
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }


    /**
     * Bound to the thread that builds the activity, so a message sent from any callback re-enables
     * the code button there; the message content is ignored.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getVerifyCodeButton.setEnabled(true);
        }
    };

    // interface VerifycodeListener method
    @Override
    public void onCodeReceived(String code) {
        // The countdown is stopped and the label restored, as after a phone edit, before the
        // received code fills the field.
        cancelCountdown();
        countdownSeconds = 60;
        getVerifyCodeButton.setText(getString(2131165224));
        verifyCodeEdit.setText(code);
    }

    /**
     * Shows the waiting indicator and runs a tick at once and then every 5 seconds. Polling stops
     * with a failure toast once marqueeCount * 5 reaches smsLimit. For example, with smsLimit "30"
     * it stops on the tick where marqueeCount is 6, about 30 seconds in.
     */
    public void startSmsLoginPolling() {
        stopSmsLoginPolling();
        this.showWaiting();

        this.marqueeCount = 0;
        this.marqueeTimer = new Timer("MARQUEE");
        this.marqueeTimerTask = new TimerTask() {
            @Override
            public void run() {
                marqueeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 超过等待上限则提示失败
                        if (marqueeCount * 5 >= Integer.parseInt(smsLimit)) {
                            AppInfo.showToast(AddSubAccountActivity.this, "短信登录失败，请重新发送");
                            stopSmsLoginPolling();
                        }
                        else {
                            readPhoneNumber();
                        }
                        marqueeCount++;
                    }
                });
            }
        };

        // A delay of 0 makes the first tick, where marqueeCount is 0, run immediately.
        this.marqueeTimer.schedule(this.marqueeTimerTask, 0, ((long) 5) * 1000);
    }

    /**
     * Hides the waiting indicator and cancels both the timer and its task. It can also be called
     * when polling never started, as onDestroy does.
     */
    public void stopSmsLoginPolling() {
        this.hideWaiting();

        if (this.marqueeTimer != null) {
            marqueeTimer.cancel();
            marqueeTimer = null;
        }
        
        if (this.marqueeTimerTask != null) {
            this.marqueeTimerTask.cancel();
            this.marqueeTimerTask = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 is handled here.
        if (resultCode ==  RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The returned phone, when present, replaces the field text. The channel and
                    // content go to SmsSender.
                    smsLimit = data.getStringExtra("smsLimit");

                    String phone = data.getStringExtra("phone");
                    if (phone != null) {
                        phoneEdit.setText(phone);
                    }

                    smsChannel = data.getStringExtra("smsChannel");
                    smsContent = data.getStringExtra("smsContent");

                    showWaiting();
                    SmsSender.sendSms(this, smsChannel, smsContent, new Action1<Integer>() {
                        @Override
                        public void accept(Integer number) {
                            hideWaiting();
                            // Polling starts only when the send callback reports 1; any other
                            // value only hides the waiting indicator.
                            if (number == 1) {
                                startSmsLoginPolling();
                            }
                        }
                    });

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903069);

        // This registration is balanced by the unregister in onDestroy and lets onEventMainThread
        // receive events.
        EventBus.getDefault().register(this);
        PushManager.getInstance().initialize(this.getApplicationContext());
        setTopTopic("添加账号");
        setLeftIvBak(R.drawable.icon_navibar_back);

        // initViews runs after the layout and title bar are set up.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and the polling, removes the SMS observer and SmsSender's receiver,
        // and clears LoginCallback.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelCountdown();
        stopSmsLoginPolling();
        this.getContentResolver().unregisterContentObserver(verifycodeReceiver);
        SmsSender.unregisterReceiver(this);
        LoginCallback.setCallback(null);
    }

    /**
     * Under greenrobot EventBus's naming convention this runs on the main thread for each posted
     * UpdateVersionNoticeEvent.
     */
    public void onEventMainThread(UpdateVersionNoticeEvent event){
        showUpdateVersionNoticeDialog(event.forceUpdate, event.notice);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false without passing the key to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
