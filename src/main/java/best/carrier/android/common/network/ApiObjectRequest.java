/*
 * Converts a JSON object response into a single T with Gson, optionally unwrapping a nested object
 * named by setJsonKey. A null response gives null.
 */
package best.carrier.android.common.network;

import android.text.TextUtils;

import best.carrier.android.Utils.Logger;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiObjectRequest<T> extends ApiRequest<T> {

    private Class<T> mTargetClass;
    private String jsonKey;

    public ApiObjectRequest(Class<T> targetClass, ApiRequest.Method method) {
        super( method );
        mTargetClass = targetClass;
    }

    public void setJsonKey(String key) {
        jsonKey = key;
    }

    @Override
    protected T processJsonResponse(Object response) {
        T result = null;
        Gson gson = new Gson();
        JSONObject jsonObject = (JSONObject)response;
        if (jsonObject == null) {
            result = null;
        } else if (!TextUtils.isEmpty(jsonKey) && jsonObject.has(jsonKey)) {
            try {
                JSONObject jo = jsonObject.getJSONObject(jsonKey);
                if (jo == null) {
                    result = null;
                } else {
                    result = gson.fromJson(jo.toString(), mTargetClass);
                }
            } catch (JSONException e) {
                    Logger.error( "ApiObjectRequest", e.getMessage() );
            }
        } else {
            result = gson.fromJson(response.toString(), mTargetClass);
        }

        return result;
    }

}
