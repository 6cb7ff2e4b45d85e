/*
 * Wraps an inherited network helper so that every request can first record an API event through
 * ShareSDK, then hands the call to the inherited httpPost, httpGet, rawPost or jsonPost. Shorter
 * overloads fill their missing arguments with null and forward to a fuller overload, so the event
 * is logged once per request. Callers share one instance obtained from a().
 */
package cn.sharesdk.framework.a;

import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.network.HTTPPart;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.network.RawNetworkCallback;

import java.util.ArrayList;

public class b extends NetworkHelper {
    private static b a;

    private b() {
    }

    /** 获取单例对象 */
    public static b a() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (a == null) {
            a = new b();
        }
        return a;
    }

    private void a(String event, int eventTag) {
        // Logging is skipped when the event is null or empty, or when the tag is zero or negative.
        // For example, tag 0 still sends the request but records nothing.
        if (!TextUtils.isEmpty(event) && eventTag > 0) {
            ShareSDK.logApiEvent(event, eventTag);
        }
    }

    /**
     * 以form请求方式的post请求
     *
     * @see NetworkHelper#httpPost(String, ArrayList,
     *      com.mob.tools.network.KVPair, ArrayList, NetworkTimeOut)
     */
    public String a(String url, ArrayList<KVPair<String>> headerList,
                    KVPair<String> params, String event, int eventTag) {
        // The null is the files list, so this reaches the multipart overload, which then forwards
        // with a null timeout.
        return a(url, headerList, params, null, event, eventTag);
    }

    /**
     * 以form请求方式的post请求
     *
     * @see NetworkHelper#httpPost(String, ArrayList,
     *      com.mob.tools.network.KVPair, ArrayList, NetworkTimeOut)
     */
    public String a(String url, ArrayList<KVPair<String>> headerList,
                    KVPair<String> params, ArrayList<KVPair<String>> files, NetworkTimeOut time,
                    String event, int eventTag) {
        // The event is logged before the request is sent, so it is recorded even when the request
        // itself fails.
        a(event, eventTag);
        return super.httpPost(url, headerList, params, files, time);
    }

    /**
     * 以多份方式的post请求
     *
     * @see NetworkHelper#httpPost(String, ArrayList,
     *      com.mob.tools.network.KVPair, ArrayList, NetworkTimeOut)
     */
    public String a(String url, ArrayList<KVPair<String>> headerList,
                    KVPair<String> params, ArrayList<KVPair<String>> files, String event, int eventTag) {
        return a(url, headerList, params, files, null, event,
                eventTag);
    }

    /**
     * 以get请求方式的get请求
     *
     * @see NetworkHelper#httpGet(String, ArrayList,
     *      ArrayList, NetworkTimeOut)
     */
    public String a(String url, ArrayList<KVPair<String>> headerList,
                    String event, int eventTag) {
        // The casts select the GET overload. With two bare nulls, the call would be ambiguous with
        // the multipart POST overload, which also takes six arguments.
        return a(url, headerList, (ArrayList<KVPair<String>>) null, (NetworkTimeOut) null, event, eventTag);
    }

    /**
     * 以get请求方式的get请求
     *
     * @see NetworkHelper#httpGet(String, ArrayList,
     *      ArrayList, NetworkTimeOut)
     */
    public String a(String url, ArrayList<KVPair<String>> headers,
                    ArrayList<KVPair<String>> params, NetworkTimeOut time,
                    String event, int eventTag) {
        a(event, eventTag);
        return super.httpGet(url, headers, params, time);
    }

    /**
     * 以raw请求方式post请求
     *
     * @see NetworkHelper#rawPost(String, ArrayList, HTTPPart,
     *      RawNetworkCallback, NetworkTimeOut)
     */
    public void a(String url, ArrayList<KVPair<String>> headerList,
                  HTTPPart bodyPart, RawNetworkCallback callback, String event, int eventTag) {
        a(event, eventTag);
        // The raw post always passes a null timeout, and the result reaches the caller only
        // through the callback.
        super.rawPost(url, headerList, bodyPart, callback, null);
    }

    /**
     * 以简单的post请求
     *
     * @see NetworkHelper#httpPost(String, ArrayList,
     *      com.mob.tools.network.KVPair, ArrayList, NetworkTimeOut)
     */
    public String b(String url, ArrayList<KVPair<String>> headerList,
                    String event, int eventTag) {
        // The null is the form params, so this sends a form POST with no params, no files and a
        // null timeout.
        return a(url, headerList, null, event, eventTag);
    }

    /**
     * 以json请求方式post请求
     *
     * @see NetworkHelper#jsonPost(String, ArrayList, ArrayList, NetworkTimeOut)
     */
    public String b(String url, ArrayList<KVPair<String>> headerList,
                    ArrayList<KVPair<String>> params, NetworkTimeOut time, String event, int eventTag) {
        // Unlike the raw overload, this one passes the caller's timeout through.
        a(event, eventTag);
        return super.jsonPost(url, headerList, params, time);
    }
}
