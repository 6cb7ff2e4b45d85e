/*
 * Named integer codes 400 through 405, one constant each; the class holds no instance data
 * although it is Serializable.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class ErrorCode implements Serializable {

    private static final long serialVersionUID = 1L;

    public final static int ERROR_CODE_LOCK_401 = 401; // 账号锁定
    public final static int ERROR_CODE_LOGIN_ERROR_402 = 402; // 账号不能保证
    public final static int ERROR_CODE_PRIMARY_ACCOUNT_CHECK_403 = 403; // 银行卡异常
    public final static int ERROR_CODE_PRIMARY_ACCOUNT_NEEDSIGNFLAG_404 = 404; // 您非主账户无法下单，需要主账户签
    public final static int ERROR_CODE_CARRIER_CHECK_405 = 405; // 认证中
    /**
     * 400 is listed last but is the lowest code; the constants are matched by value, so their
     * order does not matter.
     */
    public final static int ERROR_CODE_CONTRACTSIGNCODE_400 = 400; //签约码错误
}
