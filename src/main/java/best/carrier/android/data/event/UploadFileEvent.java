package best.carrier.android.data.event;

/**
 * Pairs a local path with the uploaded file's id, so a receiver can match the two.
 */
public class UploadFileEvent {
    public String filePath;
    /**
     * Id the server gave the uploaded file.
     */
    public String mFileId;
}
