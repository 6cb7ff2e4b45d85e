/*
 * Supplies the device identifier used in request user agents. A custom ID, once set, takes
 * precedence; an empty custom ID falls back to the telephony device ID. That ID in turn falls back
 * to a fixed constant when the platform returns none.
 */
package best.carrier.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import best.carrier.android.BestApp;

/**
 * 手持终端的基本功能函数类
 */
public class PhoneFunc {

    /**
     * 获取手机设备 DEVICE_ID
     */
    public static String getDeviceId2() {
        final Context context = BestApp.getInstance().getApplicationContext();

        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = phone.getDeviceId();
        if (TextUtils.isEmpty(device_id)) {
            // Applies when TelephonyManager returns null or an empty string.
            device_id = "101010101010103";
        }
        return device_id;
    }

    /**
     * Shared static state; it stays empty until setCustomDeviceId is called.
     */
    private static String customDeviceId = "";//自定义的设备Id

    /**
     * 设置自定义的设备Id
     */
    public static void setCustomDeviceId(String deviceId){
        customDeviceId = deviceId;
    }

    /**
     * 获取自定义或者默认的设备Id
     */
    public static String getCustomOrDeviceId(){
        String deviceId = customDeviceId;
        // Null and "" both count as unset here.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = getDeviceId2();
        }
        return deviceId;
    }
}
