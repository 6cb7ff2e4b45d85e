/*
 * Application-level helpers that read bundled text, query the package manager and activity manager
 * about this app or other packages, switch locales and launch settings or other apps. Every method
 * catches its own exceptions, logs them through the inherited log or logger helpers, and returns a
 * fallback (null, false, -1, "" or the given context) instead of throwing. Most methods pass the
 * caller's context through requireContext, so a null argument falls back to the context stored by
 * BestKit.init. Instances are obtained through BestKit.get().apk(), which caches one ApkKit per
 * class.
 */
package com.ixvoro.android.kit.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

/**
 * App相关
 *
 */
public class ApkKit extends BestKit {

    /**
     * Package-private so that instances come from BestKit's reflective per-class cache rather than
     * from callers outside the package.
     */
    ApkKit() {
    }

    /**
     * 将Asset文件输出为String
     *
     * @param context {@link Context}
     * @param fileName 文件名
     */
    public String getFromAssets(Context context, String fileName) {
        try {
            // A null context or an empty name skips reading entirely and yields null; unlike
            // getFromRaw, there is no fallback to the stored context here.
            if (isNonNull(context) && isNonEmpty(fileName)) {
                StringBuilder stringBuilder = new StringBuilder();
                InputStreamReader inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                try {
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // readLine strips line terminators and nothing is re-added, so an asset
                        // containing "a\nb" is returned as "ab".
                        stringBuilder.append(line);
                    }
                } finally {
                    bufferedReader.close();
                }
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            log(fileName, e);
        }
        return null;
    }

