/*
 * Splash screen that shows the app version and then routes the user to the next screen. onCreate
 * binds views, registers on EventBus, starts the push SDK and the driver photo manager, and calls
 * initViews, which schedules routeByUserState one second later through a Handler. A NeedSignEvent
 * that arrives before then sets needSign. An UpdateVersionNoticeEvent cancels the delayed route
 * and shows an upgrade dialog instead, and routing happens later only if the user skips an
 * optional upgrade. Every route starts one activity and finishes this one.
 */
package best.carrier.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Dispatcher.BindingDispatcherActivity;
import best.carrier.android.Activity.EContract.ContractActivity;
import best.carrier.android.Activity.Event.FromPageEvent;
import best.carrier.android.Activity.Event.NeedSignEvent;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Activity.Login.LoginActivity;
import best.carrier.android.Activity.Register.CarrierCheckActivity;
import best.carrier.android.Activity.Register.CarrierTypeActivity;
import best.carrier.android.Activity.Register.SubCarrierCheckActivity;
import best.carrier.android.Activity.Route.AddRouteActivity;
import best.carrier.android.Beans.CheckError;
import best.carrier.android.Utils.Utils;
import best.carrier.android.manager.DriverPhotoManager;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 启动页
 */
public class HomeActivity extends BaseActivity implements BaseActivity.OptionalUpgradeListener{

    /**
     * Taken from the launching intent; it is null when that intent has no "fromPage" extra.
     */
    private String fromPage = "";
    private Handler handler = null;
    /**
     * Read only when routing runs, so a NeedSignEvent must arrive before the one-second timer
     * fires or before the skip callback.
     */
    private boolean needSign = false;

    /**
     * 加载上一个页面来源信息
     */
    private void loadFromPage(){
        fromPage = getIntent().getStringExtra("fromPage");
    }

    /**
     * 更加用户的状态路由用户到相应的页面
     */
    private void routeByUserState(){
        // Checks run in this order: no login goes to LoginActivity; check error code 403 or 404
        // goes to SubCarrierCheckActivity with the error message; not approved goes to the binding
        // dispatcher, carrier check or carrier type page; approved goes to ContractActivity when
        // needSign is set, otherwise to AddRouteActivity or LogicActivity.
        CheckError selfCheckError = UserInfoManager.getInstance().getCheckError();
        if(!UserInfoManager.getInstance().isLoggedIn()){
            //无登陆信息
            startActivity(new Intent(HomeActivity.this , LoginActivity.class));
            finish();
        }
        else if(selfCheckError.code == 403 || selfCheckError.code == 404){
            //被禁用之后的提示界面，只需要提示即可
            Intent intent = new Intent(getApplicationContext(), SubCarrierCheckActivity.class);
            intent.putExtra("error_message",selfCheckError.message);
            startActivity(intent);
            finish();
        }
        else {
            //有登录信息，说明已经进行了注册
            if (!UserInfoManager.getInstance().isApproved()) {
                //未通过审核
                String carrierType = UserInfoManager.getInstance().getCarrierType();
                //未设置承运商类型
                if(!UserInfoManager.getInstance().isBound() && "DRAFT".equals(UserInfoManager.getInstance().getCarrierStatus()))
                {
                    //选择 个人 企业类型
                    MobclickAgent.onEvent(this, "register_begin");
                    // Reached only when the carrier is unbound and its status is exactly "DRAFT";
                    // every other combination falls to the carrierType check below.
                    Intent intent = new Intent(getApplicationContext(), BindingDispatcherActivity.class);
                    intent.putExtra("fromPage", "HomeActivity");
                    startActivity(intent);
                    finish();
                } else {
                    // A null or empty type sends the user to type selection with carrier_page_type
                    // 0 instead.
                    if (!TextUtils.isEmpty(carrierType)) {
                        Intent intent = new Intent(HomeActivity.this, CarrierCheckActivity.class);
                        intent.putExtra("fromPage", "HomeActivity");
                        intent.putExtra("carrierType", carrierType);
                        startActivity(intent);
                        finish();
                    } else {
                        //进入运营商类型选择页面
                        Intent intent = new Intent(HomeActivity.this, CarrierTypeActivity.class);
                        intent.putExtra("carrier_page_type", 0);
                        startActivity(intent);
                        finish();
                    }
                }
            }
            else {
                //已经通过审核了
                if(!needSign)
                {
                    // 审核通过已经签合同了
                    if(!UserInfoManager.getInstance().hasRoutes() && UserInfoManager.getInstance().getRouteCount() == 0){
                        //没有配置线路
                        Intent intent = new Intent(HomeActivity.this, AddRouteActivity.class);
                        // Route setup is forced only when hasRoutes is false and getRouteCount is
                        // 0 together; either one alone lets the user through to LogicActivity.
                        intent.putExtra("fromPage", "HomeActivity");
                        startActivity(intent);
                        finish();
                    }
                    else {
                        //跳转到主界面
                        Intent intent = new Intent(HomeActivity.this, LogicActivity.class);
                        // Posts the remembered fromPage before starting LogicActivity; the event
                        // carries null if the intent had no such extra.
                        EventBus.getDefault().post(new FromPageEvent(fromPage));
                        startActivity(intent);
                        finish();
                    }
                }
                else {
                    //未签合同
                    startActivity(new Intent(getApplicationContext(), ContractActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * Bound by HomeActivity$$ViewInjector, so it stays null until ButterKnife.inject runs in
     * onCreate.
     */
    TextView versionView;

    /**
     * 显示启动信息，延时后进行跳转
     */
    public void initViews() {
        // Runs after injection because versionView is dereferenced below; the handler is also
        // created here, and onDestroy relies on it being non-null.
        hideTopBar();
        loadFromPage();
        checkAndNotify();
        getPageControl();
        versionView.setText("V" + Utils.getAppVersionName());
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                routeByUserState();
            }
        };
        // handleMessage ignores the message code, so any message sent to this handler triggers
        // routing; 1000 ms is the splash delay.
        handler.sendEmptyMessageDelayed(0,1000);

        //获取承运商资质信息
        if (UserInfoManager.getInstance().isApproved()) {
            // Carrier details are requested only for approved users, independently of the delayed
            // route.
            getCarrierDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_home);
        // Binding has to happen before initViews, which writes to versionView.
        ButterKnife.inject(this, view);
        // Registered before initViews so the event handlers are in place while the start-up checks
        // run.
        EventBus.getDefault().register(this);

        //初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        //司机照片全局信息初始化
        DriverPhotoManager.getInstance().init();

        initViews();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Drops a pending delayed route so it cannot open a new screen after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NeedSignEvent event) {
        needSign = true;
    }
    @Override
    public void onUpgradeSkipped() {
        //跳过更新，直接进行常规跳转
        routeByUserState();
    }

    public void onEventMainThread(UpdateVersionNoticeEvent event) {
        //清除其他启动延时跳转
        handler.removeCallbacksAndMessages(null);
        if (!event.forceUpdate) {
            //如果不是强制更新，那么就设置跳过设置
            this.setOptionalUpgradeListener(this);
        }
        showUpdateVersionNoticeDialog(event.forceUpdate, event.notice);
    }
}
