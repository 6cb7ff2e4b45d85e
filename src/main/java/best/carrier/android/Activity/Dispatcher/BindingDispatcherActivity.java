/*
 * Lets a carrier type or scan an association code of at most 8 characters and submit it to bind to
 * a dispatcher. The fromPage intent extra picks one of two modes. Coming from HomeActivity, the
 * left button offers log out and a next link leads to the carrier type screen. Any other entry
 * shows a back icon. A bind disables the button and sets isRequesting until a callback runs. On
 * success the home mode refreshes carrier info through checkAuditStatus before opening
 * CarrierTypeActivity, while other entries open MyDispatcherActivity. Scan results come back
 * through onActivityResult under request code 111 and fill the code field.
 */
package best.carrier.android.Activity.Dispatcher;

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

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Register.CarrierTypeActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class BindingDispatcherActivity extends BaseActivity {

    /**
     * BindingDispatcherActivity$$ViewInjector.inject assigns these four view fields during
     * onCreate, so they are package-visible rather than private.
     */
    EditText mEtCode;

    ImageView mBtnScan;

    Button mBtnBinding;

    TextView mTvNext;

    /**
     * loadFromPage overwrites this with the intent extra, which is null when the extra is absent.
     * Every check therefore calls TextUtils.isEmpty before equals.
     */
    private String fromPage = "";
    /**
     * True from the moment a bind request is sent until its success or error callback runs. The
     * bind and next handlers ignore taps while it is set.
     */
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903073);
        // Injection must happen before setupListeners, which dereferences mEtCode, mTvNext and
        // both buttons.
        ButterKnife.inject(this, view);
        setTopTopic("我的调度");
        setupListeners();
    }

    /**
     * Switches the enabled state and one of two backgrounds together. The null guard covers
     * network callbacks that arrive after onDestroy has cleared mBtnBinding.
     */
    private void updateBindButton(boolean enabled) {
        if (mBtnBinding == null) {
            return;
        }
        mBtnBinding.setEnabled(enabled);
        if (enabled) {
            mBtnBinding.setBackgroundResource(2130837634);
        } else {
            mBtnBinding.setBackgroundResource(2130837635);
        }
    }

    private void setupListeners() {
        // fromPage must be read first because the branch below chooses the title bar controls from
        // it.
        loadFromPage();

        // Only the exact value HomeActivity selects the log-out mode. A missing extra or any other
        // value falls to the back-icon branch and hides the next link.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("HomeActivity")) {
            setBtnText("退出登录", "");
            getBtnLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOutDialog(BindingDispatcherActivity.this);
                }
            });
            mTvNext.setVisibility(View.VISIBLE);
        } else{
            setLeftIvBak(R.drawable.icon_navibar_back);
            getIvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindingDispatcherActivity.this.onBack();
                }
            });
            mTvNext.setVisibility(View.GONE);
        }

        // Caps the code at 8 characters. Because TextView.setText applies filters, a longer
        // scanned string is cut to its first 8 characters as well.
        mEtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. For example, "  " trims to "" and
                // disables the button, which matches the check submitBinding makes before sending.
                if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    updateBindButton(true);
                } else {
                    updateBindButton(false);
                }
            }
        });

        // 扫描
        mBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    startScan();
                }
            }
        });

        // 绑定调度
        mBtnBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass, so a second tap while a bind is outstanding is dropped
                // even if the button is somehow still enabled.
                if (!isFastDoubleClick() && !isRequesting) {
                    submitBinding();
                }
            }
        });

        // 下一步
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick() && !isRequesting) {
                    // 跳转
                    Intent intent = new Intent(getApplicationContext(), CarrierTypeActivity.class);
                    // The next link passes page type 2, while both bind paths below pass 0.
                    intent.putExtra("carrier_page_type", 2);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 从哪个页面跳入的
     */
    private void loadFromPage() {
        fromPage = getIntent().getStringExtra("fromPage");
    }

    private void submitBinding() {
        // The click handler does not look at the text, so the non-blank check is repeated here. A
        // null or blank code only shows a toast.
        if (mEtCode != null && mEtCode.getText() != null && !TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
            // Set before the request is enqueued so taps in between are blocked. Both the error
            // path and handleBindResult clear it again.
            isRequesting = true;
            updateBindButton(false);
            showWaiting();
            ApiStringRequest request = RequestFactory.bindUser(mEtCode.getText().toString().trim());
            request.setListener(new ApiRequest.ApiRequestListener<String>() {
                @Override
                public void onRequestSuccess(String responseObject) {
                    handleBindResult(responseObject);
                }

                @Override
                public void onRequestError(BestError requestError) {
                    // Resets the flag, button and indicator before the message is checked, so the
                    // user can edit the code and retry.
                    isRequesting = false;
                    updateBindButton(true);
                    hideWaiting();
                    if (requestError instanceof BestApiError) {
                        String error = ((BestApiError) requestError).getErrorMessage();
                        // 该承运人已经绑定调度
                        if(error.equals("该承运人已经绑定调度")){
                            //跳转到承运人类型界面
                            Intent intent = new Intent(BindingDispatcherActivity.this, CarrierTypeActivity.class);
                            // When the server reports the carrier is already bound, the screen
                            // goes straight to the carrier type page with type 0. The toast below
                            // still shows the message.
                            intent.putExtra("carrier_page_type", 0);
                            startActivity(intent);
                            finish();
                        }

                        // Only a BestApiError carries a message, so other failures end silently
                        // after the state is reset.
                        AppInfo.showToast(BindingDispatcherActivity.this, error);
                    }
                }

                private void handleBindResult(String responseString) {
                    MobclickAgent.a(BindingDispatcherActivity.this, "register_bind");

                    isRequesting = false;
                    updateBindButton(true);
                    AppInfo.showToast(BindingDispatcherActivity.this, responseString);
                    // On the home path the waiting indicator stays up; checkAuditStatus hides it
                    // when its own request finishes.
                    if (!TextUtils.isEmpty(fromPage) && fromPage.equals("HomeActivity")) {
                        // 绑定成功后，获取最新的承运人信息
                        checkAuditStatus();
                    } else {
                        hideWaiting();
                        openMyDispatcher();
                    }
                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
        } else {
            AppInfo.showToast(BindingDispatcherActivity.this, "关联码为空，无法关联");
        }

    }


    private void openMyDispatcher() {
        Intent intent = new Intent(BindingDispatcherActivity.this, MyDispatcherActivity.class);
        // Uses the same request code 111 as startScan, so onActivityResult cannot tell the two
        // apart by code alone.
        startActivityForResult(intent, 111);
        finish();
    }

    private void startScan() {
        Intent intent = new Intent(BindingDispatcherActivity.this, CaptureActivity.class);
        // CaptureActivity reports back through onActivityResult, which reads result_type and
        // result_string from the extras.
        startActivityForResult(intent, 111);
    }

    public void checkAuditStatus() {
        // With no stored token no request is made and the method returns at once.
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getToken())) {
            return;
        }
        //获取承运人信息
        ApiObjectRequest<CarrierInfo> request = RequestFactory.getCarrierInfo();
        request.setListener(new ApiRequest.ApiRequestListener<CarrierInfo>() {
            @Override
            public void onRequestSuccess(CarrierInfo responseObject) {
                handleCarrierInfo(responseObject);
            }

            @Override
            public void onRequestError(BestError requestError) {
                // An error here hides the waiting indicator and keeps the screen open.
                hideWaiting();
                if (requestError instanceof BestApiError) {
                    AppInfo.showToast(BindingDispatcherActivity.this, ((BestApiError) requestError).getErrorMessage());
                }
            }

            private void handleCarrierInfo(CarrierInfo carrierInfo) {
                // Hidden first, so the indicator goes away even when the body is null.
                hideWaiting();
                // A null body leaves the user on this screen with nothing stored.
                if (carrierInfo != null) {
                    //承运人认证状态
                    UserInfoManager.getInstance().setCurStatus(carrierInfo.auditStatus);
                    //承运人手机号
                    UserInfoManager.getInstance().setCarrierPhone(carrierInfo.carrierPhone);
                    //承运人类型
                    UserInfoManager.getInstance().setCarrierType(carrierInfo.type);

                    // 设置该承运人是否认证成功
                    if ("AUDIT_SUCCESS".equals(carrierInfo.auditStatus)) {
                        // Only the exact status AUDIT_SUCCESS marks the carrier as verified. Any
                        // other value, including null, clears the flag.
                        UserInfoManager.getInstance().setCheckStatus(true);
                    } else {
                        UserInfoManager.getInstance().setCheckStatus(false);
                    }

                    //保存用户信息
                    UserInfoManager.getInstance().saveCarrierInfo(carrierInfo);

                    // 跳转到承运人类型界面
                    Intent intent = new Intent(BindingDispatcherActivity.this, CarrierTypeActivity.class);
                    // The same page type 0 as the already-bound error path, so both routes land on
                    // the same carrier type view.
                    intent.putExtra("carrier_page_type", 0);
                    startActivity(intent);
                    finish();
                }

            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == 111) {
            // A null intent or a null extras bundle leaves the field unchanged.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // getInt gives 0 when the key is missing, so only an explicit type 1 is used.
                // setText then fires afterTextChanged, which enables the bind button for a
                // non-blank result.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    mEtCode.setText(result);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Later network callbacks may still call updateBindButton, which then does nothing.
        mBtnBinding = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed the same way as the left title control. super.onKeyDown is not called for
        // it, so its default back handling does not run.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(fromPage) && fromPage.equals("HomeActivity")) {
                showLogOutDialog(BindingDispatcherActivity.this);
            } else {
                onBack();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * The pause and resume handlers pass the same page name string so their analytics calls pair
     * up.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("关联调度-前置");
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("关联调度-前置");
        MobclickAgent.b(this);
    }
}
