/*
 * Shows the dispatcher bound to the carrier and lets the user call or change them. The presenter
 * loads the dispatcher on every resume and hands it back through showDispatcherInfo. That method
 * fills the name and phone views and keeps the phone for the call button. Changing the dispatcher
 * opens the binding screen; coming back resumes this screen and reloads the data.
 */
package best.carrier.android.ui.dispatcher.bound;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.Dispatcher;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class DispatcherBoundActivity extends BaseMvpActivity<DispatcherBoundPresenter> implements DispatcherBoundView {
    @BindView(R.id.tv_dispatcher_name)
    TextView mTvName;
    @BindView(R.id.tv_dispatcher_phone)
    TextView mTvPhone;
    @BindView(R.id.btn_call)
    Button mBtnCall;

    /**
     * Starts empty so trimming it before any data arrives is valid; until then the call button
     * shows the invalid-number toast.
     */
    private String phone = "";

    public static void start(BaseActivity context) {
        context.startActivity(new Intent(context, DispatcherBoundActivity.class));
    }

    @Override
    protected DispatcherBoundPresenter initPresenter() {
        return new DispatcherBoundPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dispatcher);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume rather than in onCreate, so a change made on the binding screen
        // shows up on return.
        getMyDispatcherInfo();

        // Uses the same page name as onPause so the two tracking calls pair up.
        UmengUtils.onResumeWithPage(this, "我的调度");
    }

    @Override
    public void onPause() {
        super.onPause();

        UmengUtils.onPauseWithPage(this, "我的调度");
    }

    @OnClick({R.id.btn_call, R.id.btn_back, R.id.tv_modify_dispatcher})
    void onClick(View view) {
        // Repeat taps caught by isFastDoubleClick are dropped before any branch runs.
        if (isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.btn_back:
                onBack();
                break;
            case R.id.btn_call:
                if (TextUtils.isEmpty(phone.trim())) {
                    AppInfo.showToast("手机号不符合规范！");
                } else {
                    getContactUs(phone.trim());
                }
                break;
            case R.id.tv_modify_dispatcher:
                // Passes this class's simple name to the binding screen as the caller.
                DispatcherBindingActivity.start(this, DispatcherBoundActivity.class.getSimpleName());
                break;
        }
    }

    private void getMyDispatcherInfo() {
        presenter.doGetDispatcherInfoTask();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    @Override
    public void showDispatcherInfo(Dispatcher dispatcher) {
        setDispatcherInfo(dispatcher);
    }

    /**
     * Replaces the stored phone with the new value, so a later call uses the latest dispatcher.
     */
    private void setDispatcherInfo(Dispatcher dispatcher) {
        mTvName.setText(dispatcher.userName);
        mTvPhone.setText(dispatcher.userPhone);
        phone = dispatcher.userPhone;
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

}
