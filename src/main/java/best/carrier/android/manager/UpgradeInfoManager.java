/*
 * Stores two version strings, a tag version and a new version, in the "carrier_upgrade_info"
 * preferences file. It works through one lazily created instance that takes the application
 * context from BestApp. Each setter commits at once, and each getter returns "" when nothing was
 * stored.
 */
package best.carrier.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import best.carrier.android.BestApp;

public class UpgradeInfoManager {

	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * The holder class is initialised only on the first getInstance call, and the JVM runs class
	 * initialisation once even when several threads call it.
	 */
	private static class SettingManagerHolder {
		private static final UpgradeInfoManager instance = new UpgradeInfoManager();
	}

	private UpgradeInfoManager() {
		init(BestApp.getInstance().getApplicationContext());
	}

	public static UpgradeInfoManager getInstance() {
		return SettingManagerHolder.instance;
	}

	private void init(Context context) {
		if (context != null)
			this.context = context.getApplicationContext();
		@SuppressWarnings("all")
        int mode = android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        preferences =
				this.context.getSharedPreferences("carrier_upgrade_info", mode);
		editor = preferences.edit();
	}

	public void setTagVersion(String version) {
		editor.putString("tag_version",version).commit();
	}

	public String getTagVersion() {
		return preferences.getString("tag_version", "");
	}

	public void setNewVersion(String version) {
		editor.putString("new_version",version).commit();
	}

	public String getNewVersion() {
		return preferences.getString("new_version", "");
	}

}
