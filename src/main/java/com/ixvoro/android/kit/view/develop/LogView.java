/*
 * Developer log viewer. When logging is enabled, the static show methods turn an HTTP request and
 * response, or a Throwable, into a low-priority notification whose tap launches the intent from
 * getIntent. The fragment side then displays text that was either set directly or fetched from the
 * cache by the logId extra. It splits that text into 4000-character chunks on a background task
 * and shows each chunk as a small TextView row; a long press copies the whole text.
 */
package com.ixvoro.android.kit.view.develop;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import com.ixvoro.android.kit.core.BestKit;
import com.ixvoro.android.kit.view.BestFragment;
import com.ixvoro.android.kit.view.adapter.BaseViewAdapter;
import com.ixvoro.android.kit.view.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public class LogView extends BestFragment {

    /**
     * Intent extra name. Its value is also the cache key under which the log text is stored.
     */
    private static final String LOG_ID = "logId";

    /**
     * intent 中带有 logId 时返回一个显示日志的 LogView
     *
     * @param activity activity
     * @return fragment
     */
    public static LogView of(Activity activity) {
        // Returns a view only when logging is enabled, the activity and its intent exist and the
        // intent carries a non-empty logId. The text is left empty so initView loads it from the
        // cache.
        if (BestKit.get().logger().isLoggable() && activity != null && activity.getIntent() != null) {
            String logId = activity.getIntent().getStringExtra(LOG_ID);
            if (BestKit.get().isNonEmpty(logId)) {
                LogView logView = new LogView();
                logView.setLogView("Log", "");
                return logView;
            }
        }

        return null;
    }

    /**
     * startTime must be a System.nanoTime reading. The difference is divided by 1,000,000 to get
     * milliseconds, so 250,000,000 ns prints as 250.0ms. Returns "" without a context or when
     * logging is off; otherwise it returns the text built so far, even if a later step threw.
     */
    public static String show(long startTime, Request request, Response response) {
        Context context = BestKit.get().getContext();
        if (context == null || !BestKit.get().logger().isLoggable()) {
            return "";
        }

        StringBuilder outMsg = new StringBuilder();
        try {
            long endTime = System.nanoTime();
            double duration = (endTime - startTime);

            outMsg.append("\r\n");
            outMsg.append("Request ").append(request.url()).append(" ").append(duration / 1000000.0D).append("ms").append(" ").append(response.code()).append("\r\n");
            outMsg.append(request.headers()).append("\r\n");

            Request copy = request.newBuilder().build();
            RequestBody requestBody = copy.body();
            // Form fields print as "name = value", or as the bare value when the name is empty.
            if (requestBody instanceof FormBody) { // form 参数解析
                int paramsCount = ((FormBody) requestBody).size();
                for (int i = 0; i < paramsCount; i++) {
                    String name = ((FormBody) requestBody).name(i);

                    if (BestKit.get().isEmpty(name)) {
                        outMsg.append(((FormBody) requestBody).value(i));
                    } else {
                        outMsg.append(name).append(" = ").append(((FormBody) requestBody).value(i));
                    }
                    outMsg.append("\r\n");
                }
            } else if (requestBody instanceof MultipartBody) {
                List<MultipartBody.Part> parts = ((MultipartBody) requestBody).parts();
                for (MultipartBody.Part part : parts) {
                    boolean isFile = false;

                    // Each part header is written as "name: value". A header value containing
                    // filename= marks the part as a file, and its bytes are then replaced by a
                    // placeholder line.
                    Headers headers = part.headers();
                    if (headers != null) {
                        for (int i = 0, size = headers.size(); i < size; i++) {
                            String headerName = headers.name(i);
                            String headerValue = headers.value(i);

                            outMsg.append(headerName).append(": ").append(headerValue).append("\r\n");
                            if (headerValue != null && headerValue.contains("filename=")) {
                                isFile = true;
                            }
                        }
                    }

                    RequestBody body = part.body();
                    if (body != null) {
                        if (isFile) {
                            // 文件
                            outMsg.append("File content").append("\r\n");
                        } else {
                            Buffer buffer = new Buffer();
                            body.writeTo(buffer);

                            try {
                                // 普通 parts
                                outMsg.append(buffer.readUtf8()).append("\r\n");

                                // gzip
                                GzipSource gzipSource = new GzipSource(buffer);
                                BufferedSource buff = Okio.buffer(gzipSource);

                                outMsg.append(buff.readUtf8()).append("\r\n");
                            } catch (Exception e) {
                                outMsg.append(buffer.readUtf8()).append("\r\n");
                            }
                        }
                    }

                    outMsg.append("\r\n");
                }
            } else if (requestBody != null) {
                Buffer buffer = new Buffer();

                requestBody.writeTo(buffer);
                outMsg.append(buffer.readUtf8()).append("\r\n");
            }

            outMsg.append("\r\n").append(response.headers());

            // request(Long.MAX_VALUE) buffers the whole body, and reading a clone of the buffer
            // leaves the body unread for whoever consumes the response next.
            String resp = BestKit.get().runSafely(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        return "Response body is null";
                    } else {
                        BufferedSource source = responseBody.source();
                        source.request(Long.MAX_VALUE);
                        Buffer buffer = source.buffer();
                        return buffer.clone().readUtf8();
                    }
                }
            }, "");

            // 尝试以 json 格式来格式化字符串
            if (BestKit.get().isNonNull(resp) && resp.length() < 40000) {
                // 大于 40000 字符就不格式化了
                resp = BestKit.get().json().prettyJson(resp);
            }

            outMsg.append("\r\n").append(resp);

            String logStr = outMsg.toString();

            String logTitle;
            String logContent;
            {
                // URL
                String url = request.url().toString();
                String encodedPath = request.url().encodedPath();
                String base = url.replace(encodedPath, "");

                logTitle = BestKit.get().time().format("HH:mm:ss", new Date()) + "  " + base;

                StringBuilder pathEncoded = new StringBuilder();
                List<String> segments = request.url().pathSegments();
                for (int i = segments.size() - 1; i >= 0; --i) {
                    pathEncoded.append(segments.get(i)).append("/");
                }

                logContent = response.code() + "  " + pathEncoded.toString();
            }

            // Not cached, so the notification's intent carries no logId.
            new LogView().show(context, logTitle, logContent, logStr, false);
        } catch (Throwable ignored) {
        }

        return outMsg.toString();
    }

    /**
     * Text shown by the fragment. It is set by show or setLogView, and logText may also be filled
     * from the cache in initView.
     */
    private String logTitle;
    private String logText;

    /**
     * The instance is never shown as a fragment here. It is used for getIntent and getViewId and
     * to hold the text. The stored title joins title and content with a newline.
     */
    private void show(Context context, String logTitle, String logContent, String logText, boolean cache) {
        this.logTitle = logTitle + "\n" + logContent;
        this.logText = logText;

        context = context.getApplicationContext();

        NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        if (notificationManager == null) {
            return;
        }

        // On Android O and later the "BEST" channel is created with minimum importance, no
        // vibration and no sound, since the builder below posts to that channel id.
        if (kit().phone().isAndroidO()) {
            NotificationChannel channel = new NotificationChannel("BEST", "Notification", NotificationManager.IMPORTANCE_MIN);

            channel.enableVibration(false);                      // 震动
            channel.setVibrationPattern(new long[]{0});          // 震动模型
            channel.setSound(null, null);                        // 静音

            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "BEST")
                .setContentTitle(logTitle)                                   // 标题
                .setContentText(logContent)                                  // 内容
                .setSmallIcon(context.getApplicationInfo().icon)   // icon
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(new long[]{0})                                    // 震动设置
                .setSound(null)                                               // 声音设置
                .setAutoCancel(true);                                         // 点击后自动 cancel

        {
            // With cache on, the text is stored under this instance's view id and the same id is
            // put in the intent, which is how of() and initView find it after the tap.
            Intent intent = getIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (cache) {
                intent.putExtra(LOG_ID, getViewId());
                kit().cache().put(getViewId(), logText);          // 缓存
            }

            // A random request code gives each notification its own PendingIntent. With a shared
            // code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications.
            mBuilder.setContentIntent(PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // A random notification id keeps each log as a separate entry instead of replacing the
        // previous one.
        notificationManager.notify(UUID.randomUUID().hashCode(), mBuilder.build());
    }

    /**
     * Does nothing for a null throwable, a missing context or when logging is off. Any failure
     * while building or posting is swallowed.
     */
    public static void show(Throwable e) {
        Context context = BestKit.get().getContext();
        if (context == null || !BestKit.get().logger().isLoggable() || e == null) {
            return;
        }

        try {
            BestKit kit = BestKit.get();

            final String logTitle = kit.time().format("HH:mm:ss", new Date()) + " " + e.getClass().getCanonicalName();
            final String logContent = "Android:" + kit.phone().getVersion() + " - " + kit.phone().getModel() + "  "
                    + kit.apk().getVersionName(context) + " - " + kit.apk().getVersionCode(context);

            // The text starts with the Android, model and app-version line and is followed by the
            // stack trace. It is cached so the tapped notification can show it.
            final String logText = logContent + "\n" + kit.logger().getStackTrace(e);
            new LogView().show(context, logTitle, logContent, logText, true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Like the body-building show, but the caller supplies the text to display. It builds the same
     * title and content and does not cache.
     */
    public static void show(Request request, Response response, String resp) {
        Context context = BestKit.get().getContext();
        if (context == null || !BestKit.get().logger().isLoggable()) {
            return;
        }

        try {
            String logTitle;
            String logContent;
            {
                // URL
                String url = request.url().toString();
                String encodedPath = request.url().encodedPath();
                String base = url.replace(encodedPath, "");

                logTitle = BestKit.get().time().format("HH:mm:ss", new Date()) + "  " + base;

                StringBuilder pathEncoded = new StringBuilder();
                List<String> segments = request.url().pathSegments();
                for (int i = segments.size() - 1; i >= 0; --i) {
                    pathEncoded.append(segments.get(i)).append("/");
                }

                logContent = response.code() + "  " + pathEncoded.toString();
            }

            new LogView().show(context, logTitle, logContent, resp, false);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Layout id 0 is never inflated, because newViewHolder(parent, layoutId) is overridden to
     * build a black TextView with 9sp text in code.
     */
    private BaseViewAdapter<String> viewAdapter = new BaseViewAdapter<String>(0) {

        @Override
        protected ViewHolder newViewHolder(ViewGroup parent, int layoutId) {
            TextView view = new TextView(LogView.this.getContext());
            view.setTextSize(9);
            view.setTextColor(Color.BLACK);

            return super.newViewHolder(view);
        }

        @Override
        public void onBindView(ViewHolder holder, int position) {
            if (holder.itemView instanceof TextView) {
                ((TextView) holder.itemView).setText(getItem(position));
            }
        }

        @Override
        public boolean onItemLongClick(ViewHolder holder, int position) {
            // Copies the full log text, not only this row's chunk, and returns true so the long
            // press is consumed.
            if (kit().phone().copyText(LogView.this.getContext(), logText)) {
                toast("Copy to clipboard");
            }

            return true;
        }
    };


    @Override
    protected void initView() {
        super.initView();

        // Title and orientation are set only while attached to an activity. The orientation then
        // follows the sensor.
        if (getActivity() != null) {
            setTitle(logTitle);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);      // 跟随传感器旋转
        }

        // Runs off the main thread. The result arrives in the observer below, bound to the
        // fragment's lifecycle.
        asyncTask(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> list = new ArrayList<>();
                try {
                    // Text set directly wins. Only when it is empty is the cache read with the
                    // logId from the activity's intent.
                    if (kit().isEmpty(logText)) {
                        Activity activity = requireActivity();
                        String logId = activity.getIntent().getStringExtra(LOG_ID);

                        if (kit().isNonEmpty(logId)) {
                            logText = (String) kit().cache().get(logId, String.class);
                        }
                    }

                    if (kit().isNonEmpty(logText)) {

                        // 按每段 4000 字符拆分显示
                        int length = logText.length();
                        // This is a ceiling division: length 9001 gives size 3 and chunks
                        // [0,4000), [4000,8000) and [8000,9001), while length 8000 gives exactly
                        // 2. The last chunk always ends at length.
                        int size = length % 4000 == 0 ? length / 4000 : length / 4000 + 1;

                        for (int i = 0; i < size; i++) {
                            int beginIndex = i * 4000;
                            int endIndex = i == (size - 1) ? length : (i + 1) * 4000;

                            list.add(logText.substring(beginIndex, endIndex));
                        }
                    }
                } catch (Throwable e) {
                    log(e);
                }

                // If no text is found or an error is logged, the list stays empty and the view
                // shows no rows.
                return list;
            }
        }).observe(getFragment(), new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> logs) {
                // setDataList replaces all rows, and a null list just clears them.
                viewAdapter.setDataList(logs);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built in code instead of from a layout. The padding is 5 pixels on each
        // side.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());

        configRecyclerView(recyclerView, false);

        recyclerView.setAdapter(viewAdapter);
        recyclerView.setPadding(5, 5, 5, 5);

        return recyclerView;
    }

    /**
     * Passing empty text makes initView look the text up in the cache through the intent's logId.
     */
    public void setLogView(String logTitle, String logText) {
        this.logTitle = logTitle;
        this.logText = logText;
    }
}
