/*
 * Builds a static-file URL: the value from the app proxy's config, then "v1/static_file/", then
 * the name; a null or empty name gives null.
 */
package best.carrier.android.utils;

import android.text.TextUtils;

import best.carrier.android.app.appproxy.AppProxyFactory;

public class StringUtils {
    public static String getStaticFileUrl(String file_name) {
        if (!TextUtils.isEmpty(file_name))
            return AppProxyFactory.getProxy().getConfig().getValue() + "v1/static_file/" + file_name;
        else
            return null;
    }
}
