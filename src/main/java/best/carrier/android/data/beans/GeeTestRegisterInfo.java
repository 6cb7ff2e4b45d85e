/*
 * Serializable result of registering a Geetest captcha: a success flag kept as text, the challenge
 * and the gt value.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class GeeTestRegisterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String success;
    // 前端ajax会依赖用此字段，表明极验配置是否可用。除failback的请求需要进行二次验证外，其他接口使用前端二次验证无效。
    public String challenge;
    // 随机加密因子，用back方法，提交这两项来做二次验证
    public String gt;
    // gt是极验的用户标识，用来加载验证码用




}
