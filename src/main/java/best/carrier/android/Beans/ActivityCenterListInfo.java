/*
 * Plain data holder for one activity-center entry, with read flag, link, status and text fields.
 */
package best.carrier.android.Beans;

public class ActivityCenterListInfo {
	public boolean read;
	public String link;
	public String activityStatus;
	public String title;
	public String description;
	public String text;
	public int id;
}
