/*
 * Loads the province data bundled as the "province" asset by reading it as text and parsing it
 * with Gson into a Province. Read and parse errors are logged, not thrown.
 */
package best.carrier.android.app.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import best.carrier.android.data.beans.Province;
import best.carrier.android.utils.Logger;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProvinceManager {

    public static Province loadProvince(Context context) {
        if (context == null)
            return null;

        String json = readAssetFile(context, "province");

        Gson gson = new Gson();

        Province province = null;

        try {
            // A parse error leaves province null, so callers must handle a null result.
            province = gson.fromJson(json, Province.class);
        } catch (Exception e) {
            Logger.error("ProvinceManager", e.getMessage());
        }

        return province;
    }

    public static String readAssetFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName))
            return null;

        StringBuilder builder = new StringBuilder();

        try {
            AssetManager manager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their line breaks, which the JSON parse does not need.
                builder.append(line);
            }
        } catch (IOException e) {
            Logger.error("ProvinceManager", e.getMessage());
        }

        // On an IOException the text read so far, possibly empty, is returned rather than null.
        return builder.toString();
    }

}
