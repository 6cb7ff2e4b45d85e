/*
 * Holds the update decision parsed from a check service's JSON reply. It records whether an update
 * exists and whether it is forced, a description, and the file names and MD5 digests of the full
 * APK and of a patch.
 */
package com.ixvoro.android.appupdate;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AppInfo {

    public boolean hasUpdate;
    public boolean forceUpdate;

    public String description;

    public String apkFileName;
    public String apkFileMd5;
    public String patchFileName;
    public String patchFileMd5;


    AppInfo() {
    }


    /**
     * Missing keys fall back to org.json defaults: false for the flags and an empty string for the
     * text fields. Text that is not a JSON object throws JSONException to the caller, which
     * reports it as a failed check.
     */
    public static AppInfo parse(String responseData) throws JSONException {
        AppInfo appInfo = new AppInfo();
        JSONObject response = new JSONObject(new JSONTokener(responseData));
        appInfo.hasUpdate = response.optBoolean("hasupdate");
        appInfo.forceUpdate = response.optBoolean("forceupdate");
        response.optBoolean("backgroudupdate");
        appInfo.description = response.optString("description");
        appInfo.apkFileName = response.optString("apkfilename");
        appInfo.apkFileMd5 = response.optString("apkfilemd5");
        appInfo.patchFileName = response.optString("patchfilename");
        appInfo.patchFileMd5 = response.optString("patchfilemd5");
        response.optLong("apkfilelength");
        response.optLong("patchfilelength");
        response.optInt("serverflag");
        response.optString("servermessage");

        response.optString("publishdate");
        response.optDouble("currentrevision", 0);
        return appInfo;
    }
}
