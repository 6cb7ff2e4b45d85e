package best.carrier.android.data.enums;

/**
 * 审核状态
 *
 */
public enum AuditStatus {
    /**
     * 草稿
     */
    DRAFT,
    /**
     * 审核中
     */
    IN_AUDIT,
    /**
     * 审核未通过
     */
    AUDIT_FAILURE,
    /**
     * 审核通过
     */
    AUDIT_SUCCESS,
    /**
     * 复审通过
     */
    REVIEW_AUDIT_SUCCESS;
}
