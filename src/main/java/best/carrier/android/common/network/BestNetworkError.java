/*
 * Wraps a Volley NetworkError for listeners; ApiRequest also shows a toast unless the error's
 * network time is -11.
 */
package best.carrier.android.common.network;

import best.carrier.android.volley.VolleyError;

/**
 * 网络错误
 */
public class BestNetworkError extends BestError {
    private VolleyError mVolleyError;

    public BestNetworkError(VolleyError volleyError) {
        mVolleyError = volleyError;
    }

    public VolleyError getVolleyError() {
        return mVolleyError;
    }
}
