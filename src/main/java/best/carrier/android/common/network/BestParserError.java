/*
 * Wraps a Volley ParseError for listeners; ApiRequest passes it on but shows no toast for it.
 */
package best.carrier.android.common.network;

import best.carrier.android.volley.VolleyError;

/**
 * json解析错误
 */
public class BestParserError extends BestError {
    private VolleyError mVolleyError;

    public BestParserError(VolleyError volleyError) {
        mVolleyError = volleyError;
    }

    public VolleyError getVolleyError() {
        return mVolleyError;
    }
}
