/*
 * Points an ApiRequest at an endpoint by appending the path to the base URL from the current app
 * proxy config, then places the params. For GET, configRequest URL-encodes them into the query
 * string; for other methods, it hands them over to become a JSON body.
 */
package best.carrier.android.data.network.base;

import android.annotation.TargetApi;
import android.os.Build;

import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseRequestFactory {

    //使用1代表true，0代表false
    public static String boolToInt(boolean value) {
        return String.valueOf(value ? 1 : 0);
    }

    /**
     * Params always go into the body, even for GET requests.
     */
    protected static void configOldRequest(ApiRequest request, String basicURL, HashMap<String, Object> paramsMap) {
        String url = AppProxyFactory.getProxy().getConfig().getValue();
        url += basicURL;
        request.setUrl(url);
        request.setParams(paramsMap);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configRequest(ApiRequest request, String basicURL, HashMap<String, Object> paramsMap) {
        String url = AppProxyFactory.getProxy().getConfig().getValue();
        url += basicURL;

        final String CHARSET = "UTF-8";
        // A null map is replaced by an empty one, so a GET without params still gets a bare "?"
        // appended.
        if (paramsMap == null) {
            paramsMap = new HashMap<String, Object>();
        }

        //GET请求在URL中拼接查询参数
        if (request.getMethod() == ApiRequest.Method.GET) {
            StringBuilder sb = new StringBuilder();

            Iterator<Map.Entry<String, Object>> iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();

                String key = entry.getKey();
                Object value = entry.getValue();
                try {
                    String urlEncode = String.valueOf(value);
                    // Values pass through String.valueOf first, so a null value is sent as "null";
                    // keys are not encoded. Example: q="a b" gives ?q=a+b.
                    value = URLEncoder.encode(urlEncode, CHARSET);
                } catch (UnsupportedEncodingException e) {
                    Logger.error("BaseRequestFactory", e.getMessage());
                }

                sb.append(key).append("=").append(value);

                if (iterator.hasNext()) {
                    sb.append("&");
                }
            }
            String query = sb.toString();
            String newURL = url + "?" + query;

            request.setUrl(newURL);

        } else {//其他请求把参数放到param里，由Request生成Json

            request.setUrl(url);
            request.setParams(paramsMap);
        }
    }

}
