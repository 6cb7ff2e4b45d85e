/*
 * Lets a carrier confirm an e-contract signature with a six-digit SMS code sent to the phone held
 * in the stored carrier info. Asking for a code runs a Geetest slider check: requestGeetest
 * fetches challenge data, showGeetestDialog hands it to GtDialog, and a passed check goes to
 * verifyGeetest, whose success starts a countdown that relabels the button once per second.
 * submitVerifyCode posts name, ID card, phone and code to the sign-contract request. On success it
 * builds a dialog whose onNext leads to route setup or back to the calling page. An SMS content
 * observer can fill the code field, and onDestroy releases the timers, the observer, the EventBus
 * registration and the login callback.
 */
package best.carrier.android.Activity.EContract;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.FromPageEvent;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Activity.Route.AddRouteActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Beans.GeetestRegisterInfo;
import best.carrier.android.Beans.GeetestValidateInfo;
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
import best.carrier.android.View.CheckSuccessDialog;
import best.carrier.android.View.ChooseNoticeDialog;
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
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements VerifycodeListener so the SMS observer can hand codes to onCodeReceived, and
 * DialogNextListener so the success dialog's next action reaches onNext.
 */
public class ContractVerifyCodeActivity extends BaseActivity implements VerifycodeReceiver.VerifycodeListener, CheckSuccessDialog.DialogNextListener{

    /**
     * These four view fields are package-private so ContractVerifyCodeActivity$$ViewInjector can
     * assign them; they stay null until ButterKnife.inject runs in initViews.
     */
    TextView descText;

    CanClearEditText verifyCodeInput;

    Button getVerifyCodeButton;

    TextView okButton;

    private ChooseNoticeDialog noticeDialog = null;
    private VerifycodeReceiver smsReceiver;

    /**
     * Filled only from the request-code-0 result in onActivityResult; smsLimit must parse as an
     * integer once polling ticks, or Integer.parseInt throws on the main thread.
     */
    private String smsChannel, smsLimit, smsContent;
    private Timer codeTimer;
    private TimerTask codeTimerTask;
    /**
     * Seconds shown on the resend countdown; set back to 60 when the countdown ends, when an SMS
     * code arrives and in refreshButtonStates.
     */
    private int countdownSeconds = 60;
    /**
     * Counts five-second polling ticks since startSmsPolling; read and written only inside
     * runnables posted to mainHandler.
     */
    private Integer pollCount = 0;
    private Timer pollTimer;
    private TimerTask pollTask;

    /**
     * Created on the main thread with the activity, so runnables posted from the polling Timer
     * thread run where views can be touched.
     */
    private Handler mainHandler = new Handler();
    public Context context = null;
    /**
     * False while the sign request is in flight (see setButtonsEnabled), which makes onBackPressed
     * ignore the back key.
     */
    private boolean backEnabled = true;

    private String phoneNumber = "";

    private CarrierInfo carrierInfo;

    private String fromPage = "";

