/*
 * Uploads a Bitmap as a JPEG to the static-file upload endpoint on a background thread. The
 * constructor shows a waiting indicator when given a BaseActivity. doInBackground writes the
 * bitmap to a cache file and passes it, with the photo name, description and type, to
 * FileImageUpload. It then deletes the file and reports the outcome to the UploadListener, and
 * onPostExecute hides the indicator. Listener callbacks run on the background thread. A result of
 * "1" means success, "0" failure, and null that the file could not be written.
 */
package best.carrier.android.View.photocrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.FileInfo;
import best.carrier.android.BestApp;
import best.carrier.android.Utils.FileImageUpload;
import best.carrier.android.Utils.Logger;
import best.carrier.android.common.app.AppProxyFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传文件任务
 */
public class UploadFileTask extends AsyncTask<String, Void, String> {

    /**
     * The URL is built once, when the class is first loaded. A proxy with a config must therefore
     * be registered through AppProxyFactory before this class is used. The host URL has to end
     * with a slash, since the path is appended directly.
     */
    public static final String requestURL = AppProxyFactory.getProxy().getAppConfig().getApiHostUrl() + "v1/static_file/upload";

    private UploadListener mUploadListener;

	private Activity context = null;
	private Bitmap mBitmap;

	private String mPhotoName;
	private String mPotoDes;
	private FileInfo mFileInfo;
	private int mType;

	/**
	 * The parameter named path is the Bitmap to upload; type is passed through unchanged to
	 * FileImageUpload.
	 */
	public UploadFileTask( Activity context, Bitmap path, String photoname, String photodes, UploadListener uploadListener, int type)
	{
		this.context = context;
		mPhotoName = photoname;
		mPotoDes = photodes;
		mType = type;
		mBitmap = path;
		mFileInfo = new FileInfo();
        mUploadListener = uploadListener;
		if( context instanceof BaseActivity ){
			( (BaseActivity)context ).showWaiting( "上传中..." );
		}
	}

    private File getFile(Bitmap bitmap) {
        // Every task writes to the same file name, overwriting whatever the last task left there.
        File fFile = new File( BestApp.getInstance().getCacheDir(), "bitmap.jpg" );
        try {
            BufferedOutputStream stream = new BufferedOutputStream( new FileOutputStream( fFile ) );
            // Quality 100 keeps the JPEG at maximum quality, at the cost of file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream );
            stream.flush();
            stream.close();
        } catch (Exception e) {
            Logger.error( "UploadFileTask", e.getMessage() );
            // The toast is posted to the current activity's UI thread because this method runs
            // inside doInBackground.
            BestApp.getInstance().getCurrentActivity().runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    AppInfo.showToast(BestApp.getInstance(), "存储空间可能不够，请清理内存后重试");
                }
            });
            fFile = null;
        }

        return fFile;
    }

    @Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground( String... path ) {
		String ret;
		File file = getFile( mBitmap );
        // When no file could be written, the result is null and neither listener method is called.
        if( file == null ){
            AppInfo.showToast( BestApp.getInstance().getApplicationContext(), "请释放手机内存后重试" );
            ret = null;
        }else{
            ret = FileImageUpload.uploadFile(file, requestURL, mPhotoName, mPotoDes, mFileInfo, mType);
            // The temporary file is deleted whatever the upload returned.
            file.delete();
            // Return values other than "0" and "1" trigger no callback. On success the id comes
            // from mFileInfo, the object handed to uploadFile.
            if( mUploadListener != null && "0".equals( ret ) ){
                mUploadListener.uploadFailed();
            }else if( mUploadListener != null && "1".equals( ret ) ){
                mUploadListener.uploadSuccess(mPhotoName, mFileInfo.mFileId);
            }
        }

		return ret;
	}
	
	/**
	 * 获取文件大小
	 * @param file
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("resource")
	private long getFileSize( File file ) throws IOException{
		// The size is taken from FileInputStream.available(), and is 0 on a read error. A missing
		// file is created empty and reported as size 0.
		long size = 0;
		// 取得当前文件大小
		if( file.exists() ){  
			FileInputStream fis = null;
			try {
				fis = new FileInputStream( file );

				size = fis.available();
			} catch (Exception e) {
                Logger.error( "UploadFileTask", e.getMessage() );
			}finally{
				if(fis!=null)fis.close();
			}
		} else {  
			file.createNewFile();  
			Log.e("获取文件大小", "文件不存在!");  
		} 
		
		return size;
	}
	

	@Override
	protected void onPostExecute( String result ) {
		// job done, hideWaiting the progress dialog
		( (BaseActivity)context ).hideWaiting();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate( Void... progress ) {
	}
}
