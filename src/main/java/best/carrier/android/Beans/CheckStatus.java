/*
 * Audit-status constants for draft, in-audit, success and failure, plus a key/value pair holder.
 */
package best.carrier.android.Beans;

public class CheckStatus {
	public static final String DRAFT = "DRAFT"; // 草稿
	public static final String IN_AUDIT = "IN_AUDIT"; // 审核中
	public static final String AUDIT_SUCCESS = "AUDIT_SUCCESS"; // 审核成功
	public static final String AUDIT_FAILURE = "AUDIT_FAILURE"; // 审核失败
	
	public String key;
	public String val;
}