    /**
     * Re-enables the get-code button on the main thread; the GtDialog callbacks post an empty
     * Message here rather than touching the button directly.
     */
    private Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            getVerifyCodeButton.setEnabled(true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("身份验证");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("身份验证");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_verify_code);
        // Paired with unregister in onDestroy; only while registered does EventBus deliver
        // UpdateVersionNoticeEvent to onEventMainThread.
        EventBus.getDefault().register(this);
        setTopTopic("身份验证");
        setLeftIvBak(R.drawable.icon_navibar_back);
        setTopLineVisible(false);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both timers are cancelled so no pending tick touches views after the activity is gone.
        cancelCountdown();
        stopSmsPolling();
        getContentResolver().unregisterContentObserver(smsReceiver);
        SmsSender.unregisterReceiver(this);
        // Clears the globally held login callback so it no longer refers to this screen.
        LoginCallback.setCallback(null);
    }

    /**
     * The parameter is a delay in milliseconds. Each call schedules one run of tickCountdown,
     * which calls back here, forming a chain of one-second steps; cancelling first keeps only one
     * chain alive.
     */
    private void startCodeCountdown(int timer) {
        cancelCountdown();
        // A new Timer is needed for every step because a cancelled java.util.Timer refuses further
        // schedules.
        codeTimer = new Timer("GET_VERIFYCODE");
        codeTimerTask = new TimerTask() {
            @Override
            public void run() {
                tickCountdown();
            }
        };
        codeTimer.schedule(codeTimerTask, timer);
    }

    /**
     * Sends the phone plus the three Geetest values to the server. On success the response text is
     * shown as a toast and the countdown's first tick comes one second later.
     */
    private void verifyGeetest(GeetestValidateInfo validateInfo) {
        showWaiting();
        ApiStringRequest request = RequestFactory.validateGeetest(phoneNumber, validateInfo.geetest_challenge, validateInfo.geetest_validate, validateInfo.geetest_seccode);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestSuccess(String arg0) {
                onSuccess(arg0);
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                // Only a BestApiError shows its message and re-enables the button; any other error
                // just hides the waiting indicator.
                if (error instanceof BestApiError) {
                    AppInfo.showToast(ContractVerifyCodeActivity.this,
                            ((BestApiError) error).getErrorMessage());
                    getVerifyCodeButton.setEnabled(true);
                }
            }

            public void onSuccess(String result) {
                hideWaiting();
                AppInfo.showToast(ContractVerifyCodeActivity.this, result);
                startCodeCountdown(1000);
            }
        });

        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Locks or unlocks the back key, both buttons and the title bar's left button together, so the
     * user cannot leave or resubmit while signing.
     */
    private void setButtonsEnabled(boolean enabled) {
        backEnabled = enabled;
        getVerifyCodeButton.setEnabled(enabled);
        okButton.setEnabled(enabled);
        getBtnLeft().setEnabled(enabled);
    }

    /**
     * Requires exactly eleven digits: "12345678901" passes, while "1234567890" or "+12345678901"
     * fail.
     */
    private boolean isPhoneValid(String inputPhone) {
        return inputPhone.matches("^\\d{11,11}$");
    }

    /**
     * Exactly six digits: "012345" passes, "12345" and "1234567" fail.
     */
    private boolean isCodeValid(String inputCode) {
        return inputCode.matches("^\\d{6}$");
    }

    /**
     * fromPage is read and views are injected before anything touches them. When there is no
     * carrier info or no carrier phone, the description, button states and text watcher are all
     * skipped, leaving the layout's initial state.
     */
    private void initViews() {
        readFromPage();
        ButterKnife.inject(this, view);

        verifyCodeInput.setMaxLength(6);
        registerSmsReceiver();
        carrierInfo = UserInfoManager.getInstance().getCarrierInfo();
        if (carrierInfo != null && !TextUtils.isEmpty(carrierInfo.carrierPhone)) {
            phoneNumber = carrierInfo.carrierPhone;
            if (!TextUtils.isEmpty(getPhoneHint())) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(getPhoneHint());
            } else {
                descText.setVisibility(View.GONE);
            }
            refreshButtonStates();
            watchVerifyCodeInput();
        }
    }

    private void readFromPage() {
        if (getIntent() != null) {
            // Becomes null when the extra is absent; navigateBackToPage compares against literals
            // with equals, so a null value falls through to its last branch.
            fromPage = getIntent().getStringExtra("fromPage");
        }
    }

    /**
     * Stops any countdown, restores the button label and styles both buttons from phone validity.
     * With a valid phone the OK button is enabled only if the field already holds six characters;
     * otherwise its state is left as it was.
     */
    private void refreshButtonStates() {
        cancelCountdown();
        getVerifyCodeButton.setText(getString(R.string.get_verify_code));
        countdownSeconds = 60;
        Log.e("", "mPhone 1111 = " + "^\\d{11}$".matches(phoneNumber));
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.matches("^\\d{11}$")) {
            getVerifyCodeButton.setEnabled(true);
            getVerifyCodeButton.setBackgroundResource(R.drawable.bg_roundrect_primary_button_valid);
            getVerifyCodeButton.setTextColor(getResources().getColor(R.color.white));
            if (!TextUtils.isEmpty(verifyCodeInput.getText()) && verifyCodeInput.getText().length() == 6) {
                okButton.setEnabled(true);
                okButton.setBackgroundResource(R.drawable.bg_roundrect_primary_button_valid);
                okButton.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            getVerifyCodeButton.setEnabled(false);
            getVerifyCodeButton.setBackgroundResource(R.drawable.bg_roundrect_primary_button_invalid);
            getVerifyCodeButton.setTextColor(getResources().getColor(R.color.white));
            okButton.setEnabled(false);
            okButton.setBackgroundResource(R.drawable.bg_roundrect_primary_button_invalid);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Inserts the phone into the verify_code_formatter string; returns "" without a phone, which
     * makes initViews hide the description.
     */
    private String getPhoneHint() {
        return !TextUtils.isEmpty(phoneNumber) ? String.format(getResources().getString(R.string.verify_code_formatter), phoneNumber) : "";
    }

    /**
     * Three routes: from the push receiver it posts a FromPageEvent and brings LogicActivity
     * forward with CLEAR_TOP; from MyActivity it only finishes. Any other value, including null,
     * clears the activity stack and starts LogicActivity, passing fromPage on.
     */
    private void navigateBackToPage() {
        if (!TextUtils.isEmpty(fromPage) && "PushReceiver".equals(fromPage)) {
            Intent intent = new Intent(this, LogicActivity.class);
            EventBus.getDefault().post(new FromPageEvent(fromPage));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ("MyActivity".equals(fromPage)){
            finish();
        }else {
            BestApp.getInstance().clearActivityStack(this);
            Intent intent = new Intent(this, LogicActivity.class);
            intent.putExtra("fromPage", fromPage);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the dialog once and makes it non-cancelable with no title; its button and key
     * callbacks come back to this activity's ChooseDialog_ overrides.
     */
    private void initNoticeDialog() {
        if (noticeDialog == null) {
            noticeDialog = new ChooseNoticeDialog(this, R.style.choose_dialog);
        }
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setChooseDialogOnClickListener(this);
        noticeDialog.setChooseDialogOnKeyDownListener(this);
        noticeDialog.setTitle(null);
        noticeDialog.setCancelable(false);
    }

    private void registerSmsReceiver() {
        smsReceiver = new VerifycodeReceiver(this, mHandler);
        smsReceiver.setListener(this);
        Uri uri = Uri.parse("content://sms");
        this.getContentResolver().registerContentObserver(uri, true, smsReceiver);
    }

    /**
     * 获取极验验证二位码
     */
    private void requestGeetest() {
        // The waiting indicator shown here is hidden by the error path or later by a GtDialog
        // callback, not by the success path of this request.
        showWaiting();
        ApiObjectRequest<GeetestRegisterInfo> request = RequestFactory.registerGeetest();
        request.setListener(new ApiRequest.ApiRequestListener<GeetestRegisterInfo>() {
            @Override
            public void onRequestSuccess(GeetestRegisterInfo arg0) {
                onSuccess(arg0);
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                if (error instanceof BestApiError) {
                    AppInfo.showToast(ContractVerifyCodeActivity.this,
                            ((BestApiError) error).getErrorMessage());
                }
            }

            public void onSuccess(GeetestRegisterInfo result) {
                // GtDialog takes a JSONObject, so the bean is serialised with Gson and reparsed; a
                // conversion failure is only logged.
                String str = new Gson().toJson(result);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    showGeetestDialog(ContractVerifyCodeActivity.this, jsonObject);
                } catch (Exception e) {
                    Logger.error("ContractVerifyCodeActivity", e.getMessage());
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    private void watchVerifyCodeInput() {
        verifyCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables OK only when the edited text is six digits and the phone has eleven
                // characters, using background colours rather than the drawables set in
                // refreshButtonStates.
                if ((s.toString().matches("^\\d{6}$") && s.toString().length() == 6) && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11 && !TextUtils.isEmpty(verifyCodeInput.getText()) && verifyCodeInput.getText().length() == 6) {
                    okButton.setEnabled(true);
                    okButton.setBackgroundColor(getResources().getColor(R.color.inputbox_bg));
                    okButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    okButton.setEnabled(false);
                    okButton.setBackgroundColor(getResources().getColor(R.color.inputbox_disable_bg));
                    okButton.setTextColor(getResources().getColor(R.color.inputbox_disable_text));
                }
            }
        });
    }

    /**
     * Runs on the Timer thread, so all view work is posted to the UI thread. Starting at 60,
     * successive ticks show "60s" down to "1s", decrementing each time; the next tick finds 0,
     * shows the resend label, resets to 60 and schedules nothing, ending the chain after about 61
     * seconds.
     */
    private void tickCountdown() {
        runOnUiThread(new Runnable() {

            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                if (countdownSeconds == 0) {
                    getVerifyCodeButton.setText("重发");
                    getVerifyCodeButton.setEnabled(true);
                    String mPhone = phoneNumber.trim();
                    // 判断手机号是否有效
                    if (TextUtils.isEmpty(mPhone) || mPhone.length() != 11) {

                        getVerifyCodeButton
                                .setBackgroundResource(R.drawable.bg_roundrect_primary_button_invalid);
                        getVerifyCodeButton.setEnabled(false);
                    } else {

                        getVerifyCodeButton
                                .setBackgroundResource(R.drawable.bg_roundrect_primary_button_valid);
                    }
                    countdownSeconds = 60;

                } else {
                    getVerifyCodeButton.setText(countdownSeconds + "s");
                    getVerifyCodeButton
                            .setBackgroundResource(R.drawable.bg_roundrect_primary_button_invalid);
                    countdownSeconds--;
                    getVerifyCodeButton.setEnabled(false);
                    startCodeCountdown(1000);
                }
            }

        });
    }

    /**
     * Cancels and forgets both the Timer and its task; does nothing when no countdown is running.
     */
    private void cancelCountdown() {
        if (null != codeTimer) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (null != codeTimerTask) {
            codeTimerTask.cancel();
            codeTimerTask = null;
        }
    }

    /**
     * Builds the dialog only on the first call, hiding the phone number and setting the title and
     * a notice that ends with the contact phone string; later calls reuse it.
     */
    private void showSignSuccessDialog() {
        String phone = UserInfoManager.getInstance().getUserPhone();
        if (successDialog == null) {
            successDialog = new CheckSuccessDialog(ContractVerifyCodeActivity.this, phone, this);
            successDialog.setPhoneNumVisibilty(false);
            successDialog.setTitle("签署成功");
            successDialog.setNotice("暂时未提供合同下载功能\n如您需要，请拨打客服电话\n" + getResources().getString(R.string.contact_us_phone));
        }
    }

    /**
     * Created lazily by showSignSuccessDialog; onNext dismisses it if it is showing.
     */
    private CheckSuccessDialog successDialog = null;

    @Override
    public void onNext() {
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        // Users without a route are sent to AddRouteActivity, tagged with this activity's name as
        // fromPage; others go through navigateBackToPage.
        if(UserInfoManager.getInstance().hasRoute()){
            navigateBackToPage();
        }else{
            Intent intent = new Intent(this, AddRouteActivity.class);
            intent.putExtra("fromPage","ContractVerifyCodeActivity");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void ChooseDialog_OnCancelClick() {
        super.ChooseDialog_OnCancelClick();
    }

    @Override
    public void ChooseDialog_OnSettingClick() {
        // The setting button closes the notice dialog and finishes this screen.
        super.ChooseDialog_OnSettingClick();
        noticeDialog.onClose();
        finish();
    }

    protected void requestVerifyCode() {
        // Double taps are dropped via isFastDoubleClick, and nothing happens unless the phone is
        // eleven digits; the keyboard is hidden before the Geetest flow starts.
        if (isFastDoubleClick()) {
            return;
        }

        if (!isPhoneValid(phoneNumber)) {
            return;
        }
        getVerifyCodeButton.setEnabled(true);
        Utils.hideKeyboard(this);
        requestGeetest();
    }

    public void showGeetestDialog(Context context, JSONObject jsonObject) {
        GtDialog gtDialog = new GtDialog(context, jsonObject);
        // The cancel listener is empty, so cancelling the dialog does not re-enable the button or
        // hide the waiting indicator.
        gtDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        gtDialog.setGtListener(new GtDialog.GtListener() {
            @Override
            public void gtResult(boolean success, String result) {
                hideWaiting();
                // A passed check is parsed into GeetestValidateInfo and sent on to verifyGeetest;
                // a parse failure shows a toast and re-enables the button through resetHandler.
                if (success) {
                    try {

                        Gson gson = new Gson();
                        GeetestValidateInfo venueInfo = gson.fromJson(result, GeetestValidateInfo.class);
                        verifyGeetest(venueInfo);
                    } catch (Exception e) {
                        AppInfo.showToast(ContractVerifyCodeActivity.this, "获取滑动验证码失败，请重新尝试");
                        resetHandler.sendMessage(new Message());
                        Logger.error("ContractVerifyCodeActivity", e.getMessage());
                    }
                } else {
                    hideWaiting();
                    resetHandler.sendMessage(new Message());
                }

            }

            @Override
            public void gtCallClose() {
                //异常返回码提示框关闭时的回调
                hideWaiting();
                resetHandler.sendMessage(new Message());
            }

            @Override
            public void gtError() {
                //验证码发生错误的回调
                hideWaiting();
                resetHandler.sendMessage(new Message());
            }

            @Override
            public void gtCallReady(Boolean status) {
                // Whatever the status, readiness hides the waiting indicator and re-enables the
                // button.
                hideWaiting();
                if (!status) {

                }
                resetHandler.sendMessage(new Message());
            }
        });
    }

    /**
     * 显示简单提示信息
     */
    public void showNotice(String msg) {
        // Shows the message with an empty title and a visible cancel button, creating the dialog
        // on first use.
        if (noticeDialog == null) {
            initNoticeDialog();
        }
        noticeDialog.showNoticeDialog("", msg);
        noticeDialog.setCancelButtonVisible();
        noticeDialog.setChooseDialogOnKeyDownListener(this);
    }

    protected void submitVerifyCode() {
        if (isFastDoubleClick()) {
            return;
        }
        // Trims the entered code. It returns silently unless the phone has eleven digits and the
        // code has six. phoneNumber is non-empty only when initViews found carrier info, so a
        // passing phone check also means carrierInfo is non-null for the request below.
        String inputCode = verifyCodeInput.getText().trim();
        if (!isPhoneValid(phoneNumber)) {
            return;
        }
        if (!isCodeValid(inputCode)) {
            return;
        }
        setButtonsEnabled(false);
        showWaiting();
        ApiStringRequest request = RequestFactory.signContract(carrierInfo.name, carrierInfo.idCard, phoneNumber, inputCode);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestSuccess(String arg0) {
                onSuccess(arg0);
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                setButtonsEnabled(true);
                if (error instanceof BestApiError) {
                    // Error code 400 shows the message in the modal notice dialog; other API
                    // errors show a toast. Either way the buttons are unlocked first.
                    if (400 == ((BestApiError) error).errorCode) {
                        showNotice(((BestApiError) error).getErrorMessage());
                    } else {
                        AppInfo.showToast(ContractVerifyCodeActivity.this,
                                ((BestApiError) error).getErrorMessage());
                    }
                }
            }

            public void onSuccess(String result) {
                hideWaiting();
                setButtonsEnabled(true);
                showSignSuccessDialog();
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    @Override
    public void onCodeReceived(String code) {
        Logger.debug("USER", "verify code received");
        cancelCountdown();
        countdownSeconds = 60;
        getVerifyCodeButton.setText(getString(R.string.get_verify_code));
        verifyCodeInput.setText(code);
    }

    /**
     * Polls every five seconds, first tick at once, with each tick's work posted to mainHandler.
     * Example with smsLimit "30": ticks at 0 to 25 seconds see pollCount 0 to 5 and pass; the tick
     * at 30 seconds sees 6 × 5 = 30 ≥ 30, shows a toast and stops polling.
     */
    public void startSmsPolling() {
        stopSmsPolling();
        showWaiting();
        pollCount = 0;
        pollTimer = new Timer("MARQUEE");
        pollTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pollCount * 5 >= Integer.parseInt(smsLimit)) {
                            AppInfo.showToast(ContractVerifyCodeActivity.this, "短信登录失败，请重新发送");
                            stopSmsPolling();
                        }

                        pollCount++;
                    }
                });
            }
        };
        pollTimer.schedule(pollTask, 0, 5000);
    }

    public void stopSmsPolling() {
        // Also hides the waiting indicator that startSmsPolling showed; cancelling is skipped for
        // whatever is not scheduled.
        hideWaiting();

        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled, and its data must carry the smsLimit,
        // smsChannel and smsContent extras. SmsSender reports back through Action1: a value of 1
        // starts polling, any other value only hides the waiting indicator.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    smsLimit = data.getStringExtra("smsLimit");
                    data.getStringExtra("phone");
                    smsChannel = data.getStringExtra("smsChannel");
                    smsContent = data.getStringExtra("smsContent");

                    showWaiting();
                    SmsSender.sendSms(this, smsChannel, smsContent, new Action1<Integer>() {
                        @Override
                        public void accept(Integer integer) {
                            hideWaiting();
                            if (integer == 1) {

                                startSmsPolling();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread for the matching event type;
     * this one shows the update dialog with the event's force flag and notice text.
     */
    public void onEventMainThread(UpdateVersionNoticeEvent versionEvent) {
        showUpdateVersionNoticeDialog(versionEvent.forceUpdate, versionEvent.notice);
    }
}
