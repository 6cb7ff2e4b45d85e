/*
 * Carries a failure reported inside a response body rather than by the transport. ApiRequest
 * builds it with the success value as the error code string and the server's error text as the
 * message, and puts the numeric body code in the inherited errorCode field.
 */
package best.carrier.android.common.network;

/**
 * 错误信息
 */
public class BestApiError extends BestError {
    private String mErrorCode;
    private String mErrorMessage;
    private int code;

    public BestApiError(String errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ChoiceApiError{" +
                "mErrorCode=" + mErrorCode +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                '}';
    }
}
