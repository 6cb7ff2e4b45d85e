/*
 * Callback pair through which UploadFileTask reports an upload's outcome.
 */
package best.carrier.android.View.photocrop;

/**
 * 上传结果回调接口
 */
public interface UploadListener{
    /**
     * photoName is the name given to the task, and photoId is the server-side file id.
     */
    void uploadSuccess(String photoName, String photoId);
    void uploadFailed();
}
