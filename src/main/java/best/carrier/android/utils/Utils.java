package best.carrier.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import best.carrier.android.BestApp;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	
	/**
	 * 获取程序版本
	 */
	public static String getAppVersionName(){
		String versionName = null;
		try {
			// 获取包的管理者
			PackageManager pm = BestApp.getContext().getPackageManager();
			// 获取指定包名的信息
			PackageInfo info = pm.getPackageInfo(BestApp.getContext().getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			Logger.error("Utils", e.getMessage());
		}
		return versionName;
	}


	/**
	 * Always two decimals, e.g. 3.5 gives "3.50"; rounding follows DecimalFormat's default
	 * half-even mode.
	 */
	public static String formatMoney(double amount) {
		DecimalFormat format = new DecimalFormat("0.00");
		return format.format(amount);
	}

	/**
	 * Groups digits in fours, e.g. "6222 0212 3456" or "62220212345678" gives "6222 0212 3456 78";
	 * null or empty gives "".
	 */
	public static String formatCardNumber(String number) {
		if (TextUtils.isEmpty(number)) {
			return "";
		} else {
			// 先去掉已有空格
			number = number.replace(" ", "");
		}

		StringBuilder sb = new StringBuilder(number);
		int index = 1;
		// Each inserted space shifts later positions by one, so index tracks how many have been
		// added.
		for (int i = 0; i < number.length(); i++) {
			if ((i + 1) % 4 == 0) {
				sb.insert(i + index, " ");
				index += 1;
			}
		}

		String result = sb.toString();
		// A length that is a multiple of 4 leaves a trailing space, which is removed here.
		if (result.endsWith(" ")) {
			result = result.substring(0, result.length() - 1);
		}

		return result;
	}
	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity activity) {
		// All exceptions are swallowed, so a missing focus or service just leaves the keyboard as
		// is.
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = activity.getCurrentFocus();
			if (view != null) {
				IBinder token = view.getWindowToken();
				if(token != null) {
					imm.hideSoftInputFromWindow(token, 0);
				}
			}
		} catch(Exception ex) {}
	}

	public static void showKeyboard(Context context, EditText editText) {
		InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 公司代码验证
     */
	public static boolean isCompanyCodeValid(String companyCode) {
		// Expects 18 characters: 2 from the set, 6 digits, 9 from the set, then 1 from the set;
		// the set excludes I, O, S, V and Z.
		String pattern = "^([0-9ABCDEFGHJKLMNPQRTUWXY]{2})([0-9]{6})([0-9ABCDEFGHJKLMNPQRTUWXY]{9})([0-9ABCDEFGHJKLMNPQRTUWXY])$";

		Pattern pattern2 = Pattern.compile(pattern);
		// Input is upper-cased before matching, so lowercase letters are accepted; a null code
		// throws.
		Matcher matcher = pattern2.matcher(companyCode.toUpperCase());
		Log.e("","companyCodeIsValidate = " +matcher.matches());
		return matcher.matches();
	}

	/**
	 *	验证手机号
	 */
	public static boolean isPhoneNumberValid(String phone) {
		// Accepts exactly 11 digits starting with 1; a null phone throws.
		String pattern = "^1\\d{10}$";

		Pattern pattern2 = Pattern.compile(pattern);
		Matcher matcher = pattern2.matcher(phone);
		Log.e("","companyCodeIsValidate = " +matcher.matches());
		return matcher.matches();
	}

}
