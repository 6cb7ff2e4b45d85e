/*
 * Shows the carrier's 我的 page: a header with name, phone and a flag badge, plus rows that open the
 * account, route, contract, dispatcher, feedback, version-check and logout screens. onCreate binds
 * the views and keeps the list hidden. Every onResume calls requestCarrierInfo, and its success
 * path stores the response in UserInfoManager. updateCarrierInfo then fills the header and version
 * row, and updateSectionVisibility reveals the list, trimmed for SECONDARY carriers. Row clicks
 * arrive through the view injector and read the cached carrierInfo field, while the version badge
 * follows both the stored new version and the live check in checkAndNotify.
 */
package best.carrier.android.Activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import best.carrier.android.Activity.Account.MyAccountActivity;
import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Dispatcher.BindingDispatcherActivity;
import best.carrier.android.Activity.Dispatcher.MyDispatcherActivity;
import best.carrier.android.Activity.EContract.MyContractActivity;
import best.carrier.android.Activity.Event.FinishLogicActivityEvent;
import best.carrier.android.Activity.Event.TabChangeEvent;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Activity.FeedBack.FeedBackActivity;
import best.carrier.android.Activity.Register.CarrierCheckActivity;
import best.carrier.android.Activity.Route.MyRouteActivity;
import best.carrier.android.Activity.SubAccountManager.SubAccountListActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.AppVersionInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Logger;
import best.carrier.android.Utils.ProgressDialogUtil;
import best.carrier.android.Utils.Utils;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.UpgradeInfoManager;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

public class MyActivity extends BaseActivity {

    /**
     * Hidden by onCreate and made visible only in updateSectionVisibility, so the list appears
     * after the first successful carrier-info load.
     */
    ScrollView scrollView;
    //////我的信息部分//////
    RelativeLayout topLayout;
    /**
     * Badge area shown only when carrierInfo.brotherFlag is true; updateCarrierInfo sets it.
     */
    LinearLayout brotherFlagLayout;
    TextView nameView;
    TextView phoneView;

    /**
     * Each row from here down has a matching divider, and updateSectionVisibility always toggles a
     * row and its divider together.
     */
    RelativeLayout infoLayout;
    View infoDivider;
    RelativeLayout accountLayout;
    View accountDivider;
    // 我的常跑路线
    RelativeLayout routeLayout;
    View routeDivider;
    // 账号管理
    RelativeLayout accountManagerLayout;
    View accountManagerDivider;
    // 我的合同
    RelativeLayout contractLayout;
    View contractDivider;

    // 我的调度员
    RelativeLayout dispatcherLayout;
    View dispatcherDivider;

    // 意见反馈
    RelativeLayout feedbackLayout;
    View feedbackDivider;

    // 检查版本更新
    RelativeLayout versionLayout;
    TextView versionView;
    /**
     * New-version badge; both updateVersionInfo and checkAndNotify set its visibility.
     */
    TextView versionFlagView;
    View versionDivider;

    RelativeLayout logOutLayout;
    View logOutDivider;
    //////////////////

    protected static ProgressDialogUtil progressDialog;
    /**
     * Set only by updateCarrierInfo, so it stays null until the first successful carrier-info
     * response, which openCarrierCheck and openContract check for.
     */
    private CarrierInfo carrierInfo;
    /**
     * Raw versionName, assigned as a side effect of getVersionName; updateVersionInfo compares it
     * right after that call.
     */
    private String appVersion;

