/*
 * Loads the province data bundled in the app's assets file "province" as text and parses it with
 * Gson into a Province object. A read error yields whatever text was read, and a parse error is
 * logged and yields null.
 */
package best.carrier.android.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import best.carrier.android.Beans.Province;
import best.carrier.android.Utils.Logger;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProvinceManager {

	public static Province getProvince(Context context){
		Province province = null;
		if (context != null) {
			String fileName = "province";
			String jsonString = readAssetText(context, fileName);
			Gson gson =  new Gson();
			try {
				// If the read fails before any text arrives the string is empty, Gson returns null
				// for it, and so the result is null too.
				province = gson.fromJson(jsonString, Province.class);
			} catch (Exception e) {
				Logger.error("ProvinceManager", e.getMessage());
			}
		}
		return province;
	}


    //读取assets目录下文件的文本内容
	public static String readAssetText(Context context, String fileName) {
		if (context == null || TextUtils.isEmpty(fileName))
			return null;
		StringBuilder buf=new StringBuilder();
		try {
			AssetManager am = context.getAssets();
			BufferedReader bufReader = new BufferedReader(new InputStreamReader(am.open(fileName)));
			
			String line = null;
			// Lines are joined with no separator, which keeps JSON valid but drops the line
			// breaks.
			while ((line = bufReader.readLine()) != null) {
				buf.append(line);
			}
		} catch (IOException e) {
			Logger.error("ProvinceManager", e.getMessage());
		}
		// 读取出错时返回已读到的内容
		return buf.toString();
	}
}
