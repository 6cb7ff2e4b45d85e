/*
 * Wraps one Volley JSON request and reports its outcome through at most one ApiRequestListener
 * callback. getRequest builds the Volley request once, with common headers and params as a JSON
 * body. handleJsonResponse reads the envelope's success field and lets the subclass parse the
 * payload through processJsonResponse. Volley failures become BestError subclasses and, like
 * envelope failures, go through notifyError, which may toast first. Cancellation or a missing
 * listener silences both callbacks.
 */
package best.carrier.android.data.network.base;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import best.carrier.android.BestApp;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.UserManager;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.utils.Logger;
import best.carrier.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对Volley的封装
 */
public abstract class ApiRequest<T> {
    public static final String TAG = "ApiRequest";

    public enum Method {GET, POST}

    /**
     * Static, so one filter serves every request; it is set by registerErrorFilter and consulted
     * only while error notices are on.
     */
    private static ApiRequestErrorFilter sErrorFilter; // 对特定错误不提示

    private Method mMethod;
    private String mUrl;
    private Map<String, Object> mParams; //拼装参数

    /**
     * Built on the first getRequest call. URL, method and params changed after that no longer
     * reach it, but headers are read again whenever Volley asks.
     */
    private JsonObjectRequest mRequest;
    private ApiRequestListener<T> mListener;
    /**
     * Set by cancel and checked before each callback, so a response arriving after cancel reaches
     * no listener.
     */
    private boolean mCanceled; // 是否被取消
    /**
     * 是否检查版本
     */
    private boolean isVersionChecking;

    /**
     * Defaults to true; with it off, notifyError also bypasses the shared error filter.
     */
    private boolean isShowErrorNotic = true;

    public ApiRequest(Method method) {
        mMethod = method;
    }

    public void setErrorNotice(boolean showAlert) {
        this.isShowErrorNotic = showAlert;
    }

    public void setVersionChecking(boolean isVersionChecking) {
        this.isVersionChecking = isVersionChecking;
    }

    /**
     * The payload is null when the key is absent, JSONObject.NULL when it is JSON null, or
     * otherwise an object, an array or a primitive.
     */
    protected abstract T processJsonResponse(Object json);

    /**
     * Success is read as a string, so both boolean true and the text "true" count. Any other
     * value, including a missing key, takes the last branch.
     */
    private void handleJsonResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        Logger.error(TAG, jsonObject.toString());

