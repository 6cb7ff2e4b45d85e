/*
 * Serializable Geetest registration data: challenge, gt, and a success value selecting normal or
 * offline-only mode.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class GeetestRegisterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String challenge;
	public String gt;
	public String success; // 1 使用正常模式  0申请只使用离线模式
}
