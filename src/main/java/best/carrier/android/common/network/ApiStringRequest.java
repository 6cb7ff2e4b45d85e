/*
 * Hands the response's result to listeners as a String, or null when it is missing or empty; a
 * non-null result must be a JSON string, because it is cast.
 */
package best.carrier.android.common.network;

import android.text.TextUtils;

/**
 * 请求回调的处理类型，作为回调参数的类型，返回一个字符串给回调接口
 */
public class ApiStringRequest extends ApiRequest<String> {

    public ApiStringRequest(Method method) {
        super(method);
    }

    @Override
    protected String processJsonResponse(Object object) {
        if (object != null && !TextUtils.isEmpty(object.toString())) {
            return (String) object;
        }
        return null;
    }

}
