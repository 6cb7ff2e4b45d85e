/*
 * Checks a remote service for a newer build of the running app and downloads it, either as a full
 * APK or as a binary patch applied to the installed APK, and verifies each file by MD5. The
 * process-wide singleton is set up by init, which FileProviderUtil.onCreate calls. Setup, checks
 * and downloads all run as tasks on one single-thread executor, so they run one at a time in the
 * order queued. A check stores the parsed AppInfo, which a later download needs for file names and
 * digests. The status field tracks the phase, and every listener callback is posted to the main
 * thread.
 */
package com.ixvoro.android.appupdate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.bsdiff.BsDiffJNI;
import com.ixvoro.android.bsdiff.MD5Checksum;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppUpdate {
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully
     * constructed object to other threads.
     */
    private static volatile AppUpdate instance = null;
    private   String apiUrl = "http://www.auto-update-apk.com/check";
    private  String checkPath = "v1/ApkCheckUpdateService/ApkCheckUpdate";
    private String downloadPath = "v1/ApkCheckUpdateService/ApkDownloadUpdateFile";
    private String siteCode;
    private Context context;
    private boolean initialized;

    /**
     * Replaced by each check in requestUpdateInfo. getApkFileName reads it, so a download or
     * getApkUri needs a prior successful check.
     */
    private AppInfo appInfo;
    // -1 not initialized, 1 checking, 2 check success, 3 check fail,
    // 4 downloading, 5 download success, 6 download fail
    private int status = -1;
    /**
     * Created in setup for the main looper. runOnMainThread posts to it, so it must exist before
     * any callback is fired from the worker thread.
     */
    private Handler handler;
    /**
     * Single-thread executor: a setup queued by init finishes before any check or download queued
     * after it.
     */
    private Executor executor;
    private AppUpdateListener listener;

    private String packageName;
    private String apkSourcePath;
    /**
     * MD5 of the installed base APK, sent with each request. It is the file the patch path uses as
     * the bspatch input.
     */
    private String apkMd5;

    private  int versionCode;
    private  int patchRevision;
    /**
     * Cleared when a check starts and polled on every chunk by writeBodyToStream, which stops
     * reading once it is true.
     */
    private  boolean downloadCancelled;
    /**
     * CRC32 of ANDROID_ID, or 0 when the id is empty or unreadable. It is sent as eight hex
     * digits; a negative int such as -1 formats as "ffffffff".
     */
    private int deviceIdHash;
    private  boolean debugEnabled;


    AppUpdate() {
        executor = Executors.newSingleThreadExecutor();
        new ArrayList<>();
    }

    public static AppUpdate getInstance() {
        if (instance == null) {
            synchronized (AppUpdate.class) {
                if (instance == null) {
                    instance = new AppUpdate();
                }
            }
        }
        return instance;
    }

    /**
     * The CRC32 value is an unsigned 32-bit number held in a long. The int cast keeps its low 32
     * bits, so values of 2^31 and above become negative. Any exception is logged and yields 0.
     */
    private int computeDeviceIdHash(Context context) {
        int deviceIdHash = 0;
        try {
            String androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidid != null && androidid.length() > 0) {
                byte[] bytes = androidid.getBytes(Charset.defaultCharset());
                Checksum checksum = new CRC32();
                checksum.update(bytes, 0, bytes.length);
                deviceIdHash = (int) checksum.getValue();
            }
        } catch (Exception e) {
            logException(e, "device id exception ");
        }
        return deviceIdHash;
    }

    /**
     * Wraps the value's string form in double quotes, so quote(23) gives "\"23\"". A null value
     * gives an empty string with no quotes at all.
     */
    private String quote(Object value) {
        return value == null ? "" : "\"" + value + "\"";
    }

    /**
     * Values of 100 and above are dropped, so a full 100 is reported only by
     * notifyDownloadSuccess, after the file has been verified.
     */
    private void notifyDownloadProgress(final long progress) {
        if (listener != null && progress < 100) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The field is read again on the main thread, because the listener may have
                    // been replaced or cleared after the task was posted.
                    AppUpdateListener listener = AppUpdate.this.listener;
                    if (listener != null) {
                        listener.onDownloadProgress(progress);
                    }
                }
            });
        }
    }

    /**
     * Swallows every Throwable, so closing in a finally block cannot replace an exception already
     * thrown from the body.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Streams the body into an app-private file named by getApkFileName. It then compares the
     * file's MD5 with appInfo.apkFileMd5, ignoring case, and deletes the file on a mismatch.
     * Failed checks return false, while I/O errors from the stream propagate to downloadUpdate.
     */
    private boolean downloadApkFile(Response response) throws IOException, NoSuchAlgorithmException {
        log("start download apk file");
        boolean writtenToDiskSuccessfully = writeBodyToStream(response.body(),
                context.openFileOutput(getApkFileName(), Context.MODE_PRIVATE));
        if (!writtenToDiskSuccessfully) {
            log("download apk file fail");
            return false;
        }

        File file = context.getFileStreamPath(getApkFileName());
        String fileMd5 = MD5Checksum.digestFileHex(file.getAbsolutePath());
        if (!appInfo.apkFileMd5.equalsIgnoreCase(fileMd5)) {
            context.deleteFile(getApkFileName());
            log("check  apk file md5 fail", appInfo.apkFileMd5, fileMd5);
            return false;
        }
        // ownerOnly false grants the permission to every user, so processes other than the app can
        // read the file. Because of short-circuiting, setReadable is not tried if setExecutable
        // fails.
        if (!file.setExecutable(true, false) || !file.setReadable(true, false)) {
            context.deleteFile(getApkFileName());
            log("set apk file executable or readable fail");
            return false;

        }
        return true;
    }

    /**
     * Copies the body in 8 KB chunks and reports whole percentages, each only when it changes. For
     * example, with total 2,000,000 and 8,192 bytes downloaded, 819,200 / 2,000,000 gives 0.4096,
     * which truncates to 0. At 20,480 bytes the value is 1.024, which gives 1, and that is
     * reported.
     */
    private boolean writeBodyToStream(ResponseBody body, FileOutputStream fileStream) throws IOException {
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = body.byteStream();
            outputStream = new BufferedOutputStream(fileStream);
            byte[] data = new byte[8192 * 1];
            long total = body.contentLength();
            long downloaded = 0;
            // Despite its name, it holds the last percentage reported. Starting at 0 means 0%
            // itself is never reported.
            long lastNotifyTime = 0;
            int count;
            // read returns -1 at end of stream, which ends the loop. Setting the cancel flag also
            // ends it, and the partial data is then judged by the length check below.
            while (!downloadCancelled && (count = inputStream.read(data)) > 0) {
                downloaded += count;
                outputStream.write(data, 0, count);
                long progress = (long) ((downloaded * 100.0 / total));
                if (lastNotifyTime != progress) {
                    notifyDownloadProgress(lastNotifyTime = progress);
                }
            }
            // Flushing first makes the buffered tail reach the file before the length check can
            // delete it. For example, with total 5,000 and downloaded 4,096, the file is deleted
            // and false is returned. An unknown length (-1) skips the check.
            outputStream.flush();
            // A known length must be fully received
            if (total > 0 && (downloaded == 0 || downloaded != total)) {
                context.deleteFile(getApkFileName());
                return false;
            }
            return true;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Queued rather than run inline, so setup's MD5 of the installed APK happens off the calling
     * thread and before any later task on the same executor.
     */
    protected static void init(final Context context) {
        getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getInstance().setup(context);
            }
        });
    }

    /**
     * Status and the cancel flag are written on the worker thread right away. Only the listener
     * call is moved to the main thread.
     */
    private void notifyCheckStart() {
        status = 1;
        downloadCancelled = false;
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener listener = AppUpdate.this.listener;
                    if (listener != null) {
                        listener.onCheckStart();
                    }
                }
            });
        }
    }


    /**
     * Runs inline when already on the main thread, which keeps callback order. Otherwise it posts
     * to handler, which setup must have created.
     */
    private final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private void notifyDownloadFail(final String message, final Throwable throwable) {
        logException(throwable, message);
        status = 6;
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener listener = AppUpdate.this.listener;
                    if (listener != null) {
                        listener.onDownloadFail(message, throwable);
                    }
                }
            });
        }
    }

    private void notifyCheckFail(final String message, final Throwable throwable) {
        logException(throwable, message);
        status = 3;
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener listener = AppUpdate.this.listener;
                    if (listener != null) {
                        listener.onCheckFail(message, throwable);
                    }
                }
            });
        }
    }

    private void notifyCheckSuccess(final boolean hasUpdate) {
        status = 2;
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener listener = AppUpdate.this.listener;
                    if (listener != null) {
                        listener.onCheckSuccess(hasUpdate);
                    }
                }
            });
        }
    }

    /**
     * Logs only when debugging is enabled. It uses as its tag the first stack frame that is not
     * native and whose class name is neither Thread nor exactly AppUpdate. Anonymous inner classes
     * have their own names, so they can become the tag. Log.getStackTraceString returns an empty
     * string for null, which lets log pass plain messages.
     */
    private void logException(Throwable ex, Object... messages) {
        if (!debugEnabled) {
            return;
        }
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTraceElements) {
            if (element.isNativeMethod()) {
                continue;
            }
            if (element.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (element.getClassName().equals(AppUpdate.class.getName())) {
                continue;
            }
            Log.i(element.toString(), Log.getStackTraceString(ex)
                    + Arrays.toString(messages));
            return;
        }
    }

    private void log(Object... messages) {
        logException(null, messages);
    }

    /**
     * Writes the patch, checks its MD5, and runs bspatch with the installed APK as the old file to
     * produce the APK file. It then checks the result against apkFileMd5 and deletes the patch.
     * Any Throwable is caught and yields false, which makes downloadUpdate fall back to a full
     * download.
     */
    private boolean downloadPatchFile(Response response) {
        try {
            log("start download patch file");
            boolean writtenToDiskSuccessfully = writeBodyToStream(response.body(),
                    context.openFileOutput(appInfo.patchFileName, Context.MODE_PRIVATE));
            if (!writtenToDiskSuccessfully) {
                log("download patch file fail");
                return false;
            }
            File patchFile = context.getFileStreamPath(appInfo.patchFileName);
            String fileMd5 = MD5Checksum.digestFileHex(patchFile.getAbsolutePath());
            if (!appInfo.patchFileMd5.equalsIgnoreCase(fileMd5)) {
                log("check patch file md5 fail", appInfo.patchFileMd5, fileMd5);
                boolean delete = patchFile.delete();
                if (!delete) {
                    log("patch file delete fail");
                }
                return false;
            }

            File newFile = context.getFileStreamPath(getApkFileName());
            // Argument order is old file, new file, patch file. Any non-zero result is treated as
            // failure.
            int result = new BsDiffJNI().bspatch(apkSourcePath, newFile.getAbsolutePath(),
                    patchFile.getAbsolutePath());
            if (result != 0) {
                log("patch origion apk fail:" + result);
                boolean delete = patchFile.delete();
                if (!delete) {
                    log("patch file delete fail");
                }
                return false;
            }

            fileMd5 = MD5Checksum.digestFileHex(newFile.getAbsolutePath());
            if (!fileMd5.equalsIgnoreCase(appInfo.apkFileMd5)) {
                log("check new apk  file md5 fail", appInfo.apkFileMd5, fileMd5);
                boolean delete = patchFile.delete() || newFile.delete();
                if (!delete) {
                    log("patch file delete fail");
                }
                return false;
            }

            // The patch is not needed once the new APK has been verified. A failed delete is only
            // logged and does not fail the download.
            boolean delete = patchFile.delete();
            if (!delete) {
                log("patch file delete fail");
            }
            if (!newFile.setExecutable(true, false) || !newFile.setReadable(true, false)) {
                context.deleteFile(getApkFileName());
                log("set apk file executable or readable fail");
                return false;
            }
            return true;
        } catch (Throwable e) {
            logException(e, "download diff apk fail ");

        }
        return false;
    }

    /**
     * Keeps the application context, which lives as long as the process, in the singleton.
     * initialized becomes true only after every step succeeds. Any exception leaves it false, and
     * requestUpdateInfo then refuses to run.
     */
    private void setup(Context appContext) {
        try {
            context = appContext.getApplicationContext();
            deviceIdHash = computeDeviceIdHash(context);
            packageName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            @SuppressWarnings("unused")
            int stringId = applicationInfo.labelRes, iconId = applicationInfo.icon;
            if (iconId != 0) {
                // the icon is currently unused
            }
            if (applicationInfo.labelRes > 0) {
                context.getString(stringId);
            }

            // sourceDir is the path of the installed base APK. Its digest identifies the client
            // build to the server and is the base for patching.
            apkSourcePath = applicationInfo.sourceDir;
            apkMd5 = MD5Checksum.digestFileHex(apkSourcePath);
            handler = new Handler(context.getMainLooper());
            initialized = true;
        } catch (Exception e) {
            logException(e, "init exception ");
        }
    }

    /**
     * Appends ".apk" when it is missing, so "app-2" becomes "app-2.apk" and "app.apk" stays the
     * same. endsWith is case-sensitive, so "APP.APK" becomes "APP.APK.apk".
     */
    private String getApkFileName() {
        return appInfo.apkFileName.endsWith(".apk") ? appInfo.apkFileName : appInfo.apkFileName.concat(".apk");
    }

    /**
     * With no patch revision, this gives the plain version code, for example 57 gives "57".
     * Otherwise the revision is added as ten-thousandths, so 57 and 12 give "57.0012".
     */
    private String getRevisionString() {
        return patchRevision <= 0 ? String.valueOf(versionCode) : String.valueOf(versionCode + patchRevision / 10000.0);
    }

    /**
     * Tries a ver=2 request that may return either a patch or a full APK. If that request fails,
     * it repeats the same query with ver=1 and treats the answer as a full APK.
     */
    private boolean downloadUpdate() {
        try {
            notifyDownloadStart();
            // The read and write timeouts are longer than in the check client, because this one
            // streams whole files.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .build();
            Uri url = Uri.parse(apiUrl + downloadPath);
            // The id matches the %08x form used by the check request. A null siteCode is sent as
            // an empty value.
            String requestUrl = url.buildUpon()
                    .appendQueryParameter("pkgname", packageName)
                    .appendQueryParameter("revision", getRevisionString())
                    .appendQueryParameter("md5", apkMd5)
                    .appendQueryParameter("id", String.format("%08x", deviceIdHash))
                    .appendQueryParameter("apkmd5", apkMd5)
                    .appendQueryParameter("SystemVersion", Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE)
                    .appendQueryParameter("siteCode", siteCode == null ? "" : siteCode)
                    .toString();
            url = Uri.parse(requestUrl);
            Request httpRequest = new Request.Builder()
                    .url(url.buildUpon().appendQueryParameter("ver", String.valueOf(2)).toString())
                    .build();
            Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(httpRequest));
            // 当没有下载最新的补丁,会下载全量安装包。
            try {
                // ResponseBody.contentType() can be null. The resulting exception is caught below,
                // which leads to the ver=1 retry, as does any content type other than the two
                // matched here.
                String contentType = response.body().contentType().toString();
                log("ver:2 ", contentType);
                if ("application/x-patch".equalsIgnoreCase(contentType)) {
                    boolean downloadPatchFile = downloadPatchFile(response);
                    if (downloadPatchFile) {
                        notifyDownloadSuccess();
                        return true;
                    }
                } else if ("application/vnd.android.package-archive".equalsIgnoreCase(contentType)) {
                    boolean downloadApkFile = downloadApkFile(response);
                    if (downloadApkFile) {
                        notifyDownloadSuccess();
                        return true;
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The ver=1 response is passed to downloadApkFile whatever its content type. Only its
            // MD5 check decides success.
            url = Uri.parse(requestUrl);
            httpRequest = new Request.Builder()
                    .url(url.buildUpon().appendQueryParameter("ver", String.valueOf(1)).toString())
                    .build();
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(httpRequest));
            boolean downloadApkFile = downloadApkFile(response);
            if (downloadApkFile) {
                notifyDownloadSuccess();
                return true;
            }
            // This path has no exception to report, so the listener receives a null throwable.
            notifyDownloadFail("App download fail  ", null);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyDownloadFail("App download exception ", e);
        }
        return false;
    }

    /**
     * While setup has not finished, it sets status to -1 and returns without notifying the
     * listener. Otherwise it posts the device details as a form, parses the reply into appInfo,
     * and reports the hasUpdate flag.
     */
    private boolean requestUpdateInfo() {
        try {
            if (!initialized) {
                log("app update  is initializing");
                this.status = -1;
                return false;
            }
            notifyCheckStart();
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Every value is quoted, so the server receives, for example, "\"57\"" for the
            // revision. The parameters field is always an empty string.
            FormBody requestBody = new FormBody.Builder()
                    .add("packageName", quote(packageName))
                    .add("revision", quote(getRevisionString()))
                    .add("sdkint", quote(Build.VERSION.SDK_INT))
                    .add("clientApkMd5", quote(apkMd5))
                    .add("deviceId", quote(String.format("%08x", deviceIdHash)))
                    .add("parameters", quote(null))
                    .add("siteCode", quote(siteCode))
                    .build();
            Request httpRequest = new Request.Builder()
                    .url(apiUrl + checkPath)
                    .post(requestBody)
                    .build();
            // The whole body is read into a string. Text that is not a JSON object makes
            // AppInfo.parse throw, which is reported through notifyCheckFail.
            String response = FirebasePerfOkHttpClient.execute(httpClient.newCall(httpRequest))
                    .body().string();
            log(response);
            appInfo = AppInfo.parse(response);
            if (appInfo != null) {
                notifyCheckSuccess(appInfo.hasUpdate);
                return true;
            }
            notifyCheckFail("App update check response data error " + response, null);
        } catch (Throwable e) {
            notifyCheckFail("App update check exception", e);
        }
        return false;
    }

    /**
     * One shared instance per task type. The executor may run the same runnable many times.
     */
    final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            requestUpdateInfo();
        }
    };
    final Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            downloadUpdate();
        }
    };

    /**
     * Status 4 is set even with no listener, because checkForUpdate and startDownload read it to
     * avoid queueing another task during a download.
     */
    private void notifyDownloadStart() {
        status = 4;
        if (listener == null) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppUpdateListener listener = AppUpdate.this.listener;
                if (listener != null) {
                    listener.onDownloadStart();
                }
            }
        });
    }

    /**
     * Progress 100 and success are delivered in one main-thread task, so the listener sees them
     * together and in this order.
     */
    private void notifyDownloadSuccess() {
        status = 5;
        if (listener == null) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppUpdateListener listener = AppUpdate.this.listener;
                if (listener != null) {
                    listener.onDownloadProgress(100);
                    listener.onDownloadSuccess();
                }
            }
        });
    }

    public AppUpdate setListener(AppUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUpdate setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
        return this;
    }

    public AppUpdate setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    /**
     * Throws when apiUrl is null or empty. While a check (1) or download (4) is in progress, the
     * call does nothing.
     */
    public void checkForUpdate() {
        if (TextUtils.isEmpty(apiUrl)) {
            throw new NullPointerException("The ApiUrl can not  be  null! ");
        }
        if (status != 1 && status != 4) {
            executor.execute(checkRunnable);
        }
    }

    /**
     * Returns null before setup or a check, or when the file is absent. Unlike isAppDownloaded, it
     * does not verify the file's MD5.
     */
    public Uri getApkUri() {
        if (appInfo == null || context == null) {
            return null;
        }
        File file = context.getFileStreamPath(getApkFileName());
        if (!file.exists()) {
            return null;
        }
        return FileProviderUtil.getUriFile(context, file);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    protected Executor getExecutor() {
        return executor;
    }

    /**
     * Recomputes the file's MD5 on every call, which reads the whole APK. Any exception is logged
     * and yields false.
     */
    public boolean isAppDownloaded() {

        boolean result = false;
        try {
            if (appInfo == null) {
                return false;
            }
            File file = context.getFileStreamPath(getApkFileName());
            if (!file.exists()) {
                return false;
            }
            String fileMd5 = MD5Checksum.digestFileHex(file.getAbsolutePath());
            result = appInfo.apkFileMd5.equalsIgnoreCase(fileMd5);
        } catch (Throwable ex) {
            logException(ex, "is app downloaded exception");
        }
        return result;
    }

    /**
     * Requires a check that reported an update and ignores calls during a download. The task runs
     * on the executor after any check already queued.
     */
    public void startDownload() {
        if (appInfo == null || !appInfo.hasUpdate) {
            return;
        }
        if (status == 4) {
            return;
        }
        executor.execute(downloadRunnable);
    }
}