    /**
     * Called from onCreate right after injection, so the rows never show with unset text before
     * data arrives.
     */
    private void hideContent() {
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Reads carrierType from UserInfoManager, not from the carrierInfo field, so it reflects
     * whatever was last saved there. For SECONDARY, only the feedback, version and logout rows
     * remain. Any other value, including null, shows all nine rows. The header views are not
     * touched here.
     */
    private void updateSectionVisibility() {
        scrollView.setVisibility(View.VISIBLE);
        if ("SECONDARY".equals(UserInfoManager.getInstance().getCarrierInfo().carrierType)) {
            infoLayout.setVisibility(View.GONE);
            infoDivider.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
            accountDivider.setVisibility(View.GONE);
            routeLayout.setVisibility(View.GONE);
            routeDivider.setVisibility(View.GONE);
            accountManagerLayout.setVisibility(View.GONE);
            accountManagerDivider.setVisibility(View.GONE);
            contractLayout.setVisibility(View.GONE);
            contractDivider.setVisibility(View.GONE);
            dispatcherLayout.setVisibility(View.GONE);
            dispatcherDivider.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackDivider.setVisibility(View.VISIBLE);
            versionLayout.setVisibility(View.VISIBLE);
            versionDivider.setVisibility(View.VISIBLE);
            logOutLayout.setVisibility(View.VISIBLE);
            logOutDivider.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            infoDivider.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.VISIBLE);
            accountDivider.setVisibility(View.VISIBLE);
            routeLayout.setVisibility(View.VISIBLE);
            routeDivider.setVisibility(View.VISIBLE);
            accountManagerLayout.setVisibility(View.VISIBLE);
            accountManagerDivider.setVisibility(View.VISIBLE);
            contractLayout.setVisibility(View.VISIBLE);
            contractDivider.setVisibility(View.VISIBLE);
            dispatcherLayout.setVisibility(View.VISIBLE);
            dispatcherDivider.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackDivider.setVisibility(View.VISIBLE);
            versionLayout.setVisibility(View.VISIBLE);
            versionDivider.setVisibility(View.VISIBLE);
            logOutLayout.setVisibility(View.VISIBLE);
            logOutDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the header name by type. 3PL or 车队 use carrierName when carrierType is SECONDARY and
     * company otherwise, 卡车经纪人 or 个体司机 use name, and any other type blanks both name and phone.
     * Empty values become "". For example, type 3PL with carrierType SECONDARY and carrierName "A"
     * shows "A".
     */
    private void updateCarrierInfo() {
        carrierInfo = UserInfoManager.getInstance().getCarrierInfo();
        if (carrierInfo.type.equals("3PL") || carrierInfo.type.equals("车队")) {
            if ("SECONDARY".equals(carrierInfo.carrierType)) {
                if (!TextUtils.isEmpty(carrierInfo.carrierName)) {
                    nameView.setText(carrierInfo.carrierName);
                } else {
                    nameView.setText("");
                }
                if (!TextUtils.isEmpty(carrierInfo.carrierPhone)) {
                    phoneView.setText(carrierInfo.carrierPhone);
                } else {
                    phoneView.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(carrierInfo.company)) {
                    nameView.setText(carrierInfo.company);
                } else {
                    nameView.setText("");
                }
                if (!TextUtils.isEmpty(carrierInfo.carrierPhone)) {
                    phoneView.setText(carrierInfo.carrierPhone);
                } else {
                    phoneView.setText("");
                }
            }
        }

        else if (carrierInfo.type.equals("卡车经纪人")
                || carrierInfo.type.equals("个体司机")){
            if (!TextUtils.isEmpty(carrierInfo.name)) {
                nameView.setText(carrierInfo.name);
            } else {
                nameView.setText("");
            }
            if (!TextUtils.isEmpty(carrierInfo.carrierPhone)) {
                phoneView.setText(carrierInfo.carrierPhone);
            } else {
                phoneView.setText("");
            }
        }else {
            nameView.setText("");
            phoneView.setText("");
        }
        // The flag branch pushes the name down by 80 pixels, since setMargins takes pixels. The
        // else branch leaves whatever margin is already set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        if (carrierInfo.brotherFlag) {
            topLayout.setBackgroundResource(R.drawable.jlc_icon_boss);
            brotherFlagLayout.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 80, 0, 0);
            nameView.setLayoutParams(layoutParams);
        } else {
            topLayout.setBackgroundColor(getResources().getColor(R.color.best_blue));
            brotherFlagLayout.setVisibility(View.GONE);
        }
        // Runs last so the version row is refreshed on every successful carrier-info load.
        updateVersionInfo();
    }

