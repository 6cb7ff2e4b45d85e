/*
 * Application subclass that holds the app-wide singleton, a list of live activities and the
 * page-visibility settings. Android calls attachBaseContext first, which hands the base context to
 * AppManager for locale and preferences setup. It then calls onCreate, which stores the instance
 * and, only in the process named best.carrier.android, initializes AppManager, the context mode,
 * the app proxy and the Umeng, Mob, OkHttp and EventBus helpers. addActivity and removeActivity
 * maintain the list that the finish methods walk to close screens on logout or exit.
 */
package best.carrier.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import best.carrier.android.app.AppConfig;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.CustomerAppProxy;
import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.data.beans.PageControl;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.Logger;
import best.carrier.android.utils.MobUtils;
import best.carrier.android.utils.UmengUtils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.LinkedList;
import java.util.List;

public class BestApp extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static BestApp instance;

    public static BestApp getInstance() {
        return instance;
    }

    static {
        // A static block runs once, when the class loads, so every SmartRefreshLayout created
        // afterwards gets this header unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The same two color resources are applied to every layout that uses the default
                // header.
                layout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorAccent);//全局设置主题颜色
                return new MaterialHeader(context);
            }
        });
    }

    /**
     * Kept in insertion order, so the last element is the most recently added activity, which
     * getCurrentActivity relies on.
     */
    private List<Activity> activities = new LinkedList<>();
    private PageControl pageControl = null;

    private void initDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Finds this process's name by matching its pid against the running processes; returns null if
     * no entry matches.
     */
    public String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public void exitApp() {
        // 清空activities
        finishAllActivities();

        // Activities are asked to finish first, then the process is killed, so nothing of the app
        // keeps running.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void addActivity(Activity activityTag) {
        activities.add(activityTag);

    }

    public void setPageControl(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    public void finishActivitiesByName(String activityName) {
        for (Activity activity : activities) {
            // Matches by substring of the fully qualified class name, so a short name can finish
            // several different activity classes.
            if (activity != null && activity.getClass().getName().contains(activityName)) {
                activity.finish();
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by AppManager is localized, and it becomes the base context for the
        // whole application.
        base = AppManager.getInstance().initWithContext(base);
        super.attachBaseContext(base);
    }

    public void finishAllActivities() {
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            Logger.error("BestApp", e.getMessage());
        }
    }

    public void finishOtherActivities(Activity activityTag) {
        try {
            for (Activity activity : activities) {
                // Compares classes, not instances, so every activity of the same class as
                // activityTag stays open, including activityTag itself.
                if (activity != null && !activity.getClass().equals(activityTag.getClass())) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            Logger.error("BestApp", e.getMessage());
        }
    }

    public boolean isPageVisible(String pageName) {
        if (pageControl == null) {
            return false;
        }
        // The first page whose name matches decides the result; a missing pageControl or an
        // unknown name counts as not visible.
        for (PageControl.Page page : pageControl.list) {
            if (pageName.equals(page.name)) {
                return page.visible;
            }
        }
        return false;
    }

    /**
     * The most recently added activity that is still registered, or null when none is.
     */
    public Activity getCurrentActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    public void removeActivity(Activity activityTag) {
        activities.remove(activityTag);
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that code reached during creation can already use
        // getInstance.
        instance = this;

        super.onCreate();
        String curProcessName = getProcessName(this);
        // Any other process of the app stops here and skips all SDK and network setup.
        if (!curProcessName.equals("best.carrier.android")) {
            Log.d("process", curProcessName);
            return;
        }
        // AppManager.init must come before the proxy and helpers, because it stores the
        // Application that getContext returns.
        AppManager.getInstance().init(this);
        //获取手机分辨率
        initDisplayMetrics();
        //初始化context mode
        AppConfig.initContextMode();
        //初始化appproxy
        AppProxyFactory.initProxy(getApplicationContext(), CustomerAppProxy.class);
        UmengUtils.setDebugMode(false);
        MobUtils.initSdk(this);
        OkHttpFactory.INSTANCE.init();
        EventBusUtils.init();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        UmengUtils.onResume(this);
    }

}
