/*
 * Holds one file id, null until set.
 */
package best.carrier.android.Beans;

public class FileInfo {
	public String mFileId = null;
}
