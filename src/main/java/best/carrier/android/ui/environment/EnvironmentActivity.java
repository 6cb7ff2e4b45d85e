/*
 * Lets the user pick which backend environment the app talks to, including a custom host and port.
 * onCreate binds the views, adds a text field for the custom address to the main layout, and
 * checks the radio button that matches the mode AppConfig currently holds. Each radio click stores
 * the chosen mode's ordinal through UserManager and reloads AppConfig. When the user leaves with
 * the custom option checked, the typed address is saved if it passes checkIP; otherwise the app
 * falls back to the default test mode.
 */
package best.carrier.android.ui.environment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import best.carrier.android.R;
import best.carrier.android.app.AppConfig;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.prefs.AppPreferencesHelper;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

public class EnvironmentActivity extends BaseActivity {
    /**
     * Created once in showCustomIp; initRadioButton, checkIP and onTouchEvent all use it, so it
     * must exist before any of them runs.
     */
    private EditText   mTrailerEditText;
    private TextInputLayout textInputLayout;
    @BindView(R.id.rb_ali_yun_test)
    RadioButton        mRbTest1;
    @BindView(R.id.rb_ali_yun_test_2)
    RadioButton        mRbTest2;
    @BindView(R.id.rb_ali_yun_test_3)
    RadioButton        mRbTest3;
    @BindView(R.id.rb_develop)
    RadioButton        mRbDevelop;
    @BindView(R.id.rb_develop2)
    RadioButton        mRbDevelop2;
    @BindView(R.id.rb_develop3)
    RadioButton        mRbDevelop3;
    @BindView(R.id.rb_uat)
    RadioButton        mRbUat;
    @BindView(R.id.rb_ip)
    RadioButton        mRbIp;
    @BindView(R.id.main_layout)
    LinearLayout       mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_environment);
        // Binding must come before showCustomIp, which adds to mMainLayout. showCustomIp must come
        // before initRadioButton, which may write to the text field.
        ButterKnife.bind(this);

        showCustomIp();
        initRadioButton();
    }

    private void initRadioButton() {
        RadioButton radioButton;

        // Reloads AppConfig.mode first so the checked button matches the stored setting.
        AppConfig.initContextMode();
        switch (AppConfig.mode) {
            case TEST_2:
                radioButton = mRbTest2;
                break;
            case TEST_3:
                radioButton = mRbTest3;
                break;
            case DEV:
                radioButton = mRbDevelop;
                break;
            case DEV_2:
                radioButton = mRbDevelop2;
                break;
            case DEV_3:
                radioButton = mRbDevelop3;
                break;
            case UAT:
                radioButton = mRbUat;
                break;
            case MINE_IP:
                // Restores the saved custom address into the field before its button is checked.
                mTrailerEditText.setText(AppPreferencesHelper.getMineIp());
                radioButton = mRbIp;
                break;
            // TEST, and any mode without its own case, checks the first test button.
            default:
                radioButton = mRbTest1;
                break;
        }
        radioButton.setChecked(true);
    }


    @SuppressLint("InflateParams")
    private void showCustomIp() {
        // Guards against adding a second field if this runs again.
        if (null != mTrailerEditText) return;

        // Inflated with no parent; the main layout becomes its parent below.
        textInputLayout = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.view_trailer_license_edit_text, null);
        textInputLayout.setHint("请输入您的IP，如10.67.166.41:80");
        textInputLayout.setCounterEnabled(false);
        mTrailerEditText = (EditText) textInputLayout.findViewById(R.id.edit_text_trailer_license);

        mTrailerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Revalidates on every edit so the hint tracks the current text.
                checkIP();
            }
        });

        mMainLayout.addView(textInputLayout);
    }

    /**
     * Returns true only when the custom option is checked and the whole text has the host:port
     * shape. Otherwise it returns false, and it changes the hint only while the custom option is
     * checked. For example, "abc:80" passes, while "abc:8", "abc:12345" and "abc" fail the
     * pattern.
     */
    private boolean checkIP() {
        String ip = mTrailerEditText.getText().toString();
        if (mRbIp.isChecked()) {
            if (TextUtils.isEmpty(ip)) {
                textInputLayout.setHint("IP地址不能为空");
            } else if (ip.matches(".+:\\d{2,4}")) {
                // host followed by a 2-4 digit port
                textInputLayout.setHint("您的地址设置成功");
                return true;
            } else {
                textInputLayout.setHint("请检查端口号是否正确");
            }
        }

        return false;
    }

    @OnClick({R.id.rb_ali_yun_test, R.id.rb_ali_yun_test_2, R.id.rb_ali_yun_test_3,
            R.id.rb_develop, R.id.rb_develop2, R.id.rb_develop3, R.id.rb_ip, R.id.rb_uat})
    protected void setAliYunEnvironment(View view) {
        switch (view.getId()) {
            case R.id.rb_ali_yun_test_2:
                UserManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.TEST_2.ordinal());
                break;
            case R.id.rb_ali_yun_test_3:
                UserManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.TEST_3.ordinal());
                break;
            case R.id.rb_develop:
                UserManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.DEV.ordinal());
                break;
            case R.id.rb_develop2:
                UserManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.DEV_2.ordinal());
                break;
            case R.id.rb_develop3:
                UserManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.DEV_3.ordinal());
                break;
            case R.id.rb_uat:
                UserManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.UAT.ordinal());
                break;
            case R.id.rb_ip:
                UserManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.MINE_IP.ordinal());
                break;
            // The first test button has no case of its own and lands here.
            default:
                UserManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.TEST.ordinal());
                break;
        }

        // Reloads the mode at once so the rest of the app sees the new choice.
        AppConfig.initContextMode();
    }

    @Override
    public void onBackPressed() {
        if (mRbIp.isChecked()) {
            // An invalid address clicks the first test button, which runs the click handler and
            // stores TEST, and the user stays on this screen.
            if (!checkIP()) {
                mRbTest1.performClick();
                AppInfo.showToast("请输入您自己的IP地址，否则默认切换为测试环境!");
                return;
            }

            // Clicks the custom button again so the custom mode is stored once more before the
            // address is saved.
            mRbIp.performClick();
            AppPreferencesHelper.setMineIp(mTrailerEditText.getText().toString());
        }

        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity take focus from the address field and hide the keyboard;
        // the event still goes on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTrailerEditText.clearFocus();
            Utils.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
    }
}
