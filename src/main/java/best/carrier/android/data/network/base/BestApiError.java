/*
 * Represents an API failure as an exception. It holds a string error code and message, set by the
 * constructor or the setters, plus an integer code that stays 0 until setCode is called.
 */
package best.carrier.android.data.network.base;

public class BestApiError extends BestError {

    private int code;
    private String mErrorCode;
    private String mErrorMessage;

    public BestApiError(String mErrorCode, String mErrorMessage) {
        this.mErrorCode = mErrorCode;
        this.mErrorMessage = mErrorMessage;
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
        this.mErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // The text includes only the string code and the quoted message, not the integer code.
        return "ChoiceApiError{" +
                "mErrorCode=" + mErrorCode +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                '}';
    }
}
