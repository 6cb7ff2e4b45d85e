/*
 * Wraps a Volley TimeoutError; since NetworkManager allows no retries, one timeout ends the
 * request.
 */
package best.carrier.android.data.network.base;

import com.android.volley.VolleyError;

/**
 * 请求超时
 */
public class BestTimeOutError extends BestError {
    public VolleyError getVolleyError() {
        return mVolleyError;
    }

    private VolleyError mVolleyError;

    public BestTimeOutError(VolleyError mVolleyError) {
        this.mVolleyError = mVolleyError;
    }

}
