package com.tormevik.android.megatron.app.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers of the older screens: empty checks, phone number checks and number parsing.
 */
public class StringUtil {

	/** 11 digits starting with 1. */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	/** A mobile number, or a fixed line with an optional area code (e.g. 0571-88888888). */
	private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|(0\\d{2,3}-?)?\\d{7,8})$");
	private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence text) {
		return !isEmpty(text);
	}

	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}

	public static boolean isMobile(CharSequence text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text.trim()).matches();
	}

	/** Whether the text is a whole or decimal number (e.g. "12", "9.6"). */
	public static boolean isNumber(String text) {
		return text != null && NUMBER.matcher(text.trim()).matches();
	}

	/** A phone number as read from the contacts without spaces, dashes and the +86 prefix. */
	public static String formatMobile(String mobile) {
		if (mobile == null) {
			return null;
		}
		String result = mobile.replace(" ", "").replace("-", "");
		if (result.startsWith("+86")) {
			result = result.substring(3);
		} else if (result.startsWith("0086")) {
			result = result.substring(4);
		}
		return result;
	}

	/** A number without the zeros after its point (e.g. "9.60" gives "9.6", "10.0" gives "10"). */
	public static String formatNumber(String number) {
		if (!isNumber(number)) {
			return number;
		}
		return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
	}

	/** A time "yyyy-MM-dd HH:mm:ss" shown as "MM-dd HH:mm"; other texts are kept. */
	public static String formatTime(String time) {
		if (isEmpty(time)) {
			return time;
		}
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
			return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	public static int toInt(String text) {
		return toInt(text, 0);
	}

	public static int toInt(String text, int defaultValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static double toDouble(String text) {
		return toDouble(text, 0f);
	}

	public static double toDouble(String text, float defaultValue) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/** The number in the text; 0 when it holds none. */
	public static double parseDouble(String text) {
		return toDouble(text, 0f);
	}
}
