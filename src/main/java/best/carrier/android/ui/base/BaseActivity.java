/*
 * Adds shared behaviour to activities: tracking in the application object, one waiting dialog,
 * double-click filtering and helpers for logout, page control, error dialogs and killing the
 * process. onCreate creates the dialog and adds the activity to BestApp; onDestroy dismisses and
 * nulls the dialog and removes the activity, so the waiting helpers do nothing after destruction.
 * Lifecycle callbacks report to UmengUtils and BackgroundUtils, and mHandler maps message 1 to
 * hiding the dialog while any other message goes to the overridable handlerEDMessage.
 */
package best.carrier.android.ui.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.ActivityCenterManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.PageControl;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.utils.BackgroundUtils;
import best.carrier.android.utils.MaterialDialogUtils;
import best.carrier.android.utils.ProgressDialogUtil;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;
import best.carrier.android.widgets.ConfirmDialog;
import best.carrier.android.widgets.ConfirmDialogBtn1Listener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    // 最后点击时间
    private long lastClickTime;
    // 等待对话框
    public ProgressDialogUtil mWaitingDialog;
    protected BestApp mApp;
    protected boolean mIsDestroyed = false;
    @SuppressLint("HandlerLeak")
    protected Handler mHandler     = new Handler() {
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

    public FragmentActivity getActivity() {
        // Returns the activity itself.
        return this;
    }

    public void getContactUs(String phoneNumber) {
        AppManager.getInstance().callPhone(this, phoneNumber);
    }

    public interface OptionalUpgradeListener {
        public void OptionalUpgrade_OnCancelClick();
    }

    public void getLogOutRequest(Context context) {
        // The waiting dialog is hidden here only on error. On success this activity finishes, and
        // onDestroy then dismisses the dialog.
        showWaiting();
        RequestFactory.createCarrierLogOutRequest(new OkHttpFactory.MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideWaiting();
            }

            @Override
            public void onResponse(String response, int id) {
                // On success the local session, advertisement state and cache are cleared before
                // the login screen opens with fromPage "MineFragment" and this activity finishes.
                AppInfo.showToastWithContext(context, "成功退出登录");

                UserManager.getInstance().logout();

                ActivityCenterManager.getInstance().clearAdvertisement();

                AppManager.getInstance().clearCache();
                // 跳转登录页
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("fromPage", "MineFragment");
                startActivity(intent);
                finish();
            }
        });
    }

    public void getPageControl() {
        RequestFactory.createGetPageControlRequest(new OkHttpFactory.JsonObjectCallback<PageControl>(PageControl.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PageControl object, int id) {
                // Stores the parsed page control on the application singleton; on error nothing is
                // stored.
                BestApp.getInstance().setPageControl(object);

            }
        });
    }

    /**
     * 判断是否快速双击
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: accepted click at t=5000, next at 5600 gives timeD 600, so it is reported as a
        // double click; the next at 6100 gives 1100, so it is accepted. lastClickTime moves only
        // on accepted clicks, and a timeD of 0 counts as accepted.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected boolean isRegisterBus() {
        // Hook for subclasses; the base returns true.
        return true;
    }

    /**
     * Empty default; subclasses override it to handle messages other than 1.
     */
    protected void handlerEDMessage(Message msg) {
    }

    /**
     * 取消等待框
     */
    public void hideWaiting() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * any view have onBack, call this method
     */
    protected void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mWaitingDialog = new ProgressDialogUtil(this);
        mApp = (BestApp) getApplication();
        // Paired with removeActivity in onDestroy so the application's activity list holds this
        // activity only while it exists.
        mApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestroyed = true;
        // Nulling the dialog makes every later showWaiting and hideWaiting call a no-op.
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
        mApp.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPause(this);
        Utils.hideKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResume(this);
    }

    @Override
    protected void onStart() {
        // Checks foreground state before the base onStart; onStop refreshes it after the activity
        // leaves view.
        BackgroundUtils.getInstance().checkForeground("", true);
        super.onStart();
    }

    @Override
    protected void onStop() {
        BackgroundUtils.getInstance().refresh();
        super.onStop();
    }

    public void showErrorNotice(String content) {
        // Error notice with an empty title and only an OK button that closes it.
        ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this, content);
        dialog.setTitle("");
        dialog.showOnlyOk();
        dialog.setConfirmDismiss(true);
    }

    public void showErrorNotice(String content, ConfirmDialogBtn1Listener listener) {
        ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this, content);
        dialog.setTitle("");
        dialog.showOnlyOk();
        dialog.setConfirmDismiss(true);
        dialog.setListener(listener);
    }

    public void showErrorNoticeAndContact(String content) {
        MaterialDialogUtils.showConfirmDialog(this, content, "联系客服", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                getContactUs(getResources().getString(R.string.contact_us_phone));
            }
        }, null);
    }

    public void showLogOutDialog(final Context context) {
        // Does nothing for a finishing activity or a null context. Confirming starts the logout
        // request with the given context.
        if (isFinishing()) {
            return;
        }
        if (context == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this, "");
        dialog.setContent("确定要退出登录吗");
        dialog.setListener(new ConfirmDialogBtn1Listener() {
            @Override
            public void onClickConfirm() {
                getLogOutRequest(context);
            }
        });
    }

    /**
     * 显示等待框
     */
    public void showWaiting() {
        if (mWaitingDialog != null) {
            // A dialog already on screen is dismissed and shown again rather than stacked.
            if (mWaitingDialog.isShowing()) {
                mWaitingDialog.dismiss();
            }
            mWaitingDialog.show();
        }
    }

    /**
     * 显示等待框
     *
     * @param messageRes
     */
    public void showWaiting(@StringRes int messageRes) {
        if (mWaitingDialog != null) {
            mWaitingDialog.showMessage(getString(messageRes));
        }
    }

    /**
     * 显示等待框
     *
     * @param message
     */
    public void showWaiting(String message) {
        if (mWaitingDialog != null) {
            mWaitingDialog.showMessage(message);
        }
    }

    /**
     * 显示等待框
     *
     * @param cancelable 是否可取消
     */
    public void showWaiting(boolean cancelable) {
        // Same dismiss-then-show sequence as showWaiting(), with the cancelable flag passed
        // through.
        if (mWaitingDialog != null) {
            if (mWaitingDialog.isShowing()) {
                mWaitingDialog.dismiss();
            }
            mWaitingDialog.showCancelable(cancelable);
        }
    }

    public void exitApp() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo RunningAppProcessInfo;
        RunningAppProcessInfo = null;
        // The application's process name is matched against every running process, and each match
        // is killed, which ends this app's process.
        String PackageName = getApplicationInfo().processName;// 取进程名
        Iterator<ActivityManager.RunningAppProcessInfo> i = list.iterator();
        while (i.hasNext()) {
            RunningAppProcessInfo = i.next();
            if (RunningAppProcessInfo.processName.equals(PackageName)) {
                UmengUtils.onResume(this);
                android.os.Process.killProcess(RunningAppProcessInfo.pid);
            }
        }

    }
}
