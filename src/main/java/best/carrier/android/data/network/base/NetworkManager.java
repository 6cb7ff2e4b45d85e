/*
 * Sends ApiRequest objects through one Volley queue created from the given context. Each request
 * is tagged with its ApiRequest and gets a single 60-second attempt. cancelAllRequest uses those
 * tags to find what to cancel.
 */
package best.carrier.android.data.network.base;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetworkManager implements INetworkManager {
    public static final String REQUEST_TAG = "EDJ_API_REQUEST_TAG";
    private RequestQueue mRequestQueue;
    /**
     * 1000 * 60 milliseconds is 60 seconds, the timeout for the one attempt.
     */
    private static final int TIME_OUT = 1000 * 60;

    public NetworkManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    /**
     * 网络请求
     */
    public void enqueueRequest(ApiRequest request) {
        Request vRequest = request.getRequest();
        vRequest.setTag(request);
        // Zero retries with backoff 1 mean a failure or timeout is reported after the first
        // attempt.
        vRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 0, 1));
        mRequestQueue.add(vRequest);
    }

    public  RequestQueue getRequestQueue(){
        return  mRequestQueue;
    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequest() {
        // Cancels requests tagged REQUEST_TAG and requests queued by enqueueRequest, which carry
        // their ApiRequest as tag.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                Object tag = request.getTag();
                return tag instanceof ApiRequest || REQUEST_TAG.equals(tag);
            }
        });
    }
}
