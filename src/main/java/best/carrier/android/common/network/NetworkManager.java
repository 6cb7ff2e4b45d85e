/*
 * Owns one Volley request queue, created from the given context, and sends ApiRequests through it.
 * Each Volley request is tagged with its ApiRequest so that cancelAllRequest can find and cancel
 * them together.
 */
package best.carrier.android.common.network;

import android.content.Context;

import best.carrier.android.volley.DefaultRetryPolicy;
import best.carrier.android.volley.Request;
import best.carrier.android.volley.RequestQueue;
import best.carrier.android.volley.toolbox.JsonObjectRequest;
import best.carrier.android.volley.toolbox.Volley;

public class NetworkManager implements INetworkManager {
    public static final String REQUEST_TAG="EDJ_API_REQUEST_TAG";
    private RequestQueue mRequestQueue;

    /**
     * 构造方法
     * @param c Context
     */
    public NetworkManager(Context c) {
        mRequestQueue = Volley.newRequestQueue(c);
    }

    @Override
    public void cancelAllRequest() {
        // Cancels requests tagged with this constant as well as those enqueueRequest tags with
        // their ApiRequest.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> r) {
                Object tag = r.getTag();
                return tag instanceof ApiRequest || REQUEST_TAG.equals(tag);
            }
        });
    }

    @Override
    public void enqueueRequest(ApiRequest request) {
        // The Volley request is built here on the first enqueue, so the ApiRequest's URL, method
        // and params must already be set.
        JsonObjectRequest volleyRequest = request.getRequest();
        volleyRequest.setTag(request);
        // The timeout starts at 15000 ms, with up to 2 retries. Volley adds timeout × 2.0 on each
        // retry, so the attempts wait 15 s, 45 s, then 135 s.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 2, 2.0f));
        mRequestQueue.add(volleyRequest);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }


}
