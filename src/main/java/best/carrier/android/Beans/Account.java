/*
 * Serializable bank-account record of a carrier, whose helper builds a short card label from a
 * string resource and the card number's last digits.
 */
package best.carrier.android.Beans;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import best.carrier.android.R;

public class Account implements Serializable {
	public int carrierId;
	public String accountHolder; // 开户人
	public String city;           // 开户行城市
	public String bank;           // 开户行
	public String subBank;        // 支行
	public String creditCardNum;   // 信用卡号

	public String getCardNumStr(Context context) {
		String resultStr = "";
		if (TextUtils.isEmpty(creditCardNum)) {
			return resultStr;
		}
		
		// Writes the space-stripped number back into creditCardNum; e.g. "6222 0000 1234 5678"
		// becomes "6222000012345678" and is labelled with "5678".
		creditCardNum = creditCardNum.replace(" ", "").trim();
		if (creditCardNum.length() < 4) {
			// With fewer than four digits, the whole number follows the resource text with no
			// space.
			return  context.getResources().getString(R.string.ending_in) + creditCardNum;
		} else {
			try {
				String lastFour = creditCardNum.substring(creditCardNum.length() - 4, creditCardNum.length());
				return  context.getResources().getString(R.string.ending_in) + " "  + lastFour;
			} catch (Exception e) {
				
			}
		}
		return resultStr;
	}
	
}
