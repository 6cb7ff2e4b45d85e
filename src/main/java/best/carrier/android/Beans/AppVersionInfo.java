/*
 * Plain data holder describing an app version: identifiers, download url, description, and flags
 * for whether a newer version exists and whether updating is forced.
 */
package best.carrier.android.Beans;

public class AppVersionInfo {
	public String versionCode;
	public String platform;
	public String file_id;
	public String url;
	public String versionId;
	public String type;
	public String time;
	public String version;
	public String description;
	public boolean newVersionFlag;
	public boolean forceUpdateFlag;
}
