/*
 * Values of a response's success field that ApiRequest compares against; any other value produces
 * no callback.
 */
package best.carrier.android.common.network;

public class CallBackStatus {
    /**
     * 请求返回成功
     */
    public static final String SUCCESS = "true";
    /**
     * 请求返回失败
     */
    public static final String FAIL = "false";
}
