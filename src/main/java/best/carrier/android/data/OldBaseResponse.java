/*
 * A Gson-mapped response envelope. It holds a success flag, an error message and error type, and a
 * payload of the generic type T, each read from the JSON key named in its annotation.
 */
package best.carrier.android.data;

import com.google.gson.annotations.SerializedName;

public final class OldBaseResponse<T> {

    @SerializedName("success")
    private Boolean success = false;//一个成功标识符

    public final Boolean getSuccess() {
        return success;
    }

    @SerializedName("error")
    private String error;//错误信息

    @SerializedName("result")
    private T result;//具体数据

    @SerializedName("errorType")
    private String errorType;//失败类型

    public final String getError() {
        return error;
    }

    public final String getErrorType() {
        return errorType;
    }

    public final T getResult() {
        return result;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public final void setResult(T result) {
        this.result = result;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }
}
