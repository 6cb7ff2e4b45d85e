/*
 * Wraps the Volley error for server failures, for any 503 reply and for any unmatched error type.
 */
package best.carrier.android.data.network.base;

import com.android.volley.VolleyError;

/**
 * 服务器响应异常
 */
public class BestServerError extends BestError {
    private VolleyError mVolleyError;
    public BestServerError(VolleyError error) {
        this.mVolleyError = error;
    }

    public VolleyError getVolleyError() {
        return mVolleyError;
    }

}
