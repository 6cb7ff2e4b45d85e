/*
 * String constants for audit states, compared with equals against fields such as
 * CarrierInfo.auditStatus.
 */
package best.carrier.android.data.beans;

public class AuditStatus {


    public static final String DRAFT = "DRAFT";
    public static final String IN_AUDIT = "IN_AUDIT";
    public static final String AUDIT_SUCCESS = "AUDIT_SUCCESS";
    public static final String AUDIT_FAILURE = "AUDIT_FAILURE";
}
