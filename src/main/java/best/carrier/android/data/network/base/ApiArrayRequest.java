/*
 * Turns the payload that ApiRequest extracts into a list of the target class, parsing each array
 * element with Gson. The array is the payload itself, or, when a JSON key is set, the array stored
 * under that key of the payload object. Syntax or JSON errors are logged and end parsing, keeping
 * the items already added.
 */
package best.carrier.android.data.network.base;

import android.text.TextUtils;

import best.carrier.android.utils.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api请求，json返回值为array类型
 */
public class ApiArrayRequest<T> extends ApiRequest<ArrayList<T>> {
    private Class<T> mTargetClass;
    private String jsonkey;

    public ApiArrayRequest(Class<T> targetClass, Method method) {
        super(method);
        this.mTargetClass = targetClass;
    }

    /**
     * Must be set before the response arrives; with a key, the payload has to be a JSONObject
     * holding an array under it.
     */
    public void setJsonKey(String key) {
        this.jsonkey = key;
    }

    @Override
    protected ArrayList<T> processJsonResponse(Object json) {
        // Returned on every path, so a null payload gives an empty list and a failure gives a
        // partial one.
        ArrayList<T> result = new ArrayList<T>();
        if (json == null) {
            return result;
        }
        Gson gson = new Gson();
        try {
            JSONArray jsonArray = null;

            //指定了key时，数组位于对象的该字段下
            if (!TextUtils.isEmpty(jsonkey)) {
                JSONObject jsonObject = (JSONObject) json;
                jsonArray = jsonObject.getJSONArray(jsonkey);
            } else {
                jsonArray = (JSONArray) json;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // Items that are not objects give null here and are skipped.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                result.add(gson.fromJson(jsonObject.toString(), mTargetClass));
            }

        } catch (JsonSyntaxException e) {
            Logger.error("ApiArrayRequest", e.getMessage());
        } catch (JSONException e) {
            Logger.error("ApiArrayRequest", e.getMessage());
        }
        return result;
    }
}
