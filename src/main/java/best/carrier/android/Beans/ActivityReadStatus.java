/*
 * Data holder carrying a single integer unread indicator, using the values noted on the field.
 */
package best.carrier.android.Beans;

public class ActivityReadStatus {
	public int unread;//1：未读，0：已读
}
