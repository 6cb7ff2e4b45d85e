/*
 * Wraps one backend call as a Volley JSON request and turns its outcome into typed callbacks. A
 * caller sets method, URL, params and a listener. Then getRequest builds a single
 * VolleyJsonObjectRequest whose success and error listeners feed handleJsonResponse and
 * VolleyErrorListenerImpl. A successful envelope goes through the subclass's processJsonResponse
 * into notifySuccess, while body failures and transport errors become BestError subclasses sent
 * through notifyError, which also shows toasts. The cancel flag gates both callbacks, and a static
 * filter shared by all requests can suppress errors.
 */
package best.carrier.android.common.network;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import best.carrier.android.Activity.Login.LoginActivity;
import best.carrier.android.Activity.Register.SubCarrierCheckActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.BestApp;
import best.carrier.android.Utils.Logger;
import best.carrier.android.Utils.PhoneFunc;
import best.carrier.android.Utils.Utils;
import best.carrier.android.manager.UserInfoManager;
import best.carrier.android.volley.NetworkError;
import best.carrier.android.volley.NoConnectionError;
import best.carrier.android.volley.ParseError;
import best.carrier.android.volley.Request;
import best.carrier.android.volley.Response;
import best.carrier.android.volley.ServerError;
import best.carrier.android.volley.TimeoutError;
import best.carrier.android.volley.VolleyError;
import best.carrier.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class representing an API request.
 */
public abstract class ApiRequest<T> {

    public static final String TAG = "ApiRequest";

    /**
     * Mapped onto Volley's GET and POST constants in getRequest; BaseRequestFactory uses it to
     * choose between query-string parameters and a JSON body.
     */
    public static enum Method {
        GET, POST
    }

    /**
     * 用于过滤错误通知
     */
    private static ApiRequestErrorFilter sErrorFilter;
    /**
     * 请求是否取消的标志
     */
    private boolean mCanceled;
    /**
     * 请求的监听者
     */
    private ApiRequestListener<T> mListener;
    /**
     * 请求的参数,post的才需要
     */
    private Map<String, Object> mParams;
    /**
     * 请求的方式
     */
    private Method mMethod;
    /**
     * 请求的地址
     */
    private String mUrl;
    /**
     * 在需要进行错误通知的时候，是否进行错误通知
     */
    private boolean isShowErrorNotic = true;

    /**
     * 请求
     */
    private JsonObjectRequest mRequest;

    /**
     * Only the method is fixed here; URL, params and listener must be set before the request is
     * enqueued, because getRequest reads them once when it builds the Volley request.
     */
    public ApiRequest(Method method) {
        mMethod = method;
    }

