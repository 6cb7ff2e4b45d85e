/*
 * Wraps an HTTP 503, a Volley ServerError, or any unclassified or null Volley error; errorCode 503
 * marks the throttling case.
 */
package best.carrier.android.common.network;

import best.carrier.android.volley.VolleyError;

/**
 * 服务器错误
 */
public class BestServerError extends BestError {
    private VolleyError mVolleyError;

    public BestServerError(VolleyError volleyError) {
        mVolleyError = volleyError;
    }

    public VolleyError getVolleyError() {
        return mVolleyError;
    }
}
