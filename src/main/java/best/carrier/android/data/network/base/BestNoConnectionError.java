/*
 * Wraps a Volley NoConnectionError, which VolleyErrorListenerImpl tests before the general network
 * error, so it gets its own toast.
 */
package best.carrier.android.data.network.base;

import com.android.volley.VolleyError;

/**
 * 没有网络连接或者无服务器响应
 */
public class BestNoConnectionError extends BestError {
    public VolleyError getVolleyError() {
        return mVolleyError;
    }

    private VolleyError mVolleyError;

    public BestNoConnectionError(VolleyError mVolleyError) {
        this.mVolleyError = mVolleyError;
    }
}
