/*
 * Screen where a carrier enters a dispatcher association code, by typing or scanning, and binds to
 * it through DispatcherBindingPresenter. The bind button stays disabled until the code is 6 to 20
 * characters long, and this is re-evaluated after each text change. The fromPage extra decides the
 * title bar and navigation. Coming from HomeActivity, the back control asks to log out and a next
 * link leads to role selection; from anywhere else, next is hidden and back just returns.
 * Presenter results come back through the DispatcherBindingView methods, which move on to the
 * bound screen or to role selection and close this one.
 */
package best.carrier.android.ui.dispatcher.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.capture.CaptureFragment;
import best.carrier.android.ui.dispatcher.bound.DispatcherBoundActivity;
import best.carrier.android.ui.register.activity.RegisterRoleTypeActivity;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.kit.view.BestFragment;

/**
 * Description：调度端关联
 */
public class DispatcherBindingActivity extends BaseMvpActivity<DispatcherBindingPresenter> implements DispatcherBindingView {
    /**
     * Bounds for an acceptable code; the maximum also caps the length the field accepts.
     */
    public static final int DISPATCHER_CODE_MIN_LENGTH = 6;
    public static final int DISPATCHER_CODE_MAX_LENGTH = 20;
    public static final int REQUEST_CODE = 111;
    @BindView(R.id.et_binding_code)
    EditText mBidingCodeEt;
    @BindView(R.id.btn_scan)
    ImageView mScanBtn;
    @BindView(R.id.btn_binding)
    Button mBindingBtn;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.btn_back)
    ImageView mTitleBackImg;

    private String fromPage = "";

    /**
     * fromPage is read back in initBundle; passing HomeActivity turns on the logout and next
     * behaviour.
     */
    public static void start(Context context, String fromPage) {
        Intent intent = new Intent(context, DispatcherBindingActivity.class);
        intent.putExtra("fromPage", fromPage);
        context.startActivity(intent);
    }

    @Override
    protected DispatcherBindingPresenter initPresenter() {
        return new DispatcherBindingPresenter();
    }

    @Override
    public void UmengBindEvent() {
        UmengUtils.onEvent(this, "register_bind");
    }

    @Override
    public void toRegisterCarrierTypeActivity(int accountType) {
        toRoleTypeActivity(accountType);
    }

    @Override
    public void toDispatcherBoundActivity() {
        DispatcherBoundActivity.start(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_dispatcher);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "关联调度-前置");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "关联调度-前置");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onLogout and the superclass is not called for it, so back never
        // takes the default path. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLogout();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void init() {
        initBundle();
        initTitleBar();
        // Starts disabled because the field begins empty and the watcher only fires on later
        // changes.
        changeSubmitBtnState(false);
        // With this filter the field rejects typed input beyond the maximum length.
        mBidingCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DISPATCHER_CODE_MAX_LENGTH)});
        mBidingCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including text set by the scanner, re-evaluates the button: 5
                // characters disable it, and 6 through 20 enable it.
                changeSubmitBtnState(verifyDispatcherCode(s));
            }
        });
    }

    private void initBundle() {
        // The result may be null when the extra is absent; isFromHomeActivity treats null and
        // empty the same way.
        fromPage = getIntent().getStringExtra("fromPage");
    }

    private void initTitleBar() {
        if (isFromHomeActivity()) {
            mTitleBackImg.setImageResource(R.drawable.ic_logout);
        } else {
            mTvNext.setVisibility(View.GONE);
            mTitleBackImg.setImageResource(R.drawable.ic_back);
        }
    }

    private boolean isFromHomeActivity() {
        return !TextUtils.isEmpty(fromPage) && fromPage.equals("HomeActivity");
    }

    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        onLogout();
    }

    @OnClick({R.id.tv_next, R.id.btn_scan, R.id.btn_binding})
    void onViewClicked(View view) {
        // Rapid repeat taps are dropped, so a second bind or scan is not started.
        if (isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_next:
                toNext();
                break;
            case R.id.btn_scan:
                toScanActivity();
                break;
            case R.id.btn_binding:
                toBindingDispatcher();
                break;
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
    public void showMessages(String messages) {
        AppInfo.showToastWithContext(this, messages);
    }

    @Override
    public void enableBtn(boolean enable) {
        changeSubmitBtnState(enable);
    }

    @Override
    public boolean isFromHomePage() {
        return isFromHomeActivity();
    }

    private void changeSubmitBtnState(boolean enable) {
        mBindingBtn.setEnabled(enable);
        mBindingBtn.setBackgroundResource(enable ? R.drawable.login_btn_border_blue : R.drawable.login_btn_border_gray);
    }

    private boolean verifyDispatcherCode(Editable code) {
        boolean isCorrect = false;
        if (code == null) {
            isCorrect = false;
        } else if (code.length() < DISPATCHER_CODE_MIN_LENGTH || code.length() > DISPATCHER_CODE_MAX_LENGTH) {
            isCorrect = false;
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * 跳转扫码获取调度端关联码
     */
    private void toScanActivity() {
        CaptureFragment fragment = new CaptureFragment();
        fragment.setFragmentResult(new BestFragment.ViewCallback<Object>() {
            @Override
            public void onViewCallback(Object result) {
                // Only a String result fills the field and closes the scanner; any other result
                // leaves both as they are.
                if (result instanceof String) {
                    DispatcherBindingActivity.this.mBidingCodeEt.setText((String) result);
                    fragment.finish();
                }
            }
        }).show(DispatcherBindingActivity.this);
    }

    /**
     * 关联调度端
     */
    private void toBindingDispatcher() {
        // The button is enabled at 6 or more characters, but trimming can still leave nothing (six
        // spaces, for example), so emptiness is checked again here.
        if (mBidingCodeEt == null || mBidingCodeEt.getText() == null || TextUtils.isEmpty(mBidingCodeEt.getText().toString().trim())) {
            AppInfo.showToastWithContext(this, "关联码为空，无法关联");
            return;
        }
        String dispatcherCode = mBidingCodeEt.getText().toString().trim();
        // A carrier already marked as bound goes through re-binding instead of a first binding.
        if (AppManager.getInstance().getCarrierInfo().bindUserFlag) {
            presenter.doReBindingDispatcherTask(dispatcherCode);
        } else {
            presenter.doBindingDispatcherTask(dispatcherCode);
        }
    }

    private void toNext() {
        if (isFromHomeActivity()) {
            // Skips binding and moves on to role selection with account type 0, closing this
            // screen.
            toRegisterCarrierTypeActivity(0);
        } else {
            onBack();
        }
    }

    private void onLogout() {
        if (isFromHomeActivity()) {
            showLogOutDialog(this);
        } else {
            onBack();
        }
    }

    private void toRoleTypeActivity(int accountType) {
        RegisterRoleTypeActivity.startActivity(this, accountType);
        // Finishing removes this screen from the back stack, so going back from role selection
        // does not return here.
        finish();
    }
}
