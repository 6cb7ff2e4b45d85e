package best.carrier.android.Utils;

import android.text.TextUtils;

import best.carrier.android.common.app.AppProxyFactory;

public class StringUtils {
    /**
     * Returns null for a null or empty name; otherwise the API host URL must end with a slash
     * before "v1/static_file/".
     */
    public static String getStaticFileUrl(String file_name) {
        if (!TextUtils.isEmpty(file_name))
            return AppProxyFactory.getProxy().getAppConfig().getApiHostUrl() + "v1/static_file/" + file_name;
        else
            return null;
    }
}
