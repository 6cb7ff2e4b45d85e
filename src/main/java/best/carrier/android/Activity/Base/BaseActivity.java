/*
 * Base screen for the app's activities. onCreate inflates a shared layout with a top bar and a
 * content container, and subclasses put their own layout into that container through setView, then
 * adjust the bar with the setters. It also sets up common services: a waiting dialog, registration
 * in the application's activity list, analytics pause and resume, and background-state checks in
 * onStart and onStop. Shared network flows go through RequestFactory and the network manager
 * queue: carrier details into UserInfoManager, page control into BestApp, logout leading to
 * LoginActivity, and a version check whose result is posted as an UpdateVersionNoticeEvent. The
 * update dialog's buttons then download the package, record a skipped version, or end the process
 * for a forced upgrade.
 */
package best.carrier.android.Activity.Base;

import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.Event.NeedSignEvent;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Activity.Login.LoginActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.AppVersionInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Beans.PageControl;
import best.carrier.android.BestApp;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.BackgroundUtils;
import best.carrier.android.Utils.DownloadOSTask;
import best.carrier.android.Utils.ImageUtils;
import best.carrier.android.Utils.Logger;
import best.carrier.android.Utils.ProgressDialogUtil;
import best.carrier.android.Utils.Utils;
import best.carrier.android.View.ChoicePopupWindow;
import best.carrier.android.View.ChooseNoticeDialog;
import best.carrier.android.View.ConfirmDialog;
import best.carrier.android.View.ConfirmDialogBtn1Listener;
import best.carrier.android.View.DialogDismissListener;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.UpgradeInfoManager;
import best.carrier.android.manager.UserInfoManager;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;
import com.ym.idcard.reg.view.IDCardConfirmDialog;
import com.ym.idcard.reg.view.ScanCardActivity_q;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends FragmentActivity implements
        ChoicePopupWindow.ChooseIDCardOptionListener,
        ChooseNoticeDialog.ChooseDialogOnClickListener,
        ChooseNoticeDialog.ChooseDialogOnKeyDownListener {
    protected BestApp mApp;

    /**
     * The tag is the runtime subclass's simple name, so each screen logs under its own name even
     * though the field is declared here.
     */
    protected Logger mLogger = Logger.create(getClass().getSimpleName());
    /**
     * Set in onDestroy and read through destroyed(), so callbacks that arrive after teardown can
     * check it.
     */
    protected boolean mIsDestroyed = false;

    /**
     * Records which kind of notice is showing, so the cancel button knows whether to exit the app
     * or just skip this version.
     */
    private boolean mIsForceUpdate = false;
    private ChooseNoticeDialog mUpdateVersionNoticeDialog = null;
    private OptionalUpgradeListener mOptionalUpgradeListener = null;

    protected View view;
    private View mNaviBar;
    private RelativeLayout mMainView;
    protected Button mBtnLeft, mBtnRight;
    protected ImageView mIvLeft;
    ImageView mIvRight;
    private TextView mTvTitleDesc;
    /**
     * Filled by onVersionInfo only when the server reports a new version. updateNewVersionApp and
     * the cancel handler read url and version from it, and both do nothing while it is still null.
     */
    protected AppVersionInfo versionInfo;
    private TextView mTextTitle;//抬头标题
    private View mViewTopLine;
    /**
     * Created on the first showIDCardChoicePop call and reused after that.
     */
    private ChoicePopupWindow pop = null;//选择图片上传的方式

    public ProgressDialogUtil mWaitingDialog;//等待框
    private IDCardConfirmDialog mConfirmDialog = null;

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideWaiting();
                    break;
                default:
                    handlerEDMessage(msg);
                    break;

            }
        }
    };

    protected RelativeLayout mRootView;
    /**
     * Inflates with a null parent, so the layout root's own layout params are dropped;
     * setView(View) then adds it with match-parent params.
     */
    protected void setView(int viewLayoutId) {
        view = LayoutInflater.from(this).inflate(viewLayoutId, null);
        setView(view);
    }

    /**抬头是否隐藏显示*/
    public void showTopBar() {
        mNaviBar.setVisibility(View.VISIBLE);
    }
    public void hideTopBar() {
        mNaviBar.setVisibility(View.GONE);
    }

    /**
     * Adds the view to the content container under the top bar, filling it. A second call adds
     * another view to the same container instead of replacing the first one.
     */
    protected void setView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mMainView.addView(view, params);
    }

    /**设置右面按钮
     *左右按钮都有必须都设置内容，，
     * 否则需要的设为null
     * **/
    public void setBtnText(String leftText, String rightText){
        // An empty or null text hides the button instead of leaving its old label, so a caller
        // that wants one button passes null for the other.
        if(!TextUtils.isEmpty(leftText)){
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText(leftText);
        }else{
            mBtnLeft.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(rightText)){
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText(rightText);
        }else{
            mBtnRight.setVisibility(View.GONE);
        }
    }

    protected void setLeftBtnBak(int  imageID) {
        // Only the background changes and visibility stays as it is, unlike setLeftIvBak, which
        // also makes the icon visible.
        mBtnLeft.setBackgroundResource(imageID);
    }
    protected void setLeftIvBak(int  imageID) {
        mIvLeft.setImageResource(imageID);
        mIvLeft.setVisibility(View.VISIBLE);
    }

    /**设置左边返回按钮的显示状态*/
    public void setLeftIvBakState(boolean shows) {
        if(shows){
            mIvLeft.setVisibility(View.VISIBLE);
        }else{
            mIvLeft.setVisibility(View.GONE);
        }
    }

    public void setRightIvBak(int  imageID) {
        mIvRight.setImageResource(imageID);
        mIvRight.setVisibility(View.VISIBLE);
    }

    public void setTopTopic(String topic){
        // Empty text leaves the title unchanged, unlike setTitleDesc, which hides its view for
        // empty text.
        if(!TextUtils.isEmpty(topic)) {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText(topic);
        }
    }
    public void setTitleDesc(String desc){
        if(!TextUtils.isEmpty(desc)){
            mTvTitleDesc.setVisibility(View.VISIBLE);
            mTvTitleDesc.setText(desc);
        }else{
            mTvTitleDesc.setVisibility(View.GONE);
        }
    }
    public void setTopLineVisible(boolean bVisible) {
        mViewTopLine.setVisibility(bVisible?View.VISIBLE:View.GONE);
    }

    /**
     * Called by the right icon's click listener set in onCreate. It is empty here, so a subclass
     * overrides it to react to that icon.
     */
    protected void onclickRightIv(){

    }

    /**
     * Receives every mHandler message whose what is not 1; empty by default.
     */
    protected void handlerEDMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉窗口标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, or Android throws, so it is the
        // first step.
        super.onCreate(savedInstanceState);
        // Created before the layout, so a subclass can call showWaiting straight after
        // super.onCreate.
        mWaitingDialog = new ProgressDialogUtil(this);
        mApp = (BestApp) getApplication();
        mRootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        setContentView(mRootView);
        mNaviBar = findViewById(R.id.btm_layout);
        mMainView = (RelativeLayout) findViewById(R.id.sms_layout);
        mBtnLeft = (Button) findViewById(R.id.top_bar_leftbtn);
        mBtnRight = (Button) findViewById(R.id.top_bar_rightbtn);
        mIvLeft  = (ImageView) findViewById(R.id.back_logo);
        mIvRight = (ImageView) findViewById(R.id.top_bar_right_logo);
        mTextTitle = (TextView)findViewById(R.id.title);
        mViewTopLine = findViewById(R.id.top_bar_top_line);
        mTvTitleDesc = (TextView)findViewById(R.id.tv_title_desc);

        // 绑定事件
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                onclickRightIv();//多个子类的右面图片处理
            }
        });

        // Registers this screen with the application; onDestroy removes it again.
        mApp.addActivity(this);
    }

    public Activity getActivity() {
        return this;
    }

    public boolean destroyed() {
        return mIsDestroyed;
    }

    public Button getBtnLeft() {
        return mBtnLeft;
    }

    public Button getBtnRight() {
        return mBtnRight;
    }

    public ImageView getIvLeft() {
        return mIvLeft;
    }

    /**拨打电话*/
    public void getContactUs(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void showErrorNotice(String msg) {
        // A dialog with an empty title and only an OK button, dismissed when confirmed.
        ConfirmDialog dialog = new ConfirmDialog(this, msg);
        dialog.setTitle("");
        dialog.showOnlyOk();
        dialog.setConfirmDismiss(true);
    }

    public void showErrorNoticeAndContact(String msg) {
        ConfirmDialog dialog = new ConfirmDialog(this, msg);
        dialog.setTitle("");
        dialog.setConfirmName("取消");
        dialog.setConfirmName("联系客服");
        // The confirm listener dials a number read from a string resource.
        dialog.setListener(new ConfirmDialogBtn1Listener() {
            @Override
            public void onClickConfirm() {
                //客服电话
                getContactUs(getResources().getString(2131165215));
            }
        });
    }

    /**
     * 显示等待圆形进度框
     */
    public void showWaiting() {
        // A dialog that is already showing is dismissed and shown again, so repeated calls still
        // leave a single dialog.
        if(null != mWaitingDialog) {
            if(mWaitingDialog.isShowing()) {
                mWaitingDialog.dismiss();
            }
            mWaitingDialog.show();
        }
    }
    public boolean isShowingUpdateVersionNoticeDialog() {
        // Returns false when the dialog has never been created.
        return mUpdateVersionNoticeDialog == null ? false : mUpdateVersionNoticeDialog.isShowing();
    }

    public void showLogOutDialog(final Context context) {
        // Returns without building a dialog when the activity is finishing or no context is given;
        // confirming starts getLogOutRequest with that context.
        if(isFinishing() || context == null) {
            return;
        }
        ConfirmDialog dialog=new ConfirmDialog(this, "");
        dialog.setContent("确定要退出登录吗");
        dialog.setListener(new ConfirmDialogBtn1Listener() {
            @Override
            public void onClickConfirm() {
                getLogOutRequest(context);
            }
        });
        dialog.setDismissListener(new DialogDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 显示等待圆形进度框
     */
    public void showWaiting(String msg) {
        // mWaitingDialog is null after onDestroy, so calls made after teardown do nothing.
        if(null != mWaitingDialog) {
            mWaitingDialog.showMessage(msg);
        }
    }

    public void showWaitingNotCancelable(String msg) {
        if(null != mWaitingDialog) {
            mWaitingDialog.showMessageCancelable(msg,false);
        }
    }
    public void showWaitingReturnLastActivity(String msg) {
        if(null != mWaitingDialog) {
        }
    }

    public void hideWaiting() {
        // Dismisses the dialog whichever showWaiting variant opened it; sending message 1 to
        // mHandler reaches this too.
        if(null != mWaitingDialog) {
            mWaitingDialog.dismiss();
        }
    }

    protected  void onBack() {
        finish();
    }//关闭页面

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed, and nulling mWaitingDialog turns later showWaiting and
        // hideWaiting calls into no-ops through their null checks.
        mIsDestroyed = true;
        if(null != mUpdateVersionNoticeDialog) {
            mUpdateVersionNoticeDialog.dismiss();
            mUpdateVersionNoticeDialog = null;
        }
        if(null != mWaitingDialog) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
        // Balances the addActivity call in onCreate.
        mApp.removeActivity(this);
    }
    @Override
    protected void onStart() {
        // Each start check here is paired with recheckBackground in onStop, and both run before
        // the super call.
        BackgroundUtils.getInstance().checkAppState("" , true);
        super.onStart();
    }
    @Override
    protected void onStop() {
        BackgroundUtils.getInstance().recheckBackground();
        super.onStop();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired across onPause and onResume, and the keyboard is
        // hidden when the screen is left.
        MobclickAgent.onPause(this);
        Utils.hideKeyboard(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void clipboardFliter() {
        //去除剪贴板内容中的空格
        ClipboardManager clipboardManager =(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // Removes only plain space characters; for example "12 34 56" becomes "123456", and tabs
        // or other whitespace stay.
        if(!TextUtils.isEmpty(clipboardManager.getText())){
            clipboardManager.setText(clipboardManager.getText().toString().replace(" ",""));
        }
    }

    private void initUpdateVersionNoticeDialog() {
        if(null == mUpdateVersionNoticeDialog) {
            mUpdateVersionNoticeDialog = new ChooseNoticeDialog(this, R.style.DefaultDialogTheme);
        }
        // Neither an outside touch nor cancel closes the dialog, so the user must pick a button;
        // this activity receives both the button clicks and the key events.
        mUpdateVersionNoticeDialog.setCanceledOnTouchOutside(false);
        mUpdateVersionNoticeDialog.setChooseDialogOnClickListener(this);
        mUpdateVersionNoticeDialog.setChooseDialogOnKeyDownListener(this);
        mUpdateVersionNoticeDialog.setTitle(null);
        mUpdateVersionNoticeDialog.setCancelable(false);
    }

    public void showUpdateVersionNoticeDialog(boolean isForceUpdate, String content) {
        if(null == mUpdateVersionNoticeDialog) {
            initUpdateVersionNoticeDialog();
        }
        // The force flag is stored before showing, so the cancel handler sees the value for this
        // dialog; the title also follows the flag.
        mIsForceUpdate = isForceUpdate;
        String title = isForceUpdate ? "强制升级" : "版本升级";
        mUpdateVersionNoticeDialog.showUpdateNoticeDialog(title, content);
    }
    @Override
    public boolean ChooseDialogOnKeyDownClick(int keyCode, KeyEvent event) {

        // Returns false for every key, so the activity adds no key handling of its own to the
        // update dialog.
        return false;
    }

    @Override
    public void ChooseDialog_OnCancelClick() {
        // Acts only while the dialog is showing. A forced upgrade exits the app; an optional one
        // notifies the listener and tags the offered version, so onVersionInfo does not post the
        // notice again for that same version.
        if(null != mUpdateVersionNoticeDialog && mUpdateVersionNoticeDialog.isShowing()) {
            mUpdateVersionNoticeDialog.onClose();
            if (mIsForceUpdate) {
                this.exitApp();
            } else {
                if (null != mOptionalUpgradeListener) {
                    mOptionalUpgradeListener.onUpgradeSkipped();
                }
                if(null != versionInfo){
                    if(!TextUtils.isEmpty(versionInfo.version)){
                        UpgradeInfoManager.getInstance().setTagVersion(versionInfo.version);
                    }
                }
            }
        }
    }

    @Override
    public void ChooseDialog_OnSettingClick() {
        // Closes the dialog and starts the download, but only while the dialog is showing.
        if(null != mUpdateVersionNoticeDialog && mUpdateVersionNoticeDialog.isShowing()) {
            mUpdateVersionNoticeDialog.onClose();
            updateNewVersionApp();
        }
    }
    public void setOptionalUpgradeListener(OptionalUpgradeListener listener) {
        mOptionalUpgradeListener = listener;
    }

    protected void updateNewVersionApp(){
        // Returns silently when there is no version info or URL; otherwise DownloadOSTask runs
        // with the URL as its only argument.
        if(null == versionInfo) return;
        if(TextUtils.isEmpty(versionInfo.url)) return;
        String apkUrl = versionInfo.url;//apk下载地址
        DownloadOSTask task = new DownloadOSTask(this);
        task.execute(apkUrl);

    }

    public void  getCarrierDetail() {
        // Runs only when a token is stored; a failed request leaves the stored carrier data as it
        // was.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getToken())) {
            ApiObjectRequest<CarrierInfo> request = null;
            request = RequestFactory.getCarrierInfo();
            request.setListener(new ApiRequest.ApiRequestListener<CarrierInfo>() {
                @Override
                public void onRequestSuccess(CarrierInfo carrierInfo) {
                    onCarrierInfo(carrierInfo);
                }
                @Override
                public void onRequestError(BestError error) {
                    if(error instanceof BestApiError){}

                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
        }
    }

    private void onCarrierInfo(CarrierInfo carrierInfo) {
        // A null result is ignored. The check status becomes true only for exactly
        // "AUDIT_SUCCESS", and any other status, null included, gives false. needSignFlag posts a
        // NeedSignEvent after the data is saved.
        if(null != carrierInfo){
            UserInfoManager.getInstance().setCurStatus(carrierInfo.auditStatus);
            UserInfoManager.getInstance().setCarrierPhone(carrierInfo.carrierPhone);
            UserInfoManager.getInstance().setCarrierType(carrierInfo.type);
            if("AUDIT_SUCCESS".equals(carrierInfo.auditStatus)){
                UserInfoManager.getInstance().setCheckStatus(true);
            }else{
                UserInfoManager.getInstance().setCheckStatus(false);
            }
            UserInfoManager.getInstance().saveCarrierInfo(carrierInfo);
            if(carrierInfo.needSignFlag){
                EventBus.getDefault().post(new NeedSignEvent());
            }
        }
    }

    /**退出app*/
    public void exitApp() {
        ActivityManager am = ( ActivityManager )this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        ActivityManager.RunningAppProcessInfo info;
        // Kills each running process whose name matches this app's main process name, and tells
        // analytics first with onKillProcess before each kill.
        String pgName = getApplicationInfo().processName;
        while(i.hasNext())
        {
            info = i.next();
            if(info.processName.equals(pgName))
            {
                MobclickAgent.onKillProcess(this);
                android.os.Process.killProcess(info.pid);
            }
        }
    }

    /**获取消息页面配置 */
    public void getPageControl() {
        // The result is stored on BestApp; errors change nothing.
        ApiObjectRequest<PageControl> request = null;
        request = RequestFactory.getPageControl();
        request.setListener(new ApiRequest.ApiRequestListener<PageControl>() {
            @Override
            public void onRequestSuccess(PageControl events) {
                onPageControl(events);
            }
            @Override
            public void onRequestError(BestError error) {
                if(error instanceof BestApiError){}

            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    private void onPageControl(PageControl events) {
        BestApp.getInstance().setPageControl(events);
    }

    /**退出
     * @param context*/
    public void getLogOutRequest(final Context context) {
        // The waiting dialog opens before the request. On error it is hidden and API errors are
        // shown as a toast, while other errors only hide it. On success onLogout finishes this
        // screen, and onDestroy then dismisses the dialog.
        showWaiting();
        ApiStringRequest request = RequestFactory.logout();
        request.setListener(new ApiRequest.ApiRequestListener<String>() {
            @Override
            public void onRequestSuccess(String data) {
                onLogout(context, data);
            }
            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                if(error instanceof BestApiError){
                    AppInfo.showToast(context, ((BestApiError)error).getErrorMessage());
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    private  void onLogout(Context context, String s) {
        // Shows the server's reply string, clears stored user info, opens LoginActivity with the
        // fromPage extra and finishes this screen.
        AppInfo.showToast(context, s);
        UserInfoManager.getInstance().clearAll();//清除用户信息
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("fromPage", "MyActivity");
        startActivity(intent);
        finish();
    }

    /**隐藏键盘*/
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the input method is active and a focused view with a window token exists;
        // otherwise nothing happens.
        if (inputMethodManager.isActive() && getCurrentFocus() != null)
            if (getCurrentFocus().getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**显示键盘*/
    public void showKeyboard() {
        InputMethodManager inputMethodManager = ( InputMethodManager )getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the user has not touched the focused view.
        if(inputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            inputMethodManager.showSoftInput(getCurrentFocus(),InputMethodManager.SHOW_FORCED);
    }

    /**防止快速点击*/
    private long lastClickTime;
    public  boolean isFastDoubleClick() {
        // Only a click that is let through updates lastClickTime, so taps are timed from the last
        // accepted one. For example, an accepted click at 5000 ms makes a tap at 5600 return true;
        // a tap at 6100 gives dis 1100, returns false and becomes the new reference. A dis of zero
        // or less counts as a fresh click, and the first call always passes because lastClickTime
        // starts at 0.
        long time = System.currentTimeMillis();
        long dis = time - lastClickTime;
        if (0 < dis && dis < 1000) {//双击间隔时间为1000ms
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 版本号检测更新
     * 检测最新的版本服务：
     * 服务1：检测到新版本，返回true
     * 服务2：是否为强制升级
     * 服务3：升级内容（description）*/
    public void checkAndNotify() {
        final ApiObjectRequest<AppVersionInfo> request =
                RequestFactory.getAppVersion(Utils.getAppVersionName(),"Android");
        request.setErrorNotice(false);
        request.setListener(new ApiRequest.ApiRequestListener<AppVersionInfo>() {
            @Override
            public void onRequestSuccess(AppVersionInfo info) {
                onVersionInfo(info);
            }
            @Override
            public void onRequestError(BestError error) {

            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * A forced upgrade always posts the notice. An optional one posts only when no version is
     * tagged or when the new version string differs from the tag. The latest version is recorded
     * whatever the flags are.
     */
    private void onVersionInfo(AppVersionInfo version) {
        if (version.newVersionFlag) {
            versionInfo = version;

            if(version.forceUpdateFlag){
                EventBus.getDefault().post(new UpdateVersionNoticeEvent(version.forceUpdateFlag, version.description));
            }else{
                String tagVersion = UpgradeInfoManager.getInstance().getTagVersion();
                // For example, with the tag "2.1.0" an offered "2.2.0" posts the notice, while an
                // offered "2.1.0" does not.
                if(TextUtils.isEmpty(UpgradeInfoManager.getInstance().getTagVersion()) || !version.version.equals(tagVersion)){
                    EventBus.getDefault().post(new UpdateVersionNoticeEvent(version.forceUpdateFlag, version.description));
                }
            }
        }
        UpgradeInfoManager.getInstance().setNewVersion(version.version);
    }

    //选择证件的方式
    public void showIDCardChoicePop() {
        if( null == pop ){
            // The popup is anchored to the content container and sized from the screen dimensions
            // stored on BestApp.
            pop = new ChoicePopupWindow(mMainView, this ,BestApp.getInstance().screenWidth ,BestApp.getInstance().screenHeight);
            pop.createPop();
            pop.setChooseIDCardOptionListener(this);
        }
        pop.showPop();
    }

    /**选择二代扫描回调*/
    @Override
    public void ChooseOptionFromScanClick() {
        changeToScan();
    }

    /**选择相册回调*/
    @Override
    public void ChooseOptionFromGalleyClick() {
        changToGallery();
    }

    public void changeToScan(){
        Intent intent = new Intent(this, ScanCardActivity_q.class);
        // The scan result comes back to onActivityResult with request code 102.
        startActivityForResult(intent,102);
    }

    public void changToGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back with request code 103.
        startActivityForResult(intent, 103);
    }

    public static String getImageStr(String imgFilePath) {//将图片转换成Base64编码的字符串

        byte[] data = null;
        String strImageP = "";
        InputStream in = null;
        try {
            in = new FileInputStream(imgFilePath);
            // The buffer is sized from available(). Files over 1 MiB (1048576 bytes) go to
            // ImageUtils with their size in whole MiB; for example, a 3670016-byte file gives size
            // 3. The compressed file's Base64 string is stored in strImageP.
            data = new byte[in.available()];
            //图片大于1M压缩
            if(1024 * 1024 < data.length){
                int size = data.length / 1024 / 1024;
                String path = ImageUtils.compressImage(imgFilePath,size);
                strImageP =  ImageUtils.imageToBase64(path);
            } else {
                // Small files are read whole into data and encoded with BASE64Encoder below; an
                // IOException returns an empty string.
                in.read(data);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // 对字节数组Base64编码
        BASE64Encoder encoder = new BASE64Encoder();
        // An empty strImageP means the compression branch produced no string, so the byte array is
        // encoded instead.
        if(TextUtils.isEmpty(strImageP)){
            return encoder.encode(data);// 返回Base64编码过的字节数组字符串
        }else{
            return strImageP;
        }

    }

    /**升级提示回调 */
    public static interface OptionalUpgradeListener {
        /**
         * Called from the cancel handler only for an optional upgrade, before the offered version
         * is tagged as skipped.
         */
        public void onUpgradeSkipped();
    }
}
