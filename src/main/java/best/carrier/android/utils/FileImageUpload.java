/*
 * Uploads one image file as a multipart/form-data POST and returns "1" on success or "0"
 * otherwise. The request carries fixed form fields, then the file bytes, and reports progress to
 * the listener while it writes. On a non-empty response it reads the "result" field as the file id
 * and stores it in fileInfo. It then posts an UploadFileEvent on the main thread and, depending on
 * type, records the id with the carrier or driver photo manager. Every failure shows a toast on
 * the current activity's UI thread and returns "0".
 */
package best.carrier.android.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.app.manager.CarrierPhotoManager;
import best.carrier.android.app.manager.DriverPhotoManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.FileInfo;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.event.UploadFileEvent;
import best.carrier.android.widgets.photocrop.UploadListener;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class FileImageUpload {

    private static final Context appContext = BestApp.getInstance().getApplicationContext();
    /**
     * Field names of the form parts, paired by index with dataStrs in upload; the loop runs over
     * KeysNames.length, so dataStrs needs at least eight entries.
     */
    private static String[] KeysNames = new String[] { "file", "appId", "appKey", "version", "deviceId", "deviceName", "os", "avatar" };
    // type 1: carrier photo, type 2: driver photo
    @TargetApi(19)
    public static String upload(final File file, String apiPath, String name, String desc, FileInfo fileInfo, int type, UploadListener listener) {
        // A random UUID separates the multipart parts, which makes it unlikely to appear inside
        // the image bytes.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--", LINE_END = "\r\n";

        HttpURLConnection http = null;
        InputStream is = null;
        InputStream is2 = null;

        String strJson = "", fileId = "";
        try {
            URL url = new URL(apiPath);

            // The scheme check is case-insensitive, so "https" and "HTTPS" both take the HTTPS
            // branch.
            if(url.getProtocol().toUpperCase().equals("HTTPS"))
            {
                // Runs before openConnection so that the new HTTPS connection uses the freshly
                // installed default socket factory.
                initSslContext();
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                http = https;
            }
            else
            {
                http = (HttpURLConnection) url.openConnection();
            }

            // Both timeouts are in milliseconds.
            http.setReadTimeout(100000000);
            http.setConnectTimeout(100000000);
            http.setDoInput(true);
            http.setDoOutput(true);
            http.setUseCaches(false);
            http.setRequestMethod("POST");
            http.setRequestProperty("Charset", "UTF-8");
            // The user agent is built as version;model;Android/release;WIFI;deviceId, with "WIFI"
            // written whatever the actual network is.
            http.setRequestProperty("useragent", Utils.getAppVersionName() + ";" + Build.MODEL + ";Android/" + Build.VERSION.RELEASE + ";WIFI;" + PhoneFunc.getCustomOrDeviceId());
            http.setRequestProperty("access-token", UserManager.getInstance().getToken());
            http.setRequestProperty("connection", "keep-alive");
            http.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // With a null file nothing is written or read, and the method falls through to return
            // "0".
            if (file != null) {/**
             * 当文件不为空，把文件包装并且上传
             */
                OutputStream outputSteam;

                outputSteam = http.getOutputStream();
                DataOutputStream dos = new DataOutputStream(outputSteam);
                StringBuilder sbParams = new StringBuilder();

                // Each value goes under the KeysNames entry at the same index, so the file name is
                // sent under "avatar".
                String[] dataStrs = {"file" , "YOUR_APP_ID" , "YOUR_APP_KEY" , "1.0" , "13" ,"asdfsf","Android",file.getName()};
                // Each field becomes one part: "--BOUNDARY", CRLF, the Content-Disposition line, a
                // blank line, the value, then CRLF.
                for(int i= 0 ; i < KeysNames.length ; i++){
                    sbParams.append(PREFIX).append(BOUNDARY).append(LINE_END)
                            .append("Content-Disposition: form-data; name=\"" + KeysNames[i] + "\"" + LINE_END + LINE_END)
                            .append(dataStrs[i])
                            .append(LINE_END);
                }

                // Opens the file part; its headers end with an empty line, and the raw bytes
                // follow directly.
                sbParams.append(PREFIX).append(BOUNDARY).append(LINE_END)
                        /**
                         * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
                         * filename是文件的名字，包含后缀名的 比如:abc.png
                         */
                        .append("Content-Disposition: form-data; name=\"file\"; filename=\""+
                                file.getName() + "\"").append(LINE_END);


                sbParams.append("Content-Type: image/png").append(LINE_END)
                        .append(LINE_END);

                // The text headers are encoded as UTF-8 before any file bytes are written.
                dos.write(sbParams.toString().getBytes(Charset.forName("UTF-8")));
                is2 = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                int uploadFileSize = 0;
                // Progress is the rounded percentage of bytes sent; for example, 1024 of 4096
                // bytes gives 25. An empty file returns -1 on the first read, so file.length() is
                // never used as a zero divisor.
                while ((len = is2.read(buffer)) != -1) {
                    uploadFileSize += len;
                    listener.uploading(Math.round(uploadFileSize * 1.0f / file.length() * 100));
                    dos.write(buffer, 0, len);
                }
                is2.close();
                // The CRLF ends the file part, and "--BOUNDARY--" ends the whole body.
                dos.write(LINE_END.getBytes(Charset.forName("UTF-8")));
                dos.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes(Charset.forName("UTF-8")));
                dos.flush();
                /**
                 * 获取响应码和响应的流
                 */
                int res = http.getResponseCode();
                is = http.getInputStream();


                // HttpURLConnection.getInputStream throws IOException for status codes of 400 and
                // above, so those responses reach the IOException catch instead of this read.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bufferStr = new byte[512];
                int numRead;
                while ((numRead = is.read(bufferStr)) != -1) {
                    byteArrayOutputStream.write(bufferStr, 0, numRead);
                }
                strJson = new String(byteArrayOutputStream.toByteArray(), Charset.forName("UTF-8"));

                if(!TextUtils.isEmpty(strJson)){
                    JSONObject jsonObject = new JSONObject(strJson);
                    // A missing "result" key yields "", which later makes the upload count as
                    // failed.
                    fileId = jsonObject.optString("result", "");
                    byte[] b = fileId.getBytes(Charset.forName("UTF-8"));
                    String fileIdNew = new String(b, Charset.forName("UTF-8"));
                    // fileInfo is updated in place as a side effect whenever the response body is
                    // non-empty, even before the status check below.
                    fileInfo.mFileId = fileIdNew;
                    final String finalFileId = fileId;
                    final UploadFileEvent uploadFileEvent = new UploadFileEvent();
                    uploadFileEvent.mFileId = finalFileId;

                    // The event is posted on the main looper after 100 ms, so subscribers receive
                    // it on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            EventBus.getDefault().post(uploadFileEvent);
                        }
                    }, 100);

                    // Type 1 updates the carrier photo id by name, and type 2 stores a full Photo
                    // with the driver manager; any other type skips both.
                    if(type == 1) {
                        CarrierPhotoManager.getInstance().updatePhotoFileId(name,finalFileId);
                    }else if (type == 2) {
                        Photo photo = new Photo();
                        photo.name = name;
                        photo.desc = desc;
                        photo.fileId = finalFileId;
                        DriverPhotoManager.getInstance().updatePhoto(photo);
                    }

                }

                // Success needs both status 200 and a non-empty file id; otherwise a toast titled
                // with desc, or a generic photo title, says the upload failed.
                if (res == 200 && !TextUtils.isEmpty(fileId)) {
                    return "1";
                } else {
                    BestApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final String title = !TextUtils.isEmpty(desc) ? desc + "上传失败" : "照片上传失败";
                            Toast.makeText(BestApp.getInstance().getApplicationContext(),title, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (final MalformedURLException e) {
            // Each catch logs the message and shows the same network_error toast on the current
            // activity's UI thread.
            BestApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.error("FileImageUpload",e.getMessage());
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            });
        } catch (final IOException e) {
            BestApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.error("FileImageUpload",e.getMessage());
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            });
        } catch (final Exception e) {
            BestApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.error("FileImageUpload",e.getMessage());
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            });
        } finally {
            // Closes both streams whichever path was taken; a close failure is only logged.
            try {
                if (is != null) {
                    is.close();
                }
                if (is2 != null) {
                    is2.close();
                }
            } catch (IOException e) {
                Logger.error("FileImageUpload",e.getMessage());
            }
        }
        // Reached after every failure, and also when file is null.
        return "0";
    }

    /**
     * Replaces the process-wide default SSL socket factory for all later HttpsURLConnection
     * instances. Failures are logged and swallowed, so the connection still opens with the earlier
     * default.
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
            Logger.error("FileImageUpload",e.getMessage());
        }
    }

}
