/*
 * Signer's ID number, name and phone used to verify an electronic contract.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class EContractVerifyInfo implements Serializable {
    public String idCard; //签约人的身份证号
    public String name;          // 签约人的名字

    public String phone;         // 签约人的手机号码


}