        String success = jsonObject.optString("success", "");
        if (success.equals("true")) {
            Object objData;
            // mUrl must be set before a response arrives. URLs containing v1/invoice use the older
            // envelope keys "result" and "error", the ones OldBaseResponse maps; all other URLs
            // use "data" and "errorMsg".
            if (mUrl.contains("v1/invoice")) {
                objData = jsonObject.opt("result");
            } else {
                objData = jsonObject.opt("data");
            }
            T obj = processJsonResponse(objData);
            notifySuccess(obj);
        } else if (success.equals("false")) {
            String errorMsg = "";
            if (mUrl.contains("v1/invoice")) {
                errorMsg = jsonObject.optString("error");
            } else {
                errorMsg = jsonObject.optString("errorMsg");
            }
            String errorType = jsonObject.optString("errorType");
            int code = jsonObject.optInt("code");
            // Sits after the error fields are read but before any side effect, so a failing
            // version check never logs out or notifies.
            if (isVersionChecking) {
                return;
            }

            // Both types end the session the same way: every activity closes, the message is
            // toasted, the user is logged out and login opens. No listener callback is made.
            if ("NO_AUTH".equals(errorType) || "APP_FORCE_UPDATE".equals(errorType)) {
                // 未授权或需强制更新，跳转登录
                BestApp.getInstance().finishAllActivities();

                AppInfo.showToastWithContext(BestApp.getInstance().getApplicationContext(), errorMsg);

                UserManager.getInstance().logout();

                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application rather than from an activity.
                BestApp.getInstance().startActivity(new Intent(BestApp.getInstance().getApplicationContext(),
                        LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            } else {
                // The error gets the literal "false" and the message, with code and errorType
                // copied in; optInt gives 0 when "code" is absent.
                BestError error = new BestApiError(success, errorMsg);
                error.errorCode = code;
                error.errorType = errorType;
                notifyError(error);
            }
        } else {
            // Any other success value, for example a missing key or "1", becomes an API error
            // built from "msg" and "code", with errorType left unset.
            String errorMsg = jsonObject.optString("msg");
            int code = jsonObject.optInt("code");

            BestError error = new BestApiError("false", errorMsg);
            error.errorCode = code;
            notifyError(error);

        }
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public void setParams(Map<String, Object> params) {
        mParams = params;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public Method getMethod() {
        return mMethod;
    }

    public void setMethod(Method method) {
        mMethod = method;
    }

    /**
     * Package-private so NetworkManager can enqueue it; the first call fixes the Volley request,
     * and later calls return that same object.
     */
    JsonObjectRequest getRequest() {
        if (mRequest == null) {
            VolleyListenerImpl listener = new VolleyListenerImpl();
            VolleyErrorListenerImpl errorListener = new VolleyErrorListenerImpl();

            final int method = getMethod() == Method.GET ? Request.Method.GET : Request.Method.POST;

            mRequest = new VolleyJsonObjectRequest(method,
                    getUrl(), getParams(), listener, errorListener) {
                @Override
                public Map<String, String> getHeaders() {
                    return getHeaderParam();
                }
            };
            Log.d(TAG, "make request:" + getMethod() + "," + mRequest.getUrl() + ",params: " + getParams());
        }

        return mRequest;
    }


    /**
     * Passes a null body to JsonObjectRequest and builds the body itself, so the params map goes
     * out as one JSON object.
     */
    public class VolleyJsonObjectRequest extends JsonObjectRequest {
        private Map<String, Object> mParams; //拼装参数

        public VolleyJsonObjectRequest(int method, String url, Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, (JSONObject) null, listener, errorListener);
            this.mParams = params;
        }

        public VolleyJsonObjectRequest(String url, Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(url, (JSONObject) null, listener, errorListener);
            this.mParams = params;
        }

        @Override
        public byte[] getBody() {
            // A null or empty map sends no body. A GET from configRequest, which does not set
            // params, therefore sends none.
            if (mParams != null && mParams.size() > 0) {
                Log.e("", " &&&&&&&&&&&&&&&&&& " + new String(encodeParameters(mParams, getParamsEncoding())));
                return encodeParameters(mParams, getParamsEncoding());
            }
            return null;
        }

        private byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) {
            try {

                // JSONObject converts each value by its own rules, so nested maps become nested
                // JSON. For example, page=1 and size=20 give {"page":1,"size":20} in the map's
                // iteration order.
                return new JSONObject(params).toString().getBytes(paramsEncoding);
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
            }
        }
    }

    /**
     * 公共请求头
     */
    private Map<String, String> getHeaderParam() {
        // Rebuilt on every call from UserManager and AppManager. useragent joins the app version,
        // device model, Android release, a fixed WIFI label, the device id held in VERSION_NAME
        // and the push client id, in that order, with semicolons.
        HashMap<String, String> headers = new HashMap<String, String>();

        String cId = UserManager.getInstance().getGeTuiCid();
        String VERSION_NAME = UserManager.getInstance().getDeviceId();
        Log.i("ApiRequest", "cid: " + cId);
        headers.put("useragent", Utils.getAppVersionName() + ";" + Build.MODEL + ";Android/" + Build.VERSION.RELEASE + ";WIFI;" + VERSION_NAME + ";" + cId);
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", UserManager.getInstance().getToken());
        headers.put("System-Type", "carrierApp");
        // getCarrierInfo() must return non-null here, or building the headers throws.
        headers.put("phone", AppManager.getInstance().getCarrierInfo().carrierPhone);//司机的手机号

        return headers;
    }

    /**
     * Before getRequest has run, mRequest is null and only the canceled flag is set.
     */
    public void cancel() {
        mCanceled = true;
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * 注册请求错误过滤器
     */
    public static void registerErrorFilter(Class clazz) {
        // clazz needs an accessible no-argument constructor. A failed construction is only logged
        // and keeps the previous filter, while a class that does not implement
        // ApiRequestErrorFilter throws ClassCastException.
        try {
            ApiRequest.sErrorFilter = (ApiRequestErrorFilter) clazz.newInstance();
        } catch (InstantiationException e) {
            Logger.error(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    protected void notifySuccess(T data) {
        if (isCanceled()) return;
        if (getListener() == null) return;
        getListener().onRequestSuccess(data);
    }

    /**
     * The order matters. The notice switch, cancel state, a missing listener and the filter each
     * stop the error before any toast. Turning notices off skips the toasts but still passes the
     * error to the listener.
     */
    protected void notifyError(BestError error) {
        if (!isShowErrorNotic) {
            if (!isCanceled() && getListener() != null && error != null) {
                getListener().onRequestError(error);
            }
            return;
        }

        if (isCanceled()) return;
        if (getListener() == null) return;

        // The filter sees the error before the null check, so it must accept null.
        if (sErrorFilter != null && sErrorFilter.shouldFilterError(error)) {
            return;
        }
        if (error == null) {
            return;
        }

        try {
            // The error type alone picks the toast; BestApiError shows none and leaves its message
            // to the listener.
            if (error instanceof BestApiError) {
                //业务数据异常
            } else if (error instanceof BestNetworkError) {
                //网络请求异常，耗时为 -11 时不提示
                if (((BestNetworkError) error).getVolleyError().getNetworkTimeMs() != -11L) {
                    AppInfo.showToastWithContext(BestApp.getInstance(), "网络连接失败，请稍后重试");
                }
            } else if (error instanceof BestNoConnectionError) {
                //无网络或者服务器无响应异常
                AppInfo.showToastWithContext(BestApp.getInstance(), "没有网络连接或者服务器无响应");
            } else if (error instanceof BestServerError) {
                //服务器响应异常
                if (error.errorCode == 503) {
                    AppInfo.showToastWithContext(BestApp.getInstance(), "请求太频繁，歇会吧");

                } else {
                    AppInfo.showToastWithContext(BestApp.getInstance(), "服务器响应出错");
                }

            } else if (error instanceof BestTimeOutError) {
                //请求超时
                AppInfo.showToastWithContext(BestApp.getInstance(), "网络连接超时，请稍后重试");
            } else if (error instanceof BestAuthFailureError) {
                //认证失败
                AppInfo.showToastWithContext(BestApp.getInstance(), "网络请求异常，请稍后重试");
            } else if (error instanceof BestParserError) {
                //json消息解析异常
                AppInfo.showToast("数据格式不正确，解析出错");
            }
            // Reached for every error type, including types that match no branch; an exception
            // from a toast or from the listener is caught and only logged.
            getListener().onRequestError(error);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    public ApiRequestListener<T> getListener() {
        return mListener;
    }

    public void setListener(ApiRequestListener<T> listener) {
        mListener = listener;
    }

    /**
     * Returning true suppresses both the toast and the listener callback for that error.
     */
    public interface ApiRequestErrorFilter {
        boolean shouldFilterError(BestError error);
    }

    /**
     * An abstract class, so listeners are subclasses; at most one of the two methods runs per
     * request, and neither runs after cancel.
     */
    public static abstract class ApiRequestListener<T> {
        public abstract void onRequestSuccess(T result);

        public abstract void onRequestError(BestError error);
    }

    private class VolleyErrorListenerImpl implements Response.ErrorListener {


        @Override
        public void onErrorResponse(VolleyError error) {


            BestError bestError = null;
            // The 503 test comes first and looks only at the status code, so any 503 becomes
            // BestServerError with errorCode 503 whatever Volley's error class.
            if (error != null && (error.networkResponse != null && error.networkResponse.statusCode == 503)) {
                bestError = new BestServerError(error);
                bestError.errorCode = 503;
            } else if (error instanceof NoConnectionError) {
                bestError = new BestNoConnectionError(error);
            } else if (error instanceof NetworkError) {
                bestError = new BestNetworkError(error);
            } else if (error instanceof ParseError) {
                bestError = new BestParserError(error);
            } else if (error instanceof ServerError) {
                bestError = new BestServerError(error);
            } else if (error instanceof TimeoutError) {
                bestError = new BestTimeOutError(error);
            } else if (error instanceof AuthFailureError) {
                bestError = new BestAuthFailureError(error);

            } else {
                // Error types not listed here (e.g. a plain VolleyError from an exception while
                // sending) are reported as a server error, so the listener still gets a callback.
                bestError = new BestServerError(error);
            }

            notifyError(bestError);
        }
    }

    private class VolleyListenerImpl implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            handleJsonResponse(response);
        }
    }

    @Override
    public String toString() {
        return "ApiRequest{" +
                ", mMethod=" + mMethod +
                ", mUrl='" + mUrl + '\'' + '\'' +
                '}';
    }
}
