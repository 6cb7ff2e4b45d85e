/*
 * Turns a JSON response into a list of T by converting each object element with Gson. Without a
 * key, the response is read as a bare JSONArray. When setJsonKey was called, the array is taken
 * from that field of a JSONObject. Parse errors are logged and the elements collected so far are
 * returned, so callers get an empty or partial list instead of an exception.
 */
package best.carrier.android.common.network;

import android.text.TextUtils;

import best.carrier.android.Utils.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiArrayRequest<T> extends ApiRequest<ArrayList<T>> {

    private Class<T> mTargetClass;
    private String jsonkey;

    public ApiArrayRequest(Class<T> targetClass, ApiRequest.Method method) {
        super( method );
        mTargetClass = targetClass;
    }

    @Override
    protected ArrayList<T> processJsonResponse(Object response) {
        final ArrayList<T> result = new ArrayList<T>();

        // A null response yields an empty list, not null.
        if (response != null) {
            try {
                Gson gson = new Gson();
                JSONArray jsonArray;
                // setJsonKey must be called before the response is processed. A null or empty key
                // means the response itself is the array.
                if (!TextUtils.isEmpty(jsonkey)) {
                    jsonArray = ((JSONObject) response).getJSONArray(jsonkey);
                } else {
                    jsonArray = (JSONArray) response;
                }

                for (int i = 0; i < jsonArray.length(); ++i) {
                    // A non-object element gives null here and is skipped.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    T order = gson.fromJson(jsonObject.toString(), mTargetClass);
                    result.add(order);
                }
            } catch (JsonSyntaxException e) {
                    Logger.error( "ApiArrayRequest", e.getMessage() );
            } catch (JSONException e) {
                    Logger.error( "ApiArrayRequest", e.getMessage() );
            }
        }

        return result;
    }

    public void setJsonKey(String key){
        jsonkey =key;
    }
}
