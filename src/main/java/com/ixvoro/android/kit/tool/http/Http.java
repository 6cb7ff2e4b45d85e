package com.ixvoro.android.kit.tool.http;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvoro.android.kit.core.BestKit;
import com.ixvoro.android.kit.view.develop.LogView;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A tool for asynchronous HTTP request execution.
 *
 * @param <T> The result object type.
 */
public abstract class Http<T> {

    private OkHttpClient mHttpClient;
    private FormBody.Builder mFormBuilder;
    private Request.Builder mRequestBuilder;

    private int mCode;
    private T mResult;
    private Throwable mFailureException;

    private boolean mRunning = false;
    private Type mType;

    private boolean mLoggable = true;
    private long mCacheTime = 0;

    private static OkHttpClient mDefaultHttpClient;

    /**
     * Reads T from the generic superclass, so Http must be subclassed with a concrete type
     * argument (for example an anonymous "new Http<List<String>>() {}"). A raw subclass throws
     * here, and every JSON conversion depends on this type.
     */
    protected Http() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof Class<?>) {
            throw new IllegalArgumentException(
                    "Internal error: Http constructed without actual type information");
        }
        mType = ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    void setRunning(boolean running) {
        mRunning = running;
    }

    protected Http<T> setLoggable(boolean loggable) {
        mLoggable = loggable;
        return this;
    }

    protected Http<T> cacheTime(long time) {
        mCacheTime = time;
        return this;
    }

    protected BestKit kit() {
        return BestKit.get();
    }

    private boolean isLoggable() {
        return mLoggable;
    }

    private long getCacheTime() {
        return mCacheTime;
    }

    /**
     * A per-instance client takes precedence. Otherwise one static client with 30-second connect,
     * read and write timeouts is built lazily and shared by all instances. The null check is not
     * synchronized.
     */
    private OkHttpClient getHttpClient() {
        if (mHttpClient == null) {
            if (mDefaultHttpClient == null) {
                mDefaultHttpClient = okHttpBuilder(30, TimeUnit.SECONDS).build();
            }
            return mDefaultHttpClient;
        }
        return mHttpClient;
    }

    protected Http<T> setHttpClient(OkHttpClient client) {
        mHttpClient = client;
        return this;
    }

    protected Class<?> getRawType() {
        return kit().reflect().getRawType(getType());
    }

    /**
     * Get the type of processing object.
     *
     * @return The {@link Type} object.
     */
    protected Type getType() {
        return mType;
    }

    /**
     * Set the response code.
     */
    protected void setCode(int code) {
        mCode = code;
    }

    /**
     * Get the response code of http.
     */
    public int getCode() {
        return mCode;
    }

    /**
     * Whether the response is successful.
     */
    public boolean isSuccess() {
        // Any status from 200 to 299 counts as success. The code stays 0 when no response arrived,
        // and a cache hit sets it to 200.
        return mCode >= 200 && mCode < 300;
    }

    /**
     * If you have the exception, you will receive it here.
     */
    public final Throwable getFailure() {
        return mFailureException;
    }

    /**
     * After this method has been invoked, the results of the conversion are received.
     */
    protected void setResult(T result) {
        mResult = result;
    }

    /**
     * Gets the result of the conversion.
     *
     * @return the converted result.
     */
    public T getResult() {
        return mResult;
    }

    /**
     * Whether enable cache.
     */
    protected boolean isCacheEnabled(T result) {
        // Null results and empty collections are neither served from cache nor stored, so an empty
        // list always causes another network call.
        return result != null && (!(result instanceof Collection<?>) || !((Collection<?>) result).isEmpty());
    }

    /**
     * Proceed request by cache.
     */
    private void proceedCache(long startNs, Request request) throws IOException {

        // The cache key is the URL followed by the encoded form fields, so two POSTs to the same
        // URL with different form fields use separate entries.
        String key = request.url().toString();
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            StringBuilder keyBuilder = new StringBuilder(key);
            for (int i = 0; i < form.size(); i++) {
                keyBuilder.append('\n').append(form.encodedName(i)).append('=').append(form.encodedValue(i));
            }
            key = keyBuilder.toString();
        }

        Type type = getType();
        // getCacheTime() is passed as the maximum age of the cached value. It takes effect only
        // when it is greater than 0.
        T cache = (T) kit().cache().get(key, type, getCacheTime());

        if (isCacheEnabled(cache)) {
            setCode(200);
            setResult(cache);
            if (kit().logger().isLoggable() && isLoggable()) {
                StringBuilder builder = cacheLog(startNs, request);
                kit().log(builder.toString());
            }
        } else {
            // On a miss, the network result is stored only when the status is 2xx and
            // isCacheEnabled accepts it.
            proceedHttp(startNs, request);
            if (isSuccess() && isCacheEnabled(getResult())) {
                kit().cache().put(key, getResult());
            }
        }

    }

    private StringBuilder cacheLog(long startNs, Request request) {
        StringBuilder builder = new StringBuilder();
        // Converts the elapsed nanoseconds to milliseconds, for example 2,500,000 ns to 2.5 ms.
        double deltaMs = (System.nanoTime() - startNs) / 1000000.0;
        String message = kit().json().toJson(getResult());
        // Messages of 40,000 characters or more are logged unformatted, so large payloads skip
        // pretty-printing.
        if (kit().isNonNull(message) && message.length() < 40000) {
            message = kit().json().prettyJson(message);
        }
        builder.append("\r\n")
                .append("Request").append(" ")
                .append(request.url()).append(" ")
                .append(deltaMs).append("ms")
                .append("\r\n")
                .append("Cache")
                .append("\r\n")
                .append(message);
        return builder;
    }

    /**
     * Proceed request by http.
     */
    private void proceedHttp(long startNs, Request request) throws IOException {
        Call call = getHttpClient().newCall(request);
        // Runs synchronously and throws IOException on network failure. execute() catches it and
        // records it as the failure.
        Response response = FirebasePerfOkHttpClient.execute(call);
        // The code is set before parsing, so it remains available even when parsing throws.
        setCode(response.code());
        if (kit().logger().isLoggable() && isLoggable()) {
            kit().log(LogView.show(startNs, request, response));
        }
        T result = parseResponse(response);
        setResult(result);
    }

    protected OkHttpClient.Builder okHttpBuilder(long timeout, TimeUnit timeUnit) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, timeUnit)
                .readTimeout(timeout, timeUnit)
                .writeTimeout(timeout, timeUnit);
    }

    /**
     * Parse the response to target format.
     *
     * @param response The {@link Response} of the request.
     * @return Target result.
     */
    protected T parseResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body into memory and consumes it, so the body cannot be
            // read a second time.
            String string = body.string();
            return parseResult(string);
        }
        return null;
    }

    protected T parseResult(String string) {
        // An empty or null body yields a null result rather than a parse error.
        if (kit().isNonEmpty(string)) {
            return kit().json().fromJson(string, getType());
        }
        return null;
    }

    protected FormBody.Builder getFormBuilder() {
        if (mFormBuilder == null) {
            mFormBuilder = new FormBody.Builder();
        }
        return mFormBuilder;
    }

    protected Request.Builder getRequestBuilder() {
        if (mRequestBuilder == null) {
            mRequestBuilder = new Request.Builder();
        }
        return mRequestBuilder;
    }

    protected Request getRequest() {
        // Every request is a POST with a form body. With no add() calls, the body is an empty
        // form.
        return getRequestBuilder().post(getFormBuilder().build()).build();
    }

    protected Http<T> url(String url) {
        getRequestBuilder().url(url);
        return this;
    }

    protected Http<T> add(String key, Object object) {
        // Each value is JSON-encoded before it is added, so a String value arrives with JSON
        // quoting. A null JSON result becomes a non-null string.
        String json = kit().json().toJson(object);
        getFormBuilder().add(key, kit().string().toNonNull(json));
        return this;
    }

    /**
     * @return The operation is in progress.
     */
    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Enqueue the process to sub thread, and then receive results at main thread.
     */
    protected void enqueue(final Runnable action) {
        // execute() runs on an IO thread and the action runs on the UI thread afterwards. This
        // happens even when execute() recorded a failure, so callers must check getFailure().
        BestKit.get().executor().runOnIoThread(new Runnable() {
            @Override
            public void run() {
                execute();
                BestKit.get().executor().runOnUiThread(action);
            }
        });
    }

    /**
     * Enqueue the process to sub thread, and then receive results at main thread.
     */
    public LiveData<Http<T>> enqueue() {
        final MutableLiveData<Http<T>> liveData = new MutableLiveData<>();
        enqueue(new Runnable() {
            @Override
            public void run() {
                // setValue is safe here because this runnable is posted to the UI thread.
                liveData.setValue(Http.this);
            }
        });
        return liveData;
    }

    /**
     * Execute the process synchronously on the calling thread.
     */
    public Http<T> execute() {
        // mRunning is a plain field written on the IO thread, with no synchronization. Calls on
        // the same instance are not guarded against overlap.
        setRunning(true);
        long startNs = System.nanoTime();
        Request request = null;
        try {
            request = getRequest();
            // A cache time of 0 or less always goes straight to the network.
            if (getCacheTime() > 0) {
                // Proceed request by cache.
                proceedCache(startNs, request);
            } else {
                // Proceed request by http.
                proceedHttp(startNs, request);
            }
        } catch (Throwable throwable) {
            mFailureException = throwable;
            // request is null only when getRequest() failed, for example when no URL was set.
            String message = request == null ? "getRequest error " + getCode() : getCode() + " " + request.toString();
            double deltaMs = (System.nanoTime() - startNs) / 1000000.0;
            kit().log(throwable, message, deltaMs);
        }
        setRunning(false);
        return this;
    }
}
