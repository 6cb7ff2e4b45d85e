/*
 * Holds one file id, null until set.
 */
package best.carrier.android.data.beans;

public class FileInfo {
    public String mFileId = null; //文件id;
}
