/*
 * Collects device and phone helpers: placing calls, clipboard copy and read, device identifiers,
 * network type checks, sound playback and vibration. Calls that touch protected data first go
 * through checkSelfPermission, which grants everything below Android M. Most methods catch any
 * exception, log it and fall back to null, 0, false or "unknown". The clipboard, connectivity and
 * telephony managers, the vibrator and the media player are kept in fields and reused, so each one
 * comes from the Context of the first call that created it.
 */
package com.ixvoro.android.kit.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.PermissionChecker;

/**
 * Android手机相关工具类
 *
 */
public class PhoneKit extends BestKit {

    /**
     * Package-private, so instances can only be created from within this package.
     */
    PhoneKit() {
    }

    /**
     * 拨号
     *
     * @param context     Context，避免出现无法拨打电话的情况时，需要弹出拨号界面用于手动输入拨号，故需要Context实例
     * @param phoneNumber 电话号码
     */
    public void call(Context context, String phoneNumber) {

        // The number passes through string().toNonNull before the tel: scheme is added, so the URI
        // string always starts with tel:.
        String desPhoneNum = "tel:" + string().toNonNull(phoneNumber);
        // With CALL_PHONE granted, or on any version below Android M, the call is placed directly;
        // otherwise the dialer opens with the number filled in and the user places the call.
        if (checkSelfPermission(context, Manifest.permission.CALL_PHONE)) {
            // 直接拨打电话
            try {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(desPhoneNum));
                // NEW_TASK lets startActivity work when the Context is not an Activity, such as an
                // application or service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                logger().log(e);
            }
        } else {
            // 弹出电话拨号界面
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(desPhoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                logger().log(e);
            }
        }

    }

    /**
     * Returns true only if every listed permission is granted, and the first denied one ends the
     * loop with false. Below Android M it returns true without checking anything, and with no
     * permissions passed it also returns true.
     */
    public boolean checkSelfPermission(Context context, String... permissions) {
        if (isAndroidM()) {
            for (String item : permissions) {
                if (PermissionChecker.checkSelfPermission(context, item) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean copyText(Context context, CharSequence text) {
        try {
            ClipboardManager manager = getClipboardManager(context);
            // The clip gets an empty label, so its content is the text alone.
            ClipData data = ClipData.newPlainText("", text);
            manager.setPrimaryClip(data);
            return true;
        } catch (Exception e) {
            logger().log(e);
            return false;
        }
    }

    public String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            logger().log(e);
        }
        // A failed or empty lookup is reported as "unknown" rather than null.
        return isEmpty(androidId) ? "unknown" : androidId;
    }

    /**
     * Fetched once and cached, so later calls return the same manager whatever Context they pass.
     * If getSystemService gives null, the field stays null and the lookup is tried again on the
     * next call.
     */
    public ClipboardManager getClipboardManager(Context context) {
        if (isNull(clipboardManager)) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        return clipboardManager;
    }

    /**
     * 读取剪切板文本数据
     *
     * @param context
     * @return caution: item.getText() may return null
     */
    public CharSequence getClipboardText(Context context) {
        // Returns null when there is no manager, no clip is set, or the clip has no items;
        // otherwise only the first item's text is read.
        ClipboardManager manager = getClipboardManager(context);
        if (manager == null) {
            return null;
        }

        ClipData data = manager.getPrimaryClip();
        if (data == null || data.getItemCount() == 0) {
            return null;
        }

        ClipData.Item item = data.getItemAt(0);
        return item.getText();
    }

    public ConnectivityManager getConnectivityManager(Context context) {
        if (isNull(connectivityManager)) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        return connectivityManager;
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId(Context context) {
        try {
            // Without READ_PHONE_STATE the result is null, and any exception from the telephony
            // call is logged and also gives null.
            return checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ?
                    getTelephonyManager(context).getDeviceId() : null;
        } catch (Exception e) {
            logger().log(e);
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public String getIMSI(Context context) {
        try {
            // Uses the same permission gate as getDeviceId and returns the subscriber id or null.
            return checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ?
                    getTelephonyManager(context).getSubscriberId() : null;
        } catch (Exception e) {
            logger().log(e);
            return null;
        }
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public String getModel() {
        return android.os.Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public int getPhoneType(Context context) {
        try {
            // 0 is TelephonyManager.PHONE_TYPE_NONE, returned when the permission is missing or
            // the lookup throws.
            return checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ?
                    getTelephonyManager(context).getPhoneType() : 0;
        } catch (Exception e) {
            logger().log(e);
            return 0;
        }
    }

    public int getSdk() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressLint("MissingPermission")
    public String getSerial(Context context) {
        String serial = null;
        try {
            // Before Android O the serial is a plain Build field. From O on it needs
            // READ_PHONE_STATE and Build.getSerial; without that permission serial stays null and
            // becomes "unknown" below.
            if (!isAndroidO()) {
                serial = android.os.Build.SERIAL;
            } else {
                if (checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    serial = Build.getSerial();
                }
            }
        } catch (Exception e) {
            logger().log(e);
        }
        return isEmpty(serial) ? "unknown" : serial;
    }

    public TelephonyManager getTelephonyManager(Context context) {
        // Cached like the other managers and shared by getDeviceId, getIMSI, getPhoneType and
        // hasSIM.
        if (isNull(telephonyManager)) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        return telephonyManager;
    }

    /**
     * 获取手机当前的系统版本
     *
     * @return
     */
    public String getVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getWifiMac(Context context) {
        String address = null;
        try {
            // The Wi-Fi service is fetched through the application context rather than the given
            // context.
            WifiManager manager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // If the manager is missing or ACCESS_WIFI_STATE is denied, address stays null;
            // "unknown" is returned only when something throws.
            if (manager != null && checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                address = manager.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
            address = "unknown";
            logger().log(e);
        }
        return address;
    }

    public boolean hasSIM(Context context) {
        try {
            // Only SIM_STATE_READY counts, so absent, locked or not-yet-loaded SIM states all give
            // false.
            return getTelephonyManager(context).getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            logger().log(e);
            return false;
        }
    }

    /**
     * Each isAndroidX check is true for that API level and every later one; for example,
     * isAndroidM is also true on O.
     */
    public boolean isAndroidL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isAndroidN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public boolean isAndroidO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public boolean isMobile(Context context) {
        try {
            // Only the active network is checked, and it must be connected and of mobile type. A
            // null active network means no connection and gives false.
            NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            logger().log(e);
            return false;
        }
    }

    public boolean isNetConnected(Context context) {
        try {
            NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
            // Any connected active network counts, whatever its type.
            return info != null && info.isConnected();
        } catch (Exception e) {
            logger().log(e);
            return false;
        }
    }

    public boolean isWifi(Context context) {
        try {
            NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            logger().log(e);
            return false;
        }
    }

    public void play(Context context, int resId) {
        try {
            // Stops and releases the previous sound first, so only one player is held at a time
            // and a new sound cuts off the old one.
            if (isNonNull(player)) {
                player.stop();
                player.release();
            }
        } catch (Throwable e) {
            logger().log(e);
        }
        // The field is cleared even if stop or release threw, so the old player is never left
        // referenced.
        player = null;
        try {
            // If MediaPlayer.create returns null for a resource it cannot play, the start call
            // throws and is logged, and player stays null.
            player = MediaPlayer.create(context, resId);
            player.start();
        } catch (Throwable e) {
            logger().log(e);
        }
    }

    public void vibrate(Context context, long milliseconds) {
        try {
            // The vibrator is fetched on first use and kept; if the service is null, the call does
            // nothing.
            if (isNull(vibrator)) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (isNonNull(vibrator)) {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * Service handles are cached by the getters above, and each is filled on its first request.
     */
    private ClipboardManager clipboardManager;

    private ConnectivityManager connectivityManager;

    /**
     * The single player that play releases before starting another.
     */
    private MediaPlayer player;

    private TelephonyManager telephonyManager;

    private Vibrator vibrator;
}