    /**
     * 将Raw文件输出为String
     *
     * @param resId 文件ID (R.raw.xxx)
     */
    public String getFromRaw(Context context, int resId) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The raw resource is read the same way as an asset, and a missing resId surfaces as
            // an exception that is logged with the id before null is returned.
            InputStreamReader inputStreamReader = new InputStreamReader(requireContext(context).getResources().openRawResource(resId));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bufferedReader.close();
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            log(resId, e);
        }
        return null;
    }

    /**
     * 获取手机语言
     *
     * @return 当前语言环境，默认: null
     */
    public Locale getLocale(Context context) {
        Locale locale = null;
        try {
            Configuration config = context.getResources().getConfiguration();
            // From Android N the configuration holds a locale list and the first entry is the
            // primary one; older releases expose only the single locale field.
            locale = phone().isAndroidN() ? config.getLocales().get(0) : config.locale;
        } catch (Exception e) {
            log(e);
        }
        return locale;
    }

    /**
     * 获取本应用信息
     */
    @Nullable
    public PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = requireContext(context).getPackageManager();
            String packageName = requireContext(context).getPackageName();
            // Flags 0 request only the basic package fields, which are enough for the version code
            // and version name getters below.
            return packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            log(e);
        }
        return null;
    }

    /**
     * 获取进程信息
     */
    @Nullable
    public ActivityManager.RunningAppProcessInfo getProcessInfo(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A missing ActivityManager or process list leads to null, the same result as when no
            // running process has the requested pid.
            List<ActivityManager.RunningAppProcessInfo> procInfos = am != null ? am.getRunningAppProcesses() : null;
            if (procInfos != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                    if (procInfo.pid == pid) {
                        return procInfo;
                    }
                }
            }
        } catch (Exception e) {
            logger().log(e);
        }
        return null;
    }

    /**
     * 获取签名第一个数组
     */
    public Signature getSignature(Context context) {
        Signature[] arrSignature = getSignatures(context);
        // Only the first signer is returned; null or an empty array both map to null.
        return isNull(arrSignature) || arrSignature.length == 0 ? null : arrSignature[0];
    }

    /**
     * 获取签名数组
     */
    @Nullable
    public Signature[] getSignatures(Context context) {
        try {
            String packageName = requireContext(context).getPackageName();
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = requireContext(context).getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (isNonNull(packageInfo)) {
                // The signatures array comes straight from the PackageInfo requested with
                // GET_SIGNATURES, so it reflects whatever the package manager reports for that
                // flag.
                return packageInfo.signatures;
            }
        } catch (Exception e) {
            log(e);
        }
        return null;
    }

    /**
     * 获取本应用版本号
     */
    public int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // -1 marks a failed package lookup, so callers can tell it apart from a real version code.
        return isNull(packageInfo) ? -1 : packageInfo.versionCode;
    }

    /**
     * 获取本应用版本号名称
     */
    public String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // An empty string, not null, is returned when the package lookup fails.
        return isNull(packageInfo) ? "" : packageInfo.versionName;
    }

    /**
     * 是否安装了包名为packageName的应用程序
     */
    public boolean isInstalled(Context context, String packageName) {
        try {
            // Fetches every installed package and scans it linearly, so the cost grows with the
            // number of installed apps.
            List<PackageInfo> packageInfoList = requireContext(context).getPackageManager().getInstalledPackages(0);
            if (isEmpty(packageInfoList)) {
                return false;
            }
            for (PackageInfo packageInfo : packageInfoList) {
                // string().equals is null-tolerant, so a null packageName never throws here.
                if (isNonNull(packageInfo) && string().equals(packageName, packageInfo.packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            log(e, packageName);
        }
        return false;
    }

    /**
     * 当前应用是否运行在主进程中
     */
    public boolean isMainProcess(Context context) {
        try {
            int pid = Process.myPid();
            ActivityManager.RunningAppProcessInfo procInfo = getProcessInfo(context, pid);
            String processName;
            // Unknown process info or an empty process name counts as the main process; otherwise
            // the current name must match the application's processName, ignoring case.
            return isNull(procInfo)
                    || isEmpty(processName = procInfo.processName)
                    || processName.equalsIgnoreCase(context.getApplicationInfo().processName);
        } catch (Exception e) {
            logger().log(e);
        }
        // Exceptions also fall through to true, so callers get main-process behaviour whenever the
        // check cannot be completed.
        return true;
    }

    /**
     * 从后台调到前台
     *
     * @param activity which activity want to front
     */
    @RequiresPermission(Manifest.permission.REORDER_TASKS)
    public boolean moveTaskToFront(Activity activity) {
        try {
            // A negative task id means the activity has no task to move, so the call is skipped
            // and false is returned.
            if (isNonNull(activity) && activity.getTaskId() >= 0) {
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                if (isNonNull(activityManager)) {
                    // MOVE_TASK_WITH_HOME also brings the home activity forward behind the task.
                    activityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                    return true;
                }
            }
        } catch (Exception e) {
            log(e);
        }
        return false;
    }

    /**
     * 打开App详情页
     */
    public boolean openSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // NEW_TASK is added because the context may not be an Activity, and starting an
            // activity from a non-Activity context needs it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            // The activity is started only if some component resolves the intent; otherwise false
            // is returned instead of an ActivityNotFoundException being raised.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            log(e);
        }
        return false;
    }

    /**
     * 设置语言环境
     */
    public Context setLocale(Context context) {
        // The target locale is read from the stored application context (getContext()), not from
        // the context passed in, and then applied to that passed context.
        return setLocale(context, getLocale(getContext()));
    }

    /**
     * 设置语言环境
     */
    public Context setLocale(Context context, Locale locale) {
        try {
            if (isNonNull(context) && isNonNull(locale)) {
                Resources res = context.getResources();
                Configuration configuration = res.getConfiguration();
                // From API 17 a new configuration context is returned and the caller must use it;
                // older releases update the existing resources in place and fall through to return
                // the original context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    configuration.setLocale(locale);
                    return context.createConfigurationContext(configuration);
                } else {
                    configuration.locale = locale;
                    res.updateConfiguration(configuration, res.getDisplayMetrics());
                }
            }
        } catch (Exception e) {
            logger().log(e);
        }
        return context;
    }

    /**
     * 启动一个App
     */
    public boolean startApp(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage returns null for a package without a launcher entry, so
            // the flag is added only when an intent exists.
            Intent launchIntent = requireContext(context).getPackageManager().getLaunchIntentForPackage(packageName);
            if (isNonNull(launchIntent)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            requireContext(context).startActivity(launchIntent);
            // true only means startActivity returned without throwing; any exception, including
            // one caused by a null intent, is logged with the package name and yields false.
            return true;
        } catch (Exception e) {
            log(e, packageName);
        }
        return false;
    }
}