    private void updateVersionInfo() {
        // getVersionName must run first: besides returning "V" plus versionName, it assigns the
        // appVersion used in the comparison below.
        String versionText = getVersionName();
        if (!TextUtils.isEmpty(versionText))
            versionView.setText(versionText);

        String newVersion = UpgradeInfoManager.getInstance().getNewVersion();
        // This is a plain string comparison. With appVersion "2.3.1", a stored "2.3.1" gives 0 and
        // hides the badge, while "2.4.0" gives a negative value and shows it. An empty stored
        // version always shows the badge.
        if (!TextUtils.isEmpty(newVersion) && appVersion.compareTo(newVersion) >= 0) {
            versionFlagView.setVisibility(View.GONE);
        } else {
            versionFlagView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fetches the carrier profile behind a waiting dialog, which the listener hides again on both
     * success and error.
     */
    private void requestCarrierInfo() {
        showWaiting("正在加载");
        ApiObjectRequest<CarrierInfo> request = RequestFactory.getCarrierInfo();
        request.setListener(new ApiRequest.ApiRequestListener<CarrierInfo>() {

            @Override
            public void onRequestSuccess(CarrierInfo response) {
                hideWaiting();
                // Saved to UserInfoManager before updateCarrierInfo and updateSectionVisibility
                // run, because both read the profile back from it.
                UserInfoManager.getInstance().setCurStatus(response.auditStatus);
                UserInfoManager.getInstance().setCarrierPhone(response.carrierPhone);
                UserInfoManager.getInstance().saveCarrierInfo(response);
                // Only AUDIT_SUCCESS sets the check status true and posts TabChangeEvent(true);
                // any other status sets it false without posting.
                if ("AUDIT_SUCCESS".equals(response.auditStatus)) {
                    UserInfoManager.getInstance().setCheckStatus(true);
                    EventBus.getDefault().post(new TabChangeEvent(true));
                    updateCarrierInfo();
                } else {
                    UserInfoManager.getInstance().setCheckStatus(false);
                    updateCarrierInfo();
                }
                // Runs after either audit branch, so every successful load reveals the list.
                updateSectionVisibility();
            }

            // On error the views are left as they are, so if nothing has loaded yet the list stays
            // hidden. TabChangeEvent(true) is still posted.
            @Override
            public void onRequestError(BestError bestError) {
                hideWaiting();
                EventBus.getDefault().post(new TabChangeEvent(true));
            }
        });
        // The request is queued, and nothing in the listener runs until a response or an error
        // comes back.
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * Returns "V" plus the package versionName, so "1.4.2" gives "V1.4.2". On any exception it
     * logs and returns "", leaving appVersion at its previous value.
     */
    public String getVersionName() {
        String versionText = "";
        try {
            appVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
            versionText = "V" + appVersion;
        } catch (Exception e) {
            Logger.error("MyActivity", e.getMessage());
        }
        return versionText;
    }

    // 点击我的信息
    protected void openCarrierCheck() {
            // carrierInfo is null until the first successful load, so clicks before then do
            // nothing. The type is passed on as the carrierType extra.
            if (carrierInfo != null && carrierInfo.type != null && !TextUtils.isEmpty(carrierInfo.type)) {
                Intent intent = new Intent(this, CarrierCheckActivity.class);
                intent.putExtra("fromPage", "MyActivity");
                intent.putExtra("carrierType", carrierInfo.type);
                startActivity(intent);
            }
        }

        //打开我的账户页面
        protected void openMyAccount() {
            startActivity(new Intent(this, MyAccountActivity.class));
        }

        /**
         * Asks the server about a newer version, sending the running version name and "Android".
         * If the response has newVersionFlag set, the update dialog opens with its force flag and
         * description and the badge shows. Otherwise a toast says the app is current and the badge
         * hides. In both cases response.version is stored in UpgradeInfoManager, and
         * updateVersionInfo compares against it on the next refresh.
         */
        @Override
        public void checkAndNotify() {
            showWaiting("正在加载");
            ApiObjectRequest<AppVersionInfo> request = best.carrier.android.RequestFactory.getAppVersion(Utils.getAppVersionName(),
                    "Android");
            request.setListener(new ApiRequest.ApiRequestListener<AppVersionInfo>() {

                @Override
                public void onRequestSuccess(AppVersionInfo response) {
                    hideWaiting();
                    EventBus.getDefault().post(new TabChangeEvent(true));
                    // Stores the response in the inherited versionInfo field on every success, not
                    // only when an update exists.
                    versionInfo = response;
                    if (response.newVersionFlag) {
                        versionInfo = response;
                        showUpdateVersionNoticeDialog(response.forceUpdateFlag, response.description);
                        versionFlagView.setVisibility(View.VISIBLE);
                    } else {
                        AppInfo.showToast(MyActivity.this, "当前是最新版本");
                        versionFlagView.setVisibility(View.GONE);
                    }
                    UpgradeInfoManager.getInstance().setNewVersion(response.version);
                }

                @Override
                public void onRequestError(BestError bestError) {
                    hideWaiting();
                    EventBus.getDefault().post(new TabChangeEvent(true));
                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
        }

        // 打开合同
        protected void openContract() {
            // If carrierInfo has not loaded yet, nothing happens and no toast appears; a contract
            // without a fileId counts as no contract.
            if (carrierInfo != null) {
                if (carrierInfo.contract != null && !TextUtils.isEmpty(carrierInfo.contract.fileId)) {
                    Intent intent = new Intent(this, MyContractActivity.class);
                    intent.putExtra("fromPage", "MyActivity");
                    startActivity(intent);
                } else {
                    AppInfo.showToast(this, "暂无合同");
                }
            }
        }

        // 打开账号列表
        protected void openSubAccountList() {
            Intent intent = new Intent(this, SubAccountListActivity.class);
            intent.putExtra("fromPage", "MyActivity");
            startActivity(intent);
        }

        protected void logOut() {
            // The inherited isFastDoubleClick filters rapid repeat taps here and in checkVersion,
            // openDispatcher and openFeedback; the other rows have no such guard.
            if (!isFastDoubleClick()) {
                showLogOutDialog(this);
            }
        }

        protected void checkVersion() {
            if (!isFastDoubleClick()) {
                checkAndNotify();
            }
        }

        protected void openRoute() {
            startActivity(new Intent(this, MyRouteActivity.class));
        }
        // 点击我的调度员
        protected void openDispatcher() {
            if (!isFastDoubleClick()) {
                Log.e("", "info.bindUserFlag = " + carrierInfo.bindUserFlag);
                // bindUserFlag decides between the dispatcher details screen and the binding
                // screen.
                if (carrierInfo.bindUserFlag) {
                    startActivity(new Intent(this, MyDispatcherActivity.class));
                } else {
                    startActivity(new Intent(this, BindingDispatcherActivity.class));
                }
            }
        }
        // 打开意见反馈
        protected void openFeedback() {
            if (!isFastDoubleClick()) {
                startActivity(new Intent(this, FeedBackActivity.class));
            }
        }

        @Override
        public void onBackPressed() {
            // Posts on the default bus, where LogicActivity is subscribed.
            EventBus mEventBus = EventBus.getDefault();
            // Posted before super.onBackPressed(), so the event goes out while this activity is
            // still open.
            mEventBus.post(new FinishLogicActivityEvent());
            super.onBackPressed();
        }

        /**
         * This no-argument form shows the static progressDialog only when one exists. The calls in
         * this class use showWaiting with a message instead.
         */
        @Override
        public void showWaiting() {
            if (progressDialog != null)
                progressDialog.show();
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setView(R.layout.activity_fragment_my);
            ButterKnife.inject(this, view);
            // Registering here pairs with the unregister in onDestroy and lets onEventMainThread
            // receive events.
            EventBus.getDefault().register(this);
            hideTopBar();
            // Injection must come before this because it sets scrollView; the list stays hidden
            // until requestCarrierInfo succeeds.
            hideContent();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Closes any waiting dialog still open from a pending request.
            this.hideWaiting();
            EventBus.getDefault().unregister(this);
        }

        /**
         * EventBus calls this on the main thread for each UpdateVersionNoticeEvent posted while
         * the activity is registered. It opens the update dialog with the event's force flag and
         * notice.
         */
        @SuppressWarnings("unused")
        public void onEventMainThread(UpdateVersionNoticeEvent event) {
            showUpdateVersionNoticeDialog(event.forceUpdate, event.notice);
        }

        @Override
        public void onPause() {
            super.onPause();
            // The page name 我的 matches the one in onResume, so the analytics page start and end
            // pair up.
            MobclickAgent.onPageEnd("我的");
            MobclickAgent.onPause(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Reloaded on every resume, so returning from a child screen refreshes the header, the
            // rows and the badge.
            requestCarrierInfo();
            MobclickAgent.onPageStart("我的");
            MobclickAgent.onResume(this);
            // 统计时长
        }

    }
