/*
 * Read-only Gson model of one credential check: the credential type, its status, and its start and
 * end times as strings.
 */
package best.carrier.android.data.beans;

import best.carrier.android.data.enums.CredentialStatus;
import best.carrier.android.data.enums.CredentialType;

import com.google.gson.annotations.SerializedName;

public final class CredentialCheckResult {

    /**
     * No field has a setter; values come only from the initializer here or from deserialization.
     */
    @SerializedName(value = "credentialStatus")
    private final CredentialStatus credentialStatus = CredentialStatus.NORMAL;

    @SerializedName(value = "endTime")
    private String endTime;

    @SerializedName(value = "startTime")
    private String startTime;

    @SerializedName(value = "type")
    private CredentialType type;

    public final CredentialStatus getCredentialStatus() {
        return credentialStatus;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final CredentialType getType() {
        return type;
    }
}
