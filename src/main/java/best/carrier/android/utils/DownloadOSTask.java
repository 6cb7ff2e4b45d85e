/*
 * Downloads an update package in the background and hands it to the system installer. onPreExecute
 * shows a non-cancelable dialog, doInBackground streams the URL to a fixed file in the app's files
 * directory while publishing percent progress, and onPostExecute either dismisses the dialog on
 * failure or opens the file through a FileProvider URI and then calls exitApp on the context. The
 * context field is shared by every step.
 */
package best.carrier.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ixvoro.android.appupdate.FileProviderUtil;

import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Desc: 异步更新版本
 */

public class DownloadOSTask extends AsyncTask<String, Integer, String>
{
    private Context context;
    ProgressDialog  progressDialog;

    public DownloadOSTask(Context ctx)
    {
        context = ctx;
    }

    private String getMimeType(File file) {
        String ret = "";
        String path = file.getName();
        // The extension is everything after the last dot, so "best_youhuo_driver.apk" gives "apk";
        // a name with no dot yields the whole name, because lastIndexOf returns -1.
        String ext = path.substring(path.lastIndexOf(".")+1,path.length()).toLowerCase();
        if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid") ||
                ext.equals("xmf") || ext.equals("ogg") || ext.equals("wav")) {
            ret = "audio";
        }else if(ext.equals("3gp") || ext.equals("mp4")) {
            ret = "video";
        }else if(ext.equals("jpg") || ext.equals("gif") ||
                ext.equals("png") || ext.equals("jpeg") || ext.equals("bmp")) {
            ret = "image";
        }else if(ext.equals("apk")) {
            ret = "application/vnd.android.package-archive";
        }else {
            ret = "*";
        }
        if (!ext.equals("apk")) ret += "/*";
        return ret;
    }

    protected String downloadFile(String... sUrl)
    {
        InputStream input = null;
        OutputStream output = null;
        try
        {
            URL url = new URL(sUrl[0]);
            URLConnection connect = url.openConnection();

            // ask for an uncompressed body so the content length is the file size
            connect.setRequestProperty("Accept-Encoding", "identity");

            // The result is -1 when the server sends no length, which disables the completeness
            // check below.
            int lenghtOfFile = connect.getContentLength();

            input = connect.getInputStream();

            byte data[] = new byte[1024];

            int total = 0;
            int count;

            output = new FileOutputStream(context.getFilesDir().getPath() + "/best_youhuo_driver.apk");

            System.out.println("开始读文件");
            while((count = input.read(data)) != -1)
            {
                output.write(data, 0, count);
                total += count;
                // The percent is computed as a float before truncation, e.g. 512 of 1024 bytes
                // gives 50.
                publishProgress((int)(((float)total / lenghtOfFile) * 100));
            }
            System.out.println("读文件完毕");
            // A body shorter than the reported length returns null, so a truncated file is never
            // installed.
            if (lenghtOfFile > 0 && total != lenghtOfFile)
                return null;
        }
        catch(Exception e)
        {
            Logger.error("DownloadOSTask", e.getMessage());
            return null;
        }
        finally
        {
            try
            {
                if(output != null)
                    output.close();

                if(input != null)
                    input.close();
            }
            catch (IOException ex)
            {
                Logger.error("DownloadOSTask", ex.getMessage());
            }
        }

        // Only the name relative to the files directory is returned; installApk prepends that
        // directory again, so this name must match the one opened for writing.
        return "/best_youhuo_driver.apk";
    }

    protected void installApk(String fileName)
    {
        super.onPostExecute(fileName);

        File file = new File(context.getFilesDir().getPath() + fileName);
        Intent i = new Intent();
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets it
        // open the content URI.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction(Intent.ACTION_VIEW);
        String type = getMimeType(file);
        i.setDataAndType(FileProviderUtil.getUriFile(context, file), type);
        context.startActivity(i);

        // The app exits right after launching the installer.
        if(context instanceof BaseActivity)
        {
            ((BaseActivity)context).exitApp();
        }
        else if(context instanceof HomeActivity)
        {
            ((HomeActivity)context).exitApp();
        }
    }

    protected void updateProgress(Integer... progress)
    {
        super.onProgressUpdate(progress);

        // The dialog stays indeterminate; only its message text shows the percentage.
        progressDialog.setMessage("下载中" + progress[0] + "%");
    }

    @Override
    protected String doInBackground(String... sUrl)
    {
        return downloadFile(sUrl);
    }

    @Override
    protected void onPostExecute(String result)
    {
        if (result == null)
        {
            progressDialog.dismiss();
            return;
        }
        installApk(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // Created on the UI thread before background work starts, so progress and completion
        // callbacks always find a dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在更新，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... progress)
    {
        updateProgress(progress);
    }
}
