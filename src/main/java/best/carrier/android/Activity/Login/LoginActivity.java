/*
 * Runs a login screen that uses a phone number and an SMS code. A valid phone number enables the
 * code button, which runs a captcha round trip (a register request, a GtDialog, then a validate
 * request) and on success starts a 60-second countdown on the button. A code typed by hand, or
 * filled in by the SMS content observer through onCodeReceived, enables login; a successful login
 * stores the token and then fetches carrier info to pick the next screen. The countdown and
 * SMS-polling timers fire on background threads and move to the UI thread before touching views,
 * and onDestroy cancels both along with the observers and receivers.
 */
package best.carrier.android.Activity.Login;

import android.app.Activity;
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Dispatcher.BindingDispatcherActivity;
import best.carrier.android.Activity.EContract.ContractActivity;
import best.carrier.android.Activity.Environment.EnvironmentActivity;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Activity.Register.CarrierCheckActivity;
import best.carrier.android.Activity.Register.CarrierTypeActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Beans.GeetestRegisterInfo;
import best.carrier.android.Beans.GeetestValidateInfo;
import best.carrier.android.Beans.LoginInfo;
import best.carrier.android.BestApp;
import best.carrier.android.Listener.VerifycodeReceiver;
import best.carrier.android.LogicActivity;
import best.carrier.android.R;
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
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.geetest.android.sdk.GtDialog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements VerifycodeReceiver.VerifycodeListener {

    /**
     * The six view fields are null until initViews runs LoginActivity$$ViewInjector.inject; they
     * stay package-visible so that the injector can assign them.
     */
    Button setEnvironmentButton;

    CanClearEditText phoneEdit;

    CanClearEditText verifyCodeEdit;

    Button verifyCodeButton;

    Button loginButton;

    LinearLayout verifyCodeLayout;

    /**
     * Starts at 0, so the first back press always counts as more than 2000 ms after the previous
     * one and only shows the toast.
     */
    long lastBackPressTime;

    /**
     * Value shown on the button by the next tick; it is decremented on each tick and reset to 60
     * when the countdown ends, when the phone text changes or when a code arrives.
     */
    private int countdown = 60; //60 seconds

    /**
     * Holds the pending one-shot countdown timer, or null; it is replaced on every tick and
     * cleared by cancelCountdown.
     */
    private Timer verifyCodeTimer;

    private TimerTask verifyCodeTask;

    /**
     * Decimal seconds taken from the result Intent; the polling task parses it on every tick, so
     * it must be set before startSmsLoginPolling runs or parseInt throws.
     */
    private String smsLimit;

    private String smsChannel;

    private String smsContent;

    private Timer marqueeTimer;
    private TimerTask marqueeTask;

    /**
     * Counts polling ticks, and each tick stands for 5 seconds measured against smsLimit.
     */
    private Integer marqueeCount = 0;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * run on the UI thread.
     */
    private Handler handler = new Handler();

    private VerifycodeReceiver verifycodeReceiver;

    public Context context = null;

    /**
     * Any message re-enables the verify-code button; the captcha failure, close and error paths
     * send an empty Message so the button comes back on the main thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            verifyCodeButton.setEnabled(true);
        }
    };

    /**
     * Schedules a single tick rather than a repeating one; each tick schedules the next.
     * Cancelling first keeps at most one countdown Timer thread alive.
     */
    private void scheduleCountdown(int delay) {
        cancelCountdown();        //remove pending countdown
        verifyCodeTimer = new Timer("GET_VERIFYCODE"); //start new countdown
        verifyCodeTask = new TimerTask() {
            @Override
            public void run() {
                onCountdownTick();
            }
        };
        verifyCodeTimer.schedule(verifyCodeTask, delay);
    }

    /**
     * Sends the trimmed phone number and the three captcha values; on success it shows the
     * response string as a toast and starts the countdown, and on an API error it shows the
     * message and re-enables the button.
     */
    private void submitGeetestValidate(GeetestValidateInfo validateInfo) {
        String phone = phoneEdit.getText().trim();
        showWaiting();
        ApiStringRequest request = RequestFactory.validateGeetest(phone, validateInfo.geetest_challenge, validateInfo.geetest_validate, validateInfo.geetest_seccode);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestSuccess(String result) {
                handleSendResult(result);
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                if (error instanceof BestApiError) {
                    AppInfo.showToast(LoginActivity.this, ((BestApiError) error).getErrorMessage());
                    verifyCodeButton.setEnabled(true);
                }
            }

            public void handleSendResult(String phone) {
                hideWaiting();
                AppInfo.showToast(LoginActivity.this, phone);
                // The first tick, 1000 ms later, shows "60s", and each following second shows one
                // less; after "1s" the count reaches 0 and the next tick restores the button, so
                // the cycle takes about 61 s.
                scheduleCountdown(1000);
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * The anchors require exactly six digits, so "12345" and "1234567" both fail.
     */
    private boolean isValidVerifyCode(String verifyCode) {
        return (verifyCode.matches("^\\d{6}$"));  //6位数字验证
    }

    private void initViews() {
        // Must run before any view field is used, since every field below is null until injection.
        ButterKnife.inject(this, view);
        phoneEdit.setIsOnlyNumber(true, 11);
        verifyCodeEdit.setMaxLength(6);
        // Adds the text watchers before pre-filling the number, so that a valid device number
        // enables the code button at once.
        initPhoneNumber();
        registerSmsObserver();
        setEnvironmentButton.setVisibility(View.GONE);
    }

    /**
     * Once login has stored the token, chooses the next screen from carrier info; hideWaiting in
     * both callbacks ends the indicator that login() showed.
     */
    private void fetchCarrierInfo() {
        ApiObjectRequest<CarrierInfo> request = RequestFactory.getCarrierInfo();
        request.setListener(new ApiRequest.ApiRequestListener<CarrierInfo>() {
            @Override
            public void onRequestSuccess(CarrierInfo result) {
                handleCarrierInfo(result);
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                if (error instanceof BestApiError)
                    AppInfo.showToast(LoginActivity.this, ((BestApiError) error).getErrorMessage());
            }

            public void handleCarrierInfo(CarrierInfo carrierInfo) {
                hideWaiting();
                UserInfoManager.getInstance().setCarrierPhone(carrierInfo.carrierPhone);
                UserInfoManager.getInstance().saveCarrierInfo(carrierInfo);
                // The check reads the copy that UserInfoManager just saved. Only PRIMARY carriers
                // go through the full routing; other types move on only when fully approved.
                if (UserInfoManager.getInstance().getCarrierInfo().carrierType.equals("PRIMARY")) {
                    UserInfoManager.getInstance().setCurStatus(carrierInfo.auditStatus);
                    UserInfoManager.getInstance().setCarrierType(carrierInfo.type);          //服务载体类型
                    // A DRAFT status with no bound user goes to binding; for example auditStatus
                    // "DRAFT" with bindUserFlag false opens BindingDispatcherActivity.
                    if ("DRAFT".equals(UserInfoManager.getInstance().getCurStatus())
                            && carrierInfo != null && !carrierInfo.bindUserFlag) {

                        MobclickAgent.onEvent(LoginActivity.this, "register_begin");
                        Intent intent = new Intent(LoginActivity.this.getApplicationContext(), BindingDispatcherActivity.class);
                        intent.putExtra("fromPage", "HomeActivity");
                        LoginActivity.this.startActivity(intent);
                        LoginActivity.this.finish();

                    } else if ("AUDIT_SUCCESS".equals(UserInfoManager.getInstance().getCurStatus())) {
                        UserInfoManager.getInstance().setCheckStatus(true);
                        UserInfoManager.getInstance().saveCarrierInfo(carrierInfo);
                        // An approved carrier goes straight to LogicActivity, or to
                        // ContractActivity first when needSignFlag is set.
                        if (!UserInfoManager.getInstance().getCarrierInfo().needSignFlag) {
                            Intent intent = new Intent(LoginActivity.this.getApplicationContext(), LogicActivity.class);
                            LoginActivity.this.startActivity(intent);
                            LoginActivity.this.finish();
                        } else {
                            Intent intent = new Intent(LoginActivity.this.getApplicationContext(), ContractActivity.class);
                            LoginActivity.this.startActivity(intent);
                            LoginActivity.this.finish();
                        }
                    } else {
                        // Any other status counts as not yet checked; a known carrier type resumes
                        // the check screen, and an empty one starts at type selection.
                        UserInfoManager.getInstance().setCheckStatus(false);
                        String carrierType = UserInfoManager.getInstance().getCarrierType();      //载体类型
                        if (!TextUtils.isEmpty(carrierType)) {
                            Intent intent = new Intent(LoginActivity.this, CarrierCheckActivity.class);
                            intent.putExtra("fromPage", "HomeActivity");
                            intent.putExtra("carrierType", carrierType);
                            LoginActivity.this.startActivity(intent);
                            LoginActivity.this.finish();
                        } else {
                            Intent intent = new Intent(LoginActivity.this, CarrierTypeActivity.class);
                            intent.putExtra("carrier_page_type", 0);
                            LoginActivity.this.startActivity(intent);
                            LoginActivity.this.finish();
                        }
                    }
                } else {
                    // A non-primary carrier without approval, or one that still has to sign, stays
                    // on this screen.
                    if (carrierInfo != null
                            && "AUDIT_SUCCESS".equals(carrierInfo.auditStatus)
                            && !carrierInfo.needSignFlag) {
                        Intent intent = new Intent(LoginActivity.this.getApplicationContext(), LogicActivity.class);
                        LoginActivity.this.startActivity(intent);
                        LoginActivity.this.finish();
                    }

                }

            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);

    }

    /**
     * First step of the code request: the captcha parameters come back from the server, and a
     * failure re-enables the code button through messageHandler.
     */
    private void requestGeetestRegister() {
        showWaiting();
        ApiObjectRequest<GeetestRegisterInfo> request = RequestFactory.registerGeetest();
        request.setListener(new ApiRequest.ApiRequestListener<GeetestRegisterInfo>() {
            @Override
            public void onRequestSuccess(GeetestRegisterInfo result) {
                handleRegisterInfo(result);
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                messageHandler.sendMessage(new Message());
                if (error instanceof BestApiError)
                    AppInfo.showToast(LoginActivity.this, ((BestApiError) error).getErrorMessage());
            }

            public void handleRegisterInfo(GeetestRegisterInfo geetestRegisterInfo) {
                // GtDialog takes a JSONObject, so the bean is turned into JSON with Gson and
                // parsed again; a failure is only logged.
                String json = new Gson().toJson(geetestRegisterInfo);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    showGeetestDialog(LoginActivity.this, jsonObject);
                } catch (Exception e) {
                    Logger.error("LoginActivity", e.getMessage());
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    private void registerSmsObserver() {
        verifycodeReceiver = new VerifycodeReceiver(this, mHandler);
        verifycodeReceiver.setListener(this);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, verifycodeReceiver);
    }

    /**
     * Pre-fills the phone box from the SIM line number when the device has one, then shows the
     * keyboard on it.
     */
    private void initPhoneNumber() {
        addTextWatchers();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String phone = tm.getLine1Number();
        if (phone != null) {
            // Removes a "+86" or "+82" prefix; for example "+82" followed by the ten digits
            // "1xxxxxxxxx" becomes "1xxxxxxxxx", which the next step turns into "01xxxxxxxxx".
            if (phone.startsWith("+86") || phone.startsWith("+82")) {         //去掉中国、韩国区号
                if (phone.length() > 3)
                    phone = phone.substring(3, phone.length());
            }

            String restPhone = phone;
            // Adds a leading 0 only to a ten-character number starting with 1; any other length is
            // kept as it is.
            if (restPhone.length() == 10 && restPhone.startsWith("1")) {
                restPhone = "0" + restPhone;
            }
            phone = restPhone;
            phoneEdit.setText(phone);
        }
        Utils.showKeyboard(this, phoneEdit.getEditText());
    }

    private void addTextWatchers() {
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled only when the code is exactly six digits and the phone number
                // is non-empty and valid; otherwise the button is disabled and gets the blue
                // background.
                if (s.toString().matches("^\\d{6}$") && s.toString().length() == 6 && !TextUtils.isEmpty(phoneEdit.getText())
                        && Utils.isPhoneNumberValid(phoneEdit.getText())
                        && !TextUtils.isEmpty(verifyCodeEdit.getText()) && verifyCodeEdit.getText().length() == 6) {
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.login_button);
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.drawable.login_button_blue);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone number stops a running countdown and restores the button
                // label, so a new code can be requested for the new number.
                cancelCountdown();//cancel pending countdown
                verifyCodeButton.setText(getString(R.string.text_get_verify_code2));
                countdown = 60;
                if (Utils.isPhoneNumberValid(s.toString())) {
                    verifyCodeButton.setEnabled(true);
                    verifyCodeButton.setBackgroundResource(R.drawable.login_button);
                    // This path checks only the code's length, not that it is all digits; login()
                    // checks it again with isValidVerifyCode.
                    if (!TextUtils.isEmpty(verifyCodeEdit.getText()) && verifyCodeEdit.getText().length() == 6) {
                        loginButton.setEnabled(true);
                        loginButton.setBackgroundResource(R.drawable.login_button);
                    }
                } else {
                    verifyCodeButton.setEnabled(false);
                    verifyCodeButton.setBackgroundResource(R.drawable.login_button_blue);
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.drawable.login_button_blue);

                }
            }
        });
    }

    protected void openEnvironment() {
        startActivity(new Intent(this, EnvironmentActivity.class));
    }

    /**
     * Every GtDialog callback hides the waiting indicator; only a successful result moves on to
     * validation, and the other paths re-enable the code button through messageHandler.
     */
    public void showGeetestDialog(Context context, JSONObject jsonObject) {
        GtDialog dialog = new GtDialog(context, jsonObject);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        dialog.setGtListener(new GtDialog.GtListener() {
            @Override
            public void gtResult(boolean status, String result) {
                hideWaiting();
                if (status) {
                    GeetestValidateInfo gtInfo;
                    try {
                        // The result is JSON holding the challenge, validate and seccode values;
                        // if it fails to parse, the button is re-enabled and the error is logged.
                        gtInfo = new Gson().fromJson(result, GeetestValidateInfo.class);
                        submitGeetestValidate(gtInfo);

                    } catch (Exception e) {
                        messageHandler.sendMessage(new Message());
                        Logger.error("LoginActivity", e.getMessage());
                    }

                } else {
                    hideWaiting();
                    messageHandler.sendMessage(new Message());
                }
            }

            @Override
            public void gtCallReady(Boolean status) {
                hideWaiting();
                messageHandler.sendMessage(new Message());
            }

            @Override
            public void gtCallClose() {
                hideWaiting();
                messageHandler.sendMessage(new Message());
            }

            @Override
            public void gtError() {
                hideWaiting();
                messageHandler.sendMessage(new Message());
            }

        });
    }

    /**
     * Ignores rapid repeat taps and invalid numbers; disables the button before the network call
     * so it can't be pressed twice while the captcha runs.
     */
    protected void requestVerifyCode() {           //获取验证码
        if (isFastDoubleClick())
            return;
        String phone = phoneEdit.getText().trim();
        if (!Utils.isPhoneNumberValid(phone)) return;
        verifyCodeButton.setEnabled(false);
        Utils.hideKeyboard(this);
        requestGeetestRegister();
    }

    /**
     * Called on the timer thread, so all view work is posted to the UI thread.
     */
    private void onCountdownTick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the count reaches 0, the button shows the resend label and is enabled only
                // if the current phone number is valid; the count goes back to 60 and no further
                // tick is scheduled.
                if (countdown == 0) {
                    verifyCodeButton.setText("重发");
                    verifyCodeButton.setEnabled(true);
                    String phone = phoneEdit.getText().trim();
                    if (!TextUtils.isEmpty(phone) && Utils.isPhoneNumberValid(phone))
                        verifyCodeButton.setBackgroundResource(R.drawable.login_button);
                    else {
                        verifyCodeButton.setBackgroundResource(R.drawable.login_button_blue);
                        verifyCodeButton.setEnabled(false);
                    }
                    countdown = 60;
                } else {
                    // The label shows the value before the decrement, then the next tick is booked
                    // for 1000 ms later.
                    verifyCodeButton.setText(countdown + "s");
                    verifyCodeButton.setBackgroundResource(R.drawable.login_button_blue);
                    countdown--;
                    verifyCodeButton.setEnabled(false);
                    scheduleCountdown(1000);

                }
            }
        });

    }

    /**
     * Safe to call when nothing is pending; it cancels both the timer and the task and nulls them,
     * so no queued tick can run afterward.
     */
    private void cancelCountdown() {
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
            verifyCodeTimer = null;
        }
        if (verifyCodeTask != null) {
            verifyCodeTask.cancel();
            verifyCodeTask = null;
        }
    }

    @Override
    public void onCodeReceived(String verifyCode) {
        cancelCountdown();
        countdown = 60;
        verifyCodeButton.setText(getString(R.string.text_get_verify_code2));
        verifyCodeEdit.setText(verifyCode);
    }

    /**
     * Ignores rapid repeat taps and does nothing unless the phone number is valid and the code is
     * six digits.
     */
    protected void login() {      //登录
        if (isFastDoubleClick())
            return;
        String phone = phoneEdit.getText().trim();
        String verifyCode = verifyCodeEdit.getText().trim();
        if (!Utils.isPhoneNumberValid(phone) || !isValidVerifyCode(verifyCode))
            return;
        showWaiting("正在登录");
        ApiObjectRequest<LoginInfo> request = RequestFactory.login(phone, verifyCode);
        request.setListener(new ApiRequest.ApiRequestListener<LoginInfo>() {
            @Override
            public void onRequestSuccess(LoginInfo result) {
                handleLoginInfo(result);
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                // Error code 402 shows its message in the error notice instead of a toast; errors
                // that are not BestApiError only hide the indicator.
                if (error instanceof BestApiError && 402 == ((BestApiError) error).errorCode) {
                    showErrorNotice(((BestApiError) error).getErrorMessage());
                } else if (error instanceof BestApiError)
                    AppInfo.showToast(LoginActivity.this, ((BestApiError) error).getErrorMessage());
            }

            public void handleLoginInfo(LoginInfo loginInfo) {
                // Login state, token and carrier id are stored before fetchCarrierInfo runs; the
                // waiting indicator stays up until that request finishes.
                UserInfoManager.getInstance().setLogin(true);
                UserInfoManager.getInstance().setToken(loginInfo.accessToken);
                UserInfoManager.getInstance().setCarrierId(loginInfo.carrierId);
                fetchCarrierInfo();
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Polls every 5 s starting at once, until the ticks add up to smsLimit seconds.
     */
    public void startSmsLoginPolling() {
        stopSmsLoginPolling();
        showWaiting();
        marqueeCount = 0;
        marqueeTimer = new Timer("MARQUEE");
        marqueeTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with smsLimit "30", ticks 0 to 5 poll (0 to 25 s) and tick
                        // 6 reaches 30 >= 30, shows the failure toast and stops.
                        if (marqueeCount * 5 >= Integer.parseInt(smsLimit)) {
                            AppInfo.showToast(LoginActivity.this, "短信登录失败，请重新发送");
                            stopSmsLoginPolling();
                        } else {
                            readPhoneInput();
                        }
                        marqueeCount++;

                    }
                });
            }
        };
        marqueeTimer.schedule(marqueeTask, 0, 5000);
    }


    /**
     * Also hides the waiting indicator, which is why startSmsLoginPolling shows it again after
     * calling this.
     */
    public void stopSmsLoginPolling() {
        hideWaiting();
        if (marqueeTimer != null) {
            marqueeTimer.cancel();
            marqueeTimer = null;
        }
        if (marqueeTask != null) {
            marqueeTask.cancel();
            marqueeTask = null;
        }
    }

    private void readPhoneInput() {
        phoneEdit.getText().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_OK is handled; the Intent supplies the poll limit, an
        // optional phone number, and the channel and body of the SMS to send.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            smsLimit = data.getStringExtra("smsLimit");
            String phone = data.getStringExtra("phone");
            if (phone != null)
                phoneEdit.setText(phone);
            smsChannel = data.getStringExtra("smsChannel");
            smsContent = data.getStringExtra("smsContent");
            // The indicator stays up until SmsSender reports back; only a result of 1 starts
            // polling.
            showWaiting();

            //发送short message
            SmsSender.sendSms(this, smsChannel, smsContent, new Action1<Integer>() {
                @Override
                public void accept(Integer result) {
                    hideWaiting();
                    if (result == 1) {
                        startSmsLoginPolling();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {  //click twice so that quit the application
        // A second press within 2000 ms exits; for example, presses 1500 ms apart quit the app,
        // while presses 2500 ms apart just show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            BestApp.getInstance().exit();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus here, and onDestroy unregisters, so update notices reach
        // onEventMainThread only while the activity exists.
        setView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        PushManager.getInstance().initialize(this.getApplicationContext());
        setTopTopic("快捷承运");
        setRightIvBak(R.drawable.img_tab_live);
        setTopLineVisible(false);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and later steps set up: the EventBus registration, both timers,
        // the SMS observer, the SmsSender receiver and the LoginCallback reference.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelCountdown();        //remove pending countdown
        stopSmsLoginPolling();
        getContentResolver().unregisterContentObserver(verifycodeReceiver);
        SmsSender.unregisterReceiver(this);
        LoginCallback.setCallback(null);
    }

    /**
     * EventBus runs methods named onEventMainThread on the main thread, so the dialog can be shown
     * directly.
     */
    public void onEventMainThread(UpdateVersionNoticeEvent event) {
        showUpdateVersionNoticeDialog(event.forceUpdate, event.notice);
    }

    @Override
    protected void onclickRightIv() {
        super.onclickRightIv();
        // The right icon opens the contact action with the phone number from
        // R.string.text_base_top_live_phone.
        getContactUs(getResources().getString(R.string.text_base_top_live_phone));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page-end and pause calls pair with the page-start and resume calls in onResume, under
        // the same page name.
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onResume(this);
    }
}
