/*
 * Base for the app's typed HTTP calls. Subclasses collect parameters with add or a body setter,
 * execute posts them through one shared OkHttp client with the common headers, and the superclass
 * parses the reply into T. Results reach callers through a callback, LiveData or the instance
 * itself. After that, getMessage turns the outcome into toast text and, on NO_AUTH or
 * APP_FORCE_UPDATE, logs the user out and reopens login.
 */
package best.carrier.android.data.network;

import android.content.Intent;
import android.net.ParseException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.utils.Utils;

import com.ixvoro.android.kit.tool.http.Http;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public abstract class HttpApi<T> extends Http<T> {


    private static final MediaType JSON = MediaType.parse("application/json");

    /**
     * These are not real content types; both strings serve only as reserved keys in requestBody
     * that mark a whole-body override, so no ordinary parameter may use these names.
     */
    private static final String CONTENT_TYPE_MAP = "application/json_map";
    private static final String CONTENT_TYPE = "application/json";


    /**
     * One client for every instance, with 60-second connect, read and write timeouts.
     */
    private static final OkHttpClient httpClient = newOkHttpBuilder().connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Gson gson = new Gson();

    /**
     * Insertion-ordered, so add("a",1) then add("b",2) serialises as {"a":1,"b":2}; a repeated key
     * keeps its first position but takes the new value.
     */
    private LinkedTreeMap<String, Object> requestBody;  //存放参数


    public HttpApi() {
        requestBody = new LinkedTreeMap<>();
    }

    /**
     * 请求参数
     */
    @Override
    protected HttpApi<T> add(String key, Object value) {
        requestBody.put(key, value);
        return this;
    }

    /**
     * 添加公共请求头信息
     */
    Request.Builder addCommonHeader() {
        // The useragent header joins version, model, OS release, a fixed "WIFI", device id and
        // GeTui client id with semicolons; the token goes into Authorization unchanged.
        Request.Builder builder = getRequestBuilder()
                .addHeader("useragent", Utils.getAppVersionName() + ";" + Build.MODEL + ";Android/" + Build.VERSION.RELEASE
                        + ";WIFI;" + UserManager.getInstance().getDeviceId() + ";" + UserManager.getInstance().getGeTuiCid())
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", UserManager.getInstance().getToken())
                .addHeader("System-Type", "carrierApp");
        return builder;
    }

    /**
     * Emits this instance itself, so observers can read result, code and message; unlike
     * asyncResult, it shows no toast.
     */
    public LiveData<HttpApi<T>> asyncHttp() {
        MutableLiveData<HttpApi<T>> liveData = new MutableLiveData<>();

        enqueue(new Runnable() {

            @Override
            public void run() {
                // MutableLiveData.setValue must run on the main thread, so the Runnable given to
                // enqueue has to be invoked there.
                liveData.setValue(HttpApi.this);
            }
        });

        return liveData;
    }

    public LiveData<T> asyncResult() {

        MutableLiveData<T> liveData = new MutableLiveData<>();

        enqueue(new Runnable() {

            @Override
            public void run() {
                // The result is published before the toast, so getMessage, and any logout it
                // triggers, runs after active observers have received the value.
                liveData.setValue(getResult());
                AppInfo.showToast(getMessage());
            }
        });

        return liveData;
    }

    /**
     * Runs execute on an IO thread and delivers on the main thread; disposing the returned
     * Disposable drops the delivery, though the request may already be in flight.
     */
    public Disposable enqueue(final HttpCallback<T> callback) {
        return Observable.fromCallable(new Callable<HttpApi<T>>() {

            @Override
            public HttpApi<T> call() {
                return execute();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpApi<T>>() {

            @Override
            public void accept(HttpApi<T> h) {
                // The callback gets the result even after a failure, so data can be null; the
                // toast and any forced logout happen only after it returns.
                if (callback != null) {
                    callback.onHttpCallback(getResult());
                }
                AppInfo.showToast(h.getMessage());
            }
        });
    }

    @Override
    public HttpApi<T> execute() {
        // Set before every call so each request uses the shared, preconfigured client.
        setHttpClient(httpClient);
        super.execute();
        return this;
    }

    /**
     * Has side effects: on an auth or update error, every call repeats the logout and the login
     * launch, so call it once per response. Returns null when the call succeeded and there is no
     * error text.
     */
    public String getMessage() {
        String msg = null;
        if (isSuccess()) {  //http状态码是成功，并且http内部的success是false，则服务器异常
            if (getResult() != null) {
                // Only a BaseResponse whose success flag is not exactly Boolean.TRUE produces
                // error text; any other result after HTTP success leaves msg null.
                if (getResult() instanceof BaseResponse && ((BaseResponse) getResult()).getSuccess() != Boolean.TRUE) {
                    //判断token 是否失效 token失效重新登录
                    if ("NO_AUTH".equals(((BaseResponse) getResult()).getErrorType())
                            || "APP_FORCE_UPDATE".equals(((BaseResponse) getResult()).getErrorType())) {
                        BestApp.getInstance().finishAllActivities();
                        UserManager.getInstance().logout();
                        // NEW_TASK lets the login screen start even though every activity has just
                        // been finished.
                        BestApp.getInstance().startActivity(new Intent(AppManager.getInstance().getContext(), LoginActivity.class).
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    // Falls back from errorMsg to msg and then to a fixed text, so a failed
                    // BaseResponse always yields a non-empty message.
                    msg = ((BaseResponse) getResult()).getErrorMsg(); //HTTP 正常返回出来的msg
                    if (TextUtils.isEmpty(msg)) {
                        msg = ((BaseResponse) getResult()).getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "服务器异常，无errorMsg";
                        }
                    }
                }
            } else {
                msg = AppManager.getInstance().getString(R.string.http_data_error); //结果为空
            }
        } else {
            // The status code is checked before the failure type, so a 403 maps to the token
            // message even when an exception is also recorded.
            if (getCode() == 401 || getCode() == 403) {
                msg = AppManager.getInstance().getString(R.string.http_token_error); //TOKEN错误
            } else if (getFailure() instanceof SocketTimeoutException) {
                msg = AppManager.getInstance().getString(R.string.http_time_out);
            } else if (getFailure() instanceof UnknownHostException) {
                msg = AppManager.getInstance().getString(R.string.http_unknow_host);
            } else if (getFailure() instanceof JsonParseException || getFailure() instanceof JSONException || getFailure() instanceof ParseException) {
                msg = AppManager.getInstance().getString(R.string.http_parse_error);
            } else {
                msg = AppManager.getInstance().getString(R.string.http_server_error); //服务器异常
            }
        }
        return msg;
    }


    /**
     * Upload variant of getRequest: each parameter becomes one form part, in insertion order,
     * under the same common headers.
     */
    protected Request getMultipartFormRequest() {
        Request.Builder builder = addCommonHeader();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String key : requestBody.keySet()) {
            Object o = requestBody.get(key);
            String value;

            if (o instanceof String) {
                value = (String) o;
                bodyBuilder.addFormDataPart(key, value);
            } else if (o instanceof Enum) {
                // Enums are sent by constant name; for example, AddressType.LOADING becomes
                // "LOADING".
                value = ((Enum) o).name();
                bodyBuilder.addFormDataPart(key, value);
            } else if (o instanceof File) {
                File file = (File) o;
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);

                // Files keep their own name and are always typed image/jpg, whatever the
                // extension.
                bodyBuilder.addFormDataPart(key, file.getName(), fileRequestBody);
            } else {
                // Anything else is sent as Gson JSON text: an Integer 3 becomes "3", a List
                // holding "a" becomes ["a"], and a null value becomes "null".
                bodyBuilder.addFormDataPart(key, gson.toJson(o));
            }
        }
        return builder.post(bodyBuilder.build()).build();

    }

    @Override
    protected Request getRequest() {
        Request.Builder builder = addCommonHeader();
        String bodyStr = "";
        // Body source by priority: an object set with setRequestBody is serialised alone,
        // otherwise a pre-encoded map string is sent verbatim, otherwise the whole parameter map
        // is used; in the first two cases, values added with add are not sent.
        if(requestBody.containsKey(CONTENT_TYPE)){
            bodyStr = gson.toJson(requestBody.get(CONTENT_TYPE));
        }else if(requestBody.containsKey(CONTENT_TYPE_MAP)){
            bodyStr = (String) requestBody.get(CONTENT_TYPE_MAP);
        }else {
            bodyStr = gson.toJson(requestBody);
        }
        return builder.post(RequestBody.create(JSON, bodyStr)).build();
    }

    @Override
    protected T parseResponse(Response response) throws IOException {
        T result = super.parseResponse(response);
        Log.i("", "parseResponse: ");
        return result;

    }

    /**
     * Stores o under the reserved key, so getRequest sends only o as JSON; a second call replaces
     * it.
     */
    protected HttpApi<T> setRequestBody(Object o) {
        requestBody.put(CONTENT_TYPE, o);
        return this;
    }

    protected HttpApi<T> setRequestBodyMap(Map<String, ?> map) {
        // The map is encoded once, here, so later changes to it are not sent; getRequest casts the
        // stored value to String.
        requestBody.put(CONTENT_TYPE_MAP, OkHttpFactory.INSTANCE.encodeParameters(map));
        return this;
    }

    public static OkHttpClient.Builder newOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * 为空时返回""
     */
    private static String getNonSring(String data) {
        // TextUtils.isEmpty counts null as empty, so null also comes back as "".
        return TextUtils.isEmpty(data) ? "" : data;
    }

    public interface HttpCallback<T> {

        /**
         * Called on the main thread by enqueue with whatever getResult holds.
         */
        void onHttpCallback(T data);
    }
}
