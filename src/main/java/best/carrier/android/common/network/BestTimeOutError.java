/*
 * Wraps a Volley TimeoutError for listeners; ApiRequest passes it on and also shows a timeout
 * toast.
 */
package best.carrier.android.common.network;

import best.carrier.android.volley.VolleyError;

/**
 * 超时错误
 */
public class BestTimeOutError extends BestError {
    private VolleyError mVolleyError;

    public BestTimeOutError(VolleyError volleyError) {
        mVolleyError = volleyError;
    }

    public VolleyError getVolleyError() {
        return mVolleyError;
    }
}
