/*
 * Helpers that point an ApiRequest at the configured API host and attach its parameters, either in
 * the URL query or as the POST body.
 */
package best.carrier.android.common.network;

import android.annotation.TargetApi;
import android.os.Build;

import best.carrier.android.Utils.Logger;
import best.carrier.android.common.app.AppProxyFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 描述：公用RequestFactory
 */
public class BaseRequestFactory {
    /**
     * Returns "1" for true and "0" for false, as a string value for request parameters.
     */
    public  static String boolToInt(boolean v){
        return String.valueOf(v?1:0);
    }
    /**
     * 请求的配置,将有些请求需要用到API_HOST的配置去接合的路径，参数放到要请求的地址上再进行请求
     * @param request  请求
     * @param path URL的路径
     * @param requestParams  请求的参数，这个参数可以为NULL
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configRequest(ApiRequest request, String path, Hashtable<String, Object> requestParams) {
        //动态的配置需要使用这个BASE URL
        String BASE_URL =AppProxyFactory.getProxy().getAppConfig().getApiHostUrl();
        // The host is read from the app config on each call, and path is appended to it exactly as
        // given.
        String url = BASE_URL + path;
        Hashtable<String, Object> params = requestParams;
        // Null params become an empty table, so a GET still gets a trailing "?" and a POST gets an
        // empty map, which is sent with no body.
        if (params == null) params = new Hashtable<>();
        if (request.getMethod() == ApiRequest.Method.GET) {
            StringBuilder urlBuilder = new StringBuilder();
            Enumeration<String> keys = params.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                Object value = params.get(key);
                try {
                    // Values are URL-encoded in UTF-8, but keys are appended as they are.
                    // Hashtable order is not fixed, so the order of parameters in the URL can
                    // vary. For example, {a:"x y"} on path /p gives host/p?a=x+y.
                    value = URLEncoder.encode(String.valueOf(value), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.error("BaseRequestFactory", e.getMessage());
                }
                urlBuilder.append(key).append("=").append(value);
                if (keys.hasMoreElements()) urlBuilder.append("&");
            }
            url = url + "?" + urlBuilder.toString();
            request.setUrl(url);
        } else {
            // For POST the URL carries no query string, and the same Hashtable is handed to the
            // request to be serialised as a JSON body.
            request.setUrl(url);
            request.setParams(params);
        }
    }

}
