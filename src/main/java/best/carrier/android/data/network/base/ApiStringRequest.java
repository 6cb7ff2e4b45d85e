/*
 * Returns the payload as a String, or null when it is null or prints as empty; the payload must be
 * a JSON string, since it is cast directly.
 */
package best.carrier.android.data.network.base;

import android.text.TextUtils;

/**
 * Api请求，json反馈类型为 String
 */
public class ApiStringRequest extends ApiRequest<String> {

    public ApiStringRequest(Method method) {
        super(method);
    }

    @Override
    protected String processJsonResponse(Object json) {
        if (json == null || TextUtils.isEmpty(json.toString())) {
            return null;
        }
        return (String) json;
    }
}
