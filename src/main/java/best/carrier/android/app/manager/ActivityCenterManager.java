/*
 * Persists one activity-center advertisement and an activity time string in the
 * "activity_center_info" preferences file through a lazily created singleton. One Editor is
 * created at construction and reused by every method. Each write commits immediately, so values
 * are on disk when the call returns. Reads return empty strings for anything never saved or since
 * cleared.
 */
package best.carrier.android.app.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import best.carrier.android.BestApp;
import best.carrier.android.data.beans.ActivityInfo;

public class ActivityCenterManager {

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private ActivityCenterManager() {
        initPreferences(BestApp.getInstance().getApplicationContext());
    }

    private void initPreferences(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        // Above API level 8 the file is opened with MODE_MULTI_PROCESS, so other processes of the
        // app reread it instead of using a cached copy.
        int mode = (Build.VERSION.SDK_INT > 8) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        preferences = this.context.getSharedPreferences("activity_center_info", mode);
        editor = preferences.edit();
    }

    private static class SettingManagerHolder {
        /**
         * The holder class defers construction until the first getInstance call, and class
         * initialization ensures that construction happens once.
         */
        private static final ActivityCenterManager instance = new ActivityCenterManager();
    }

    public static ActivityCenterManager getInstance() {
        return SettingManagerHolder.instance;
    }

    public void clearAdvertisement() {
        editor.putString("activity_activityPhoto", "").commit();
        editor.putString("activity_id", "").commit();
        editor.putString("activity_link", "").commit();
        editor.putString("activity_photoHeight", "").commit();
        editor.putString("activity_photoWidth", "").commit();
        // clear removes every key in the file, including the saved activity time, so after this
        // commit the file is empty and every getter returns "".
        editor.clear();
        editor.commit();
    }

    public void saveAdvertisement(ActivityInfo.Advertisement advertisement) {
        // Each field is committed on its own, so the five fields are written one after another
        // rather than as one batch.
        editor.putString("activity_activityPhoto", advertisement.activityPhoto).commit();
        editor.putString("activity_id", advertisement.id).commit();
        editor.putString("activity_link", advertisement.link).commit();
        editor.putString("activity_photoHeight", advertisement.photoHeight).commit();
        editor.putString("activity_photoWidth", advertisement.photoWidth).commit();
    }

    public void saveActivityTime(String time) {
        editor.putString("activity_time", time).commit();
    }

    public ActivityInfo.Advertisement getAdvertisement() {
        ActivityInfo.Advertisement advertisement = new ActivityInfo.Advertisement();
        advertisement.activityPhoto = preferences.getString("activity_activityPhoto", "");
        advertisement.id = preferences.getString("activity_id", "");
        advertisement.link = preferences.getString("activity_link", "");
        advertisement.photoHeight = preferences.getString("activity_photoHeight", "");
        advertisement.photoWidth = preferences.getString("activity_photoWidth", "");
        return advertisement;
    }

    public String getActivityTime() {
        return preferences.getString("activity_time", "");
    }

}
