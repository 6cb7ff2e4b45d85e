/*
 * Serializable holder for one bank account of the carrier, with the card number both as plain text
 * and in a separate encrypted-data field.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class Account implements Serializable {

    public String id;// 银行账户id
    public String accountCityId;// 开户城市id
    public String accountCity; // 开户城市名
    public String accountBranch; // 开户支行
    public String creditCardNum; // 银行账户
    public String accountHolder; // 开卡人
    public String bankName;// 银行名
    public String creditCardNumEncryptData;

}
