/*
 * Background task that writes a bitmap to a JPEG in the app cache dir and uploads it, with the
 * photo name, description and type, to the static file upload URL. It then reports the outcome to
 * an optional UploadListener. FileImageUpload fills mFileInfo during the upload, and its file id
 * is handed on when the upload succeeds. The listener callbacks made here run on the background
 * thread, not the UI thread.
 */
package best.carrier.android.widgets.photocrop;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import best.carrier.android.BestApp;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.data.beans.FileInfo;
import best.carrier.android.utils.FileImageUpload;
import best.carrier.android.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class UploadFileTask extends AsyncTask<String, Void, String> {
    /**
     * Built once at class load from the proxy config's base value, so a later config change does
     * not alter it.
     */
    public static final String requestURL = AppProxyFactory.getProxy().getConfig().getValue() + "v1/static_file/upload";
    private Bitmap mBitmap;
    private FileInfo mFileInfo;
    private String mPhotoName;
    private String mPhotoDes;
    private UploadListener mUploadListener;
    private int mType;

    public UploadFileTask(final Bitmap bitmap, final String photoName, final String photoDes,
                          UploadListener uploadListener, int type) {
        this.mPhotoName = photoName;
        this.mPhotoDes = photoDes;
        this.mType = type;
        this.mBitmap = bitmap;
        this.mFileInfo = new FileInfo();
        this.mUploadListener = uploadListener;
    }

    private File getFile(final Bitmap bitmap) {
        // Every task writes the same cache file name, so each write replaces the previous
        // bitmap.jpg.
        final File file = new File(BestApp.getInstance().getCacheDir(), "bitmap.jpg");
        try {
            final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps full JPEG quality; any exception while writing leads to a toast
            // and a null return.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            Logger.error("UploadFileTask", e.getMessage());
            //内存不够
            BestApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppInfo.showToastWithContext(BestApp.getInstance(),"存储空间可能不够，请清理内存后重试");
                }
            });
            return null;
        }
        return file;
    }

    @Override
    protected String doInBackground(String... params) {
        final File file = getFile(mBitmap);
        if (file == null) {
            AppInfo.showToastWithContext(BestApp.getInstance().getApplicationContext(), "请释放手机内存后重试");
            return null;
        }
        String result = FileImageUpload.upload(file, requestURL, mPhotoName, mPhotoDes, mFileInfo,mType, mUploadListener);
        // "0" means failure and "1" success; any other string, including null, calls neither
        // callback but is still returned.
        if(mUploadListener != null && "0".equals(result)){
            mUploadListener.uploadFailed();
        }else if(mUploadListener != null && "1".equals(result)){
            mUploadListener.uploadSuccess(mPhotoName,mFileInfo.mFileId);
        }
        return result;
    }
}
