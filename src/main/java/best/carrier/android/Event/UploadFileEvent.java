package best.carrier.android.Event;

public class UploadFileEvent {
    public String filePath;
}
