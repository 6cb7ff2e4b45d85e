/*
 * Wraps the Volley ParseError raised when the response body cannot be read as JSON; getVolleyError
 * gives it back to listeners.
 */
package best.carrier.android.data.network.base;

import com.android.volley.VolleyError;

/**
 * json消息解析异常
 */
public class BestParserError extends BestError {
    public VolleyError getVolleyError() {
        return mVolleyError;
    }

    private VolleyError mVolleyError;

    public BestParserError(VolleyError mVolleyError) {
        this.mVolleyError = mVolleyError;
    }

}
