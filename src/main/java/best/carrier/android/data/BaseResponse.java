/*
 * Generic Gson envelope for a server reply: a success flag, an error type and error message, a
 * separate msg text and a typed data payload. Callers read getSuccess before trusting getData or
 * the error fields.
 */
package best.carrier.android.data;

import com.google.gson.annotations.SerializedName;

public final class BaseResponse<T> {

    /**
     * Starts as false, so a reply whose JSON has no success key reads as failed; Gson keeps this
     * default because the class has a no-argument constructor.
     */
    @SerializedName(value = "success")
    private Boolean success = false;

    @SerializedName(value = "errorType")
    private String errorType;

    @SerializedName(value = "errorMsg")
    private String errorMsg;

    @SerializedName(value = "msg")
    private String msg;

    @SerializedName(value = "data")
    private T data;

    public final String getErrorMsg() {
        return errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final String getErrorType() {
        return errorType;
    }

    public final void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public final Boolean getSuccess() {
        return success;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }

    public final T getData() {
        return data;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
