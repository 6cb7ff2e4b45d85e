/*
 * Wraps a Volley NoConnectionError for listeners; ApiRequest delivers it and also shows the
 * no-connection toast.
 */
package best.carrier.android.common.network;

import best.carrier.android.volley.VolleyError;

/**
 * 没有连接
 */
public class BestNoConnectionError extends BestError {
    private VolleyError mVolleyError;

    public BestNoConnectionError(VolleyError volleyError) {
        mVolleyError = volleyError;
    }

    public VolleyError getVolleyError() {
        return mVolleyError;
    }
}