    /**
     * 取消请求
     */
    public void cancel() {
        mCanceled = true;
        // Only the flag is set if getRequest() has not built the Volley request yet; the flag is set
        // first so callbacks already in flight are dropped.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * 返回请求的数据
     *
     * @param object 返回的数据
     * @return 返回需要返回的数据
     */
    protected abstract T processJsonResponse(Object object);

    /**
     * Builds the Volley request on the first call and returns that same instance afterwards, so
     * cancel and NetworkManager act on one object. Calls to setUrl, setMethod or setParams made
     * after this point no longer change what is sent.
     */
    JsonObjectRequest getRequest() {
        if (mRequest == null) {
            VolleyListenerImpl listener = new VolleyListenerImpl();
            VolleyErrorListenerImpl errorListener = new VolleyErrorListenerImpl();
            int method = (getMethod() == Method.GET) ? Request.Method.GET : Request.Method.POST;
            mRequest = new VolleyJsonObjectRequest(method, getUrl(), getParams(), listener, errorListener) {
                @Override
                public Map<String, String> getHeaders() {
                    // Volley asks for headers when it sends, not when the request is built, so a
                    // token stored after getRequest ran is still picked up here.
                    return getHeaderParam();
                }
            };
            Log.d(TAG, "make request:" + getMethod() + "," + mRequest.getUrl());
        }
        return mRequest;

    }

    /**
     * 请求设置的监听
     *
     * @return 监听
     */
    public ApiRequestListener<T> getListener() {
        return mListener;
    }

    /**
     * 请求的方式
     *
     * @return 方式
     */
    public Method getMethod() {
        return mMethod;
    }

    /**
     * 请求POST参数
     *
     * @return 参数
     */
    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * 请求的地址
     *
     * @return 请求地址
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 请求是否被取消
     *
     * @return 是否被取消
     */
    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * 通知错误
     *
     * @param error 错误
     */
    protected void notifyError(BestError error) {
        // Errors are dropped when notices are turned off, when the request was cancelled or when
        // no listener is set; only then is the static filter consulted.
        if (isShowErrorNotic && !isCanceled() && getListener() != null) {
            // The filter is asked before the null check, so any registered filter also receives
            // null errors, which are then never delivered.
            if ((sErrorFilter == null || !sErrorFilter.shouldFilterError(error)) && error != null) {
                try {
                    // Errors from the response body go only to the listener; transport errors also
                    // show a toast chosen by subclass, and BestParserError or a plain BestError
                    // gets none.
                    if (error instanceof BestApiError) {
                        getListener().onRequestError((BestApiError) error);
                    } else {
                        getListener().onRequestError(error);
                        if (error instanceof BestNetworkError) {
                            BestNetworkError e = (BestNetworkError) error;
                            // The network-failure toast is skipped only when the wrapped Volley
                            // error's network time is exactly -11; any other value shows it.
                            if (e.getVolleyError().getNetworkTimeMs() != -11) {
                                AppInfo.showToast(BestApp.getInstance(), "网络连接失败，请稍后重试");
                            }
                        } else if (error instanceof BestNoConnectionError) {
                            AppInfo.showToast(BestApp.getInstance(), "没有网络连接或者服务器无响应");
                        } else if (error instanceof BestServerError) {
                            // errorCode is 503 only when VolleyErrorListenerImpl saw that HTTP
                            // status; other server errors keep the default 0 and get the generic
                            // server toast.
                            if (error.errorCode == 503) {
                                AppInfo.showToast(BestApp.getInstance(), "请求太频繁，歇会吧");
                            } else {
                                AppInfo.showToast(BestApp.getInstance(), "服务器响应出错");
                            }
                        } else if (error instanceof BestTimeOutError) {
                            AppInfo.showToast(BestApp.getInstance(), "网络连接超时，请稍后重试");
                        }
                    }
                } catch (Exception ex) {
                    // An exception thrown by the listener or by a toast is logged and swallowed
                    // here instead of escaping the Volley error callback.
                    Logger.error(TAG, ex.getMessage());
                }
            }
        }
    }

    /**
     * 通知成功
     *
     * @param object 返回的数据
     */
    protected void notifySuccess(T object) {
        // Skipped after cancel or when no listener is set; a null result from processJsonResponse
        // is still delivered as null.
        if (!isCanceled() && getListener() != null) {
            getListener().onRequestSuccess(object);
        }
    }

    /**
     * 设置是否进行错误通知
     *
     * @param isShowErrorNotic 是否进行错误通知
     */
    public void setErrorNotice(boolean isShowErrorNotic) {
        // Turning this off silences both the listener's error callback and every toast, since
        // notifyError checks this flag before anything else.
        this.isShowErrorNotic = isShowErrorNotic;
    }

    /**
     * 设置请求的监听
     *
     * @param listener 设置请求的监听
     */
    public void setListener(ApiRequestListener<T> listener) {
        mListener = listener;
    }

    /**
     * 设置请求的方式
     *
     * @param method 设置请求的的方式
     */
    public void setMethod(Method method) {
        mMethod = method;
    }


    /**
     * 请求设置的参数
     *
     * @param params 参数
     */
    public void setParams(Map<String, Object> params) {
        mParams = params;
    }

    /**
     * 请求的地址
     *
     * @param url 地址
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return "ApiRequest{" +
                ", mMethod=" + mMethod +
                ", mUrl='" + mUrl + "''" +
                '}';
    }

    /**
     * Builds a user-agent from the app version name, device model, Android release, a fixed WIFI
     * field and the device identifier, joined by semicolons. It also adds a JSON content type and
     * the access token that UserInfoManager currently stores.
     */
    private Map<String, String> getHeaderParam() {
        Map<String, String> headerParam = new HashMap<String, String>();
        String cliendID = PhoneFunc.getDeviceIdentifier();
        headerParam.put("useragent", Utils.getAppVersionName() + ";" + Build.MODEL + ";Android/" + Build.VERSION.RELEASE + ";WIFI;" + cliendID);
        Log.e("", "cliendID = " + cliendID);
        headerParam.put("Content-Type", "application/json"); // 采用json格式传输
        headerParam.put("access-token", UserInfoManager.getInstance().getToken());
        return headerParam;
    }

    /**
     * Returning true drops the error before it reaches the listener or any toast.
     */
    public interface ApiRequestErrorFilter {
        public boolean shouldFilterError(BestError error);
    }

    /**
     * 向这个类型注册一个错误通知的过滤
     *
     * @param cls
     */
    public static void registerErrorFilter(Class cls) {
        // Needs a class with an accessible no-argument constructor. If instantiation fails, the
        // failure is only logged and the previous filter stays. A class that does not implement
        // ApiRequestErrorFilter throws ClassCastException out of this method. The filter is
        // static, so it covers every ApiRequest, and a later call replaces it.
        try {
            sErrorFilter = (ApiRequestErrorFilter) cls.newInstance();
        } catch (InstantiationException e) {
            Logger.error(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 请求回调类
     *
     * @param <T>
     */
    public static abstract class ApiRequestListener<T> {

        /**
         * 请求出错的回调
         *
         * @param error
         */
        public abstract void onRequestError(BestError error);

        /**
         * @param result 返回的数据
         */
        public abstract void onRequestSuccess(T result);
    }

    /**
     * VOLLEY回调类实现
     */
    private class VolleyListenerImpl implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            handleJsonResponse(response);
        }
    }

    /**
     * VOLLEY错误回调类实现
     */
    private class VolleyErrorListenerImpl implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // An HTTP 503 is checked first, so it becomes a BestServerError with errorCode 503
            // whatever Volley subtype carried it. The remaining checks run in order, so an error
            // that matches several types takes the first branch that matches.
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 503) {
                BestServerError e = new BestServerError(error);
                e.errorCode = 503;
                notifyError(e);
            } else if (error instanceof NoConnectionError) {
                BestNoConnectionError e = new BestNoConnectionError(error);
                notifyError(e);
            } else if (error instanceof NetworkError) {
                BestNetworkError e = new BestNetworkError(error);
                notifyError(e);
            } else if (error instanceof ParseError) {
                BestParserError e = new BestParserError(error);
                notifyError(e);
            } else if (error instanceof ServerError) {
                BestServerError e = new BestServerError(error);
                notifyError(e);
            } else if (error instanceof TimeoutError) {
                BestTimeOutError e = new BestTimeOutError(error);
                notifyError(e);
            } else {
                // Anything unmatched, a null error included, is reported as a generic
                // BestServerError with errorCode 0.
                BestServerError e = new BestServerError(error);
                notifyError(e);
            }
        }

    }

    /**
     * 处理返回的JSON
     *
     * @param response
     */
    private void handleJsonResponse(JSONObject response) {
        // Reads the envelope's success field as a string. "true" passes the result value (any JSON
        // type, or null if absent) to processJsonResponse, and "false" is handled as a failure. A
        // missing field or any other value is ignored, with no callback at all.
        if (response != null) {
            Log.e("handleJsonResponse", "response = " + response);
            String successResp = response.optString("success", "");
            // Clears any stored check error on every non-null response, before the 403/404 branch
            // may set one again.
            UserInfoManager.getInstance().setCheckError(0,"");
            if (successResp.equals(CallBackStatus.SUCCESS)) {
                Object object = response.opt("result");
                T result = processJsonResponse(object);
                notifySuccess(result);
            } else if (!successResp.equals("") && successResp.equals(CallBackStatus.FAIL)) {
                final String errMsg = response.optString("error");
                // The body code defaults to 0 when the field is absent or not numeric.
                final int errCode = response.optInt("code");
                // Token expiry ends the session: all activities are finished, stored user data is
                // cleared and login starts in a new task. The listener gets no callback in this
                // case.
                if ("Access-Token-Invalid".equals(errMsg)) {
                    BestApp.getInstance().finishAllActivities();
                    AppInfo.showToast(BestApp.getInstance().getApplicationContext(), "token过期，请重新登录");
                    UserInfoManager.getInstance().clearAll();
                    Intent intent = new Intent(BestApp.getInstance().getApplicationContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BestApp.getInstance().startActivity(intent);
                } else if(errCode == 403 || errCode == 404){
                    UserInfoManager.getInstance().setCheckError(errCode,errMsg);
                    BestApp.getInstance().finishAllActivities();
                    Intent intent = new Intent(BestApp.getInstance().getApplicationContext(), SubCarrierCheckActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("error_message", errMsg);
                    BestApp.getInstance().startActivity(intent);
                } else {
                    // Any other failure reaches the listener as BestApiError. For example,
                    // {success:false, error:"x", code:7} gives getErrorCode() "false",
                    // getErrorMessage() "x" and errorCode 7.
                    BestApiError error = new BestApiError(successResp, errMsg);
                    error.errorCode = errCode;
                    notifyError(error);
                }
            }
        }
    }

    /**
     * 以JSON格式发送参数的请求
     */
    public class VolleyJsonObjectRequest extends JsonObjectRequest {
        /**
         * Params are serialised as the request body by getBody; the superclass receives null as
         * its JSON body.
         */
        private Map<String, Object> mParams;

        public VolleyJsonObjectRequest(int method, String url, Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, null, listener, errorListener);
            mParams = params;
        }

        public VolleyJsonObjectRequest(String url, Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(url, null, listener, errorListener);
            mParams = params;
        }

        /**
         * 将参数编码为JSON请求体
         *
         * @param params
         * @param paramsEncoding
         * @return
         */
        private byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) {
            StringBuilder encodedParams = new StringBuilder();
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    encodedParams.append(':');
                    encodedParams.append('\"');
                    encodedParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), paramsEncoding));
                    encodedParams.append('\"');
                    encodedParams.append(',');
                }
                encodedParams.delete(encodedParams.length() - 1, encodedParams.length());
                // The body actually sent is the params map serialised by JSONObject and encoded
                // with the request's params encoding.
                JSONObject jsonObject = new JSONObject(params);
                String string = jsonObject.toString();
                return string.getBytes(paramsEncoding);
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
            }
        }

        @Override
        public byte[] getBody() {
            // Null or empty params give a null body, so a GET or a POST without parameters sends
            // no body.
            return (mParams != null && mParams.size() > 0) ? encodeParameters(mParams, this.getParamsEncoding()) : null;
        }
    }
}
