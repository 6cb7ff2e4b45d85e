/*
 * Integer error-code constants for login and account-state failures, numbered 400 to 405, each
 * with its meaning noted beside it.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class ErrorCode implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int ERROR_CODE_LOCK_401 = 401;  // 帐号被锁定
	public static final int ERROR_CODE_LOGIN_ERROR_402 = 402;  // 密码错误
	public static final int ERROR_CODE_CONTRACTSIGNCODE_400 = 400;   //该账户未开通运单管理，无法使用本系统，如开通，请联系您的客户经理
	public static final int ERROR_CODE_PRIMARY_ACCOUNT_CHECK_403 = 403; // 您的主账号未通过审核
	public static final int ERROR_CODE_CARRIER_CHECK_405 = 405; // 您所在的承运方还未通过审核，请联系您的主账号进行处理
	public static final int ERROR_CODE_PRIMARY_ACCOUNT_NEEDSIGNFLAG_404 = 404; // 操作失败，您不是主账号，请联系主账号{0}
}
