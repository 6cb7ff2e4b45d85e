/*
 * Wraps a Volley NetworkError; notifyError reads its network time and skips the toast when that
 * time is -11.
 */
package best.carrier.android.data.network.base;

import com.android.volley.VolleyError;

/**
 * 网络请求异常
 */
public class BestNetworkError extends BestError {
    public VolleyError getVolleyError() {
        return mVolleyError;
    }

    private VolleyError mVolleyError;

    public BestNetworkError(VolleyError mVolleyError) {
        this.mVolleyError = mVolleyError;
    }
}
