/*
 * Serializable Geetest validation payload; the fields use snake_case names with no SerializedName,
 * so reflection-based Gson mapping uses exactly those names as keys.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class GeetestValidateInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    //（必须）在极验官网的geetest_challenge，同一个challenge只能进行一次检验。
    public String geetest_challenge;
    //(必须)用户完成验证后返回的validate
    public String geetest_validate;
    //(必须)请将geetest_seccode的值设为 ${geetest_validate}|jordan ${geetest_validate}都要替换为geetest_validate
    public String geetest_seccode;


}
