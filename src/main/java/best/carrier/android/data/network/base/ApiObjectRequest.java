/*
 * Turns the payload that ApiRequest extracts into one object of the target class using Gson. When
 * a JSON key is configured, it can read just the object stored under that key.
 */
package best.carrier.android.data.network.base;

import android.text.TextUtils;

import best.carrier.android.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api请求，json反馈类型为 object
 */
public class ApiObjectRequest<T> extends ApiRequest<T> {
    private Class<T> mTargetClass;
    private String jsonKey;

    public ApiObjectRequest(Class<T> targetClassType, Method method) {
        super(method);
        this.mTargetClass = targetClassType;
    }

    public void setJsonKey(String key) {
        this.jsonKey = key;
    }

    @Override
    protected T processJsonResponse(Object json) {
        Gson gson = new Gson();
        // The cast runs before the null check; null casts fine, but any payload that is not a
        // JSONObject throws ClassCastException here.
        JSONObject jsonObject = (JSONObject) json;
        if (json == null) {
            return null;
        }
        // 未指定key或数据中没有该key时，直接解析整个对象
        if(TextUtils.isEmpty(jsonKey) || !jsonObject.has(jsonKey)){
            return gson.fromJson(json.toString(), mTargetClass);
        }
        try {
            // getJSONObject throws when the field holds a JSON null, a string or an array; that is
            // logged and the method returns null.
            JSONObject objData = jsonObject.getJSONObject(jsonKey);
            if (objData == null) {
                return null;
            }
            return gson.fromJson(objData.toString(), mTargetClass);
        } catch (JSONException e) {
            Logger.error("ApiObjectRequest", e.getMessage());
            return null;
        }
    }
}
