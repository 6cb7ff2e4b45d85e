/*
 * Serializable error reply pairing an integer code with a message text.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class CheckError implements Serializable {
    public int code; // 403：银行卡账户异常，请到更新银行卡信息页面；
    /*
     * 404：您非主账户无法下单，需要主账户签约；
     * 401：验证失败，账号不能保证； */
    public String message;
}
