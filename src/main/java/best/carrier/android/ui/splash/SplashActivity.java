/*
 * Shows the app version on the splash screen and, after a one-second delay, picks the next screen
 * from the login and audit state held by UserManager. onCreate sets up the layout, subscribes to
 * EventBus and calls init, which schedules the delayed handler message and may start a carrier
 * detail request through SplashPresenter. Events from that work change the outcome: NeedSignEvent
 * sets needSignFlag, and UpdateVersionNoticeEvent cancels the timer and shows an upgrade dialog
 * whose cancel path runs the same routing. Each route starts one activity and finishes this one.
 */
package best.carrier.android.ui.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.manager.DriverPhotoManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.CheckError;
import best.carrier.android.data.event.FromPageEvent;
import best.carrier.android.data.event.NeedSignEvent;
import best.carrier.android.data.event.UpdateVersionNoticeEvent;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.contract.ContractActivity;
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity;
import best.carrier.android.ui.register.activity.RegisterCarrierTypeActivity;
import best.carrier.android.ui.register.activity.RegisterSubCarrierCheckActivity;
import best.carrier.android.ui.route.RouteAddActivity;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;

import de.greenrobot.event.EventBus;

public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements
        BaseActivity.OptionalUpgradeListener,SplashView{

    TextView mTvVersion;

    /**
     * initBundle overwrites this with the intent extra, which is null when the extra is absent;
     * the value is only read when FromPageEvent is posted.
     */
    private String fromPage = "";
    /**
     * Only NeedSignEvent sets this, and routing reads it; if that event arrives after the delayed
     * routing has run, it no longer changes the target.
     */
    private boolean needSignFlag = false;

    private void initBundle(){
        fromPage = getIntent().getStringExtra("fromPage");
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            changeView();
        }
    };

    /**
     * 显示版本号，延时跳转
     */
    @SuppressLint("SetTextI18n")
    public void init() {

        initBundle();

        checkAndNotify();

        getPageControl();

        mTvVersion.setText("V" + Utils.a());

        // Routing waits one second, so a detail response that arrives within that window can still
        // set needSignFlag first.
        handler.sendEmptyMessageDelayed(0, 1000L);

        // 用户已登陆，且已经审核通过，获取车辆信息
        if(UserManager.a().e()){
            presenter.doCarrierDetailsTask();
        }
    }

    @Override
    public void OptionalUpgrade_OnCancelClick() {
        // The listener is registered only for non-forced updates, whose event also cancelled the
        // timer, so routing happens here instead.
        changeView();
    }

    /**
     * 根据登录及审核状态跳转
     */
    private void changeView() {

        // The checks run in this order and the first match wins: d() false goes to login, then
        // error code 403 or 404, then e() false, and otherwise the audited path. For example, d()
        // true, code 0 and e() false lead to auditFailed.
        CheckError error = UserManager.a().m();

        // 未登录
        if (!UserManager.a().d()) {

            loginFailed();

        } else if(error.code == 403 ||
                error.code == 404){

            auditErrors(error);

        }else if (!UserManager.a().e()){ //审核未通过

            auditFailed();

        }else{

            auditSuccess();

        }
    }

    /**
     * 启动登录页面
     */
    private void loginFailed(){

        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        // finish removes the splash so that Back does not return to it; every route below does the
        // same.
        finish();
    }

    /**
     * 签约车牌号不存在、签约车牌数已达上限状态跳转
     * @param error
     */
    private void auditErrors(CheckError error) {
        Intent intent = new Intent(getApplicationContext(), RegisterSubCarrierCheckActivity.class);
        intent.putExtra("error_message",error.message);
        startActivity(intent);
        finish();
    }

    /**
     * 审核未通过
     */
    private void auditFailed() {

        String mCarrierType = UserManager.a().i();

        // A DRAFT status with j() false goes to dispatcher binding with fromPage set to
        // HomeActivity. Otherwise a non-empty carrier type goes to the check page, and an empty or
        // null one goes to choosing a type.
        if(!UserManager.a().j() && "DRAFT".equals(UserManager.a().f())){

            UmengUtils.c(this,"register_begin");

            Intent intent = new Intent(getApplicationContext(),DispatcherBindingActivity.class);
            intent.putExtra("fromPage","HomeActivity");
            startActivity(intent);
            finish();

        }else if(!TextUtils.isEmpty(mCarrierType)) {
            Intent intent = new Intent(this, RegisterCarrierCheckActivity.class);
            intent.putExtra("fromPage", "SplashActivity");
            intent.putExtra("carrierType", mCarrierType);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, RegisterCarrierTypeActivity.class);
            intent.putExtra("carrier_page_type", 0);
            startActivity(intent);
            finish();
        }
    }
    /**
     * 审核通过
     */
    private void auditSuccess(){
        //是否需要签约
        if(!needSignFlag){

            // This is reached only when needSignFlag is false, since a set flag sends the user to
            // ContractActivity; here k() false together with l() equal to 0 leads to
            // RouteAddActivity, and anything else leads to HomeActivity.
            if(!UserManager.a().k() && UserManager.a().l() == 0){

                Intent intent = new Intent(this,RouteAddActivity.class);
                intent.putExtra("fromPage","SplashActivity");
                startActivity(intent);
                finish();

            }else {
                // 启动HomeActivity
                Intent intent = new Intent(this, HomeActivity.class);
                // The event carries fromPage as read from the intent, possibly null, and is posted
                // before HomeActivity is started.
                EventBus.getDefault().post(new FromPageEvent(fromPage));
                startActivity(intent);
                finish();
            }

        }else{
            startActivity(new Intent(getApplicationContext(),ContractActivity.class));
            finish();
        }
    }

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must be called before content is set, so it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        ButterKnife.a(this);

        // The activity registers before init, so a NeedSignEvent posted from the detail request
        // can reach it.
        EventBus.getDefault().register(this);

        // 初始化个推服务
        PushManager.getInstance().initialize(this.getApplicationContext());

        DriverPhotoManager.a().c();

        init();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NeedSignEvent event){
        needSignFlag = true;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateVersionNoticeEvent event) {
        // Clears the pending routing message so the splash waits on the upgrade dialog instead of
        // moving on.
        handler.removeCallbacksAndMessages(null);
        if (!event.forceUpdateFlag) {
            setOptionalUpgradeListener(this);
        }

        showUpdateVersionNoticeDialog(event.forceUpdateFlag, event.description);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending message so routing cannot start activities after this one is
        // destroyed.
        handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.a(this, msg);
    }
}
