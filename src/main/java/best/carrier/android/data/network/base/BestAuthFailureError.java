/*
 * Wraps the Volley error for authentication failures, so notifyError can recognise the type and
 * toast a generic message.
 */
package best.carrier.android.data.network.base;

import com.android.volley.VolleyError;

public class BestAuthFailureError extends BestError {
    public VolleyError getVolleyError() {
        return mVolleyError;
    }

    private VolleyError mVolleyError;

    public BestAuthFailureError(VolleyError mVolleyError) {
        this.mVolleyError = mVolleyError;
    }
}
