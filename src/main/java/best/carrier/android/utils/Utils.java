package best.carrier.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import best.carrier.android.BestApp;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.EnumMap;
import java.util.Map;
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
			PackageManager pm = BestApp.getInstance().getPackageManager();
			// 获取指定包名的信息
			PackageInfo info = pm.getPackageInfo(BestApp.getInstance().getPackageName(), 0);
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

	/**
	 * Verification codes are exactly six digits; null gives false.
	 */
	public static boolean isValidSixDigitCode(String code) {
		return code != null && code.matches("^\\d{6}$");
	}

	/**
	 * An amount given as text (e.g. "1234.5", "+12.50", "0") with the currency sign and two
	 * decimals: "¥1234.50", "+¥12.50", "¥0.00"; text that is not a number gets just the sign put
	 * in front; null or empty gives "¥0.00".
	 */
	public static String formatCurrency(String amount) {
		if (TextUtils.isEmpty(amount)) {
			amount = "0";
		}
		String text = amount.trim();
		try {
			BigDecimal value = new BigDecimal(text);
			String sign = value.signum() < 0 ? "-" : (text.startsWith("+") ? "+" : "");
			return sign + "¥" + formatMoney(value.abs().doubleValue());
		} catch (NumberFormatException e) {
			return "¥" + text;
		}
	}

	/**
	 * An amount given as text in yuan with two decimals, e.g. "1234.5" gives "1234.50元"; text that
	 * is not a number is shown as it is, followed by "元"; null or empty gives "0.00元".
	 */
	public static String formatAmount(String amount) {
		if (TextUtils.isEmpty(amount)) {
			amount = "0";
		}
		try {
			return formatMoney(new BigDecimal(amount.trim()).doubleValue()) + "元";
		} catch (NumberFormatException e) {
			return amount + "元";
		}
	}

	/**
	 * At most two decimals and no trailing zeros, e.g. 5.0 gives "5", 12.5 gives "12.5" and
	 * 3.456 gives "3.46".
	 */
	public static String formatNumber(double number) {
		DecimalFormat format = new DecimalFormat("0.##");
		return format.format(number);
	}

	/**
	 * Adds two amounts in decimal, so 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
	 */
	public static double addDecimal(double a, double b) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
	}

	/**
	 * The text of the QR code (or other barcode) in the image file, or null when the file cannot be
	 * read or holds no code.
	 */
	public static String decodeQrCode(String imagePath) {
		if (TextUtils.isEmpty(imagePath)) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			Result result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
			return result.getText();
		} catch (Exception e) {
			Logger.error("Utils", "no code in " + imagePath);
			return null;
		}
	}

	/**
	 * Opens the address in the browser (or whatever app handles it); nothing happens when no app
	 * can.
	 */
	public static void openUrl(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.error("Utils", "cannot open " + url);
		}
	}

	/**
	 * Removes the blanks from the text on the clipboard (e.g. a phone number copied as
	 * "138 0000 0000"), so that pasting it gives just the characters.
	 */
	public static void stripClipboardSpaces(Context context) {
		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard == null || !clipboard.hasPrimaryClip()) {
				return;
			}
			ClipData clip = clipboard.getPrimaryClip();
			if (clip == null || clip.getItemCount() == 0) {
				return;
			}
			CharSequence text = clip.getItemAt(0).coerceToText(context);
			if (text == null) {
				return;
			}
			String stripped = text.toString().replaceAll("\\s", "");
			if (!stripped.equals(text.toString())) {
				clipboard.setPrimaryClip(ClipData.newPlainText(clip.getDescription().getLabel(), stripped));
			}
		} catch (Exception e) {
			Logger.error("Utils", e.getMessage());
		}
	}

}
