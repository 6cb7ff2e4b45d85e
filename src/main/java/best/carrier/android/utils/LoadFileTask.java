/*
 * Background download task that POSTs to a configured base URL plus a path and hands the response
 * stream to a listener. onPreExecute shows a modal, indeterminate progress dialog. doInBackground
 * opens the connection through openStream. onPostExecute dismisses the dialog and calls either
 * LoadFileSuccess or LoadFileFail. The stream is passed on unread and never closed here, so the
 * listener owns it.
 */
package best.carrier.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.app.manager.UserManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class LoadFileTask extends AsyncTask<String, Integer, InputStream>
{
    private Context context;
    ProgressDialog  progressDialog;
    private ILoadFileListener listener;

    /**
     * Keeps the context for the progress dialog and the listener for the result; the path to fetch
     * comes from the execute arguments.
     */
    public LoadFileTask(Context ctx, String strFileUrl, ILoadFileListener listener)
    {
        context = ctx;
        this.listener = listener;
    }

    /**
     * Same SSL setup as FileImageUpload: installs a process-wide default factory and only logs
     * failures.
     */
    public static void initSslContext()
    {
        try
        {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        }
        catch (Exception e)
        {
            Logger.error("LoadFileTask",e.getMessage());
        }
    }

    /**
     * Returns the open response stream for status 200 and null in every other case. For example, a
     * 404 is logged by its code, and an empty params array throws an index exception that the
     * general catch logs.
     */
    protected InputStream openStream(String... params)
    {
        try
        {
            HttpURLConnection http;
            // The final URL is the proxy config value with params[0] appended as a plain string.
            String url = AppProxyFactory.getProxy().getConfig().getValue();
            url += params[0];
            URL realUrl = new URL(url);
            if(realUrl.getProtocol().toUpperCase().equals("HTTPS"))
            {
                initSslContext();
                HttpsURLConnection https = (HttpsURLConnection) realUrl.openConnection();
                http = https;
            }
            else
            {
                http= (HttpURLConnection) realUrl.openConnection();
            }

            http.setRequestProperty("useragent", Utils.getAppVersionName() + ";" + Build.MODEL +
                    ";Android/" + Build.VERSION.RELEASE + ";WIFI;" + PhoneFunc.getCustomOrDeviceId());

            http.setRequestProperty("access-token", UserManager.getInstance().getToken());
            http.setRequestProperty("Content-Type", "application/json");
            http.setRequestMethod("POST");
            http.setRequestProperty("Charset", "UTF-8");
            http.setDoInput(true);
            // Only a 5-second connect timeout is set, and no request body is written before
            // connect.
            http.setConnectTimeout(5000);
            http.connect();

            int responseCode = http.getResponseCode();
            if(responseCode == 200) {
                InputStream inputStream = http.getInputStream();
                return inputStream;
            }else {
                Logger.error("LoadFileTask", "response code " + responseCode);
            }

        }
        catch (IOException e)
        {
            Logger.error("LoadFileTask",e.getMessage());
        }
        catch (Exception ex) {
            Logger.error("LoadFileTask",ex.getMessage());
        }

        return null;
    }

    /**
     * Runs on the UI thread. It depends on onPreExecute having created progressDialog and
     * dismisses it before calling the listener, so a slow callback never runs under the dialog.
     */
    protected void handleResult(InputStream inputStream)
    {
        super.onPostExecute(inputStream);
        progressDialog.dismiss();
        if(inputStream != null){
            listener.LoadFileSuccess(inputStream);
        }else {
            // A null stream always arrives as the same fixed download-failed message, whatever the
            // cause.
            listener.LoadFileFail("下载失败！");
        }

    }

    protected void updateProgress(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }

    @Override
    protected InputStream doInBackground(String... sUrl)
    {
        return openStream(sUrl);
    }

    @Override
    protected void onPostExecute(InputStream result)
    {
        handleResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // The dialog cannot be cancelled, so it blocks the screen until onPostExecute dismisses
        // it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在下载，请稍候...");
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
