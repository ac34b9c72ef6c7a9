package com.tormevik.android.megatron.app.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input filters for edit texts: no emoji, no spaces, letters/digits only, a maximum length (in
 * characters or in bytes) and a maximum numeric value.
 */
public class EditTextUtils {

	/** Told when a typed number would go above the allowed maximum (the input is refused). */
	public interface OnMaxValueListener {
		void showMaxValueHint(double maxValue);
	}

	/** Emoji and other pictographs: surrogate pairs and the symbol blocks. */
	private static boolean isEmoji(char c) {
		return Character.isSurrogate(c)
				|| (c >= 0x2600 && c <= 0x27BF)
				|| (c >= 0x2B00 && c <= 0x2BFF)
				|| (c >= 0xFE00 && c <= 0xFE0F)
				|| c == 0x200D || c == 0x20E3;
	}

	private static final InputFilter EMOJI_FILTER = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			return keep(source, start, end, new CharTest() {
				@Override
				public boolean accept(char c) {
					return !isEmoji(c);
				}
			});
		}
	};

	private static final InputFilter SPACE_FILTER = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			return keep(source, start, end, new CharTest() {
				@Override
				public boolean accept(char c) {
					return !Character.isWhitespace(c) && !isEmoji(c);
				}
			});
		}
	};

	private interface CharTest {
		boolean accept(char c);
	}

	/** null keeps the source as it is; otherwise the source without the refused characters. */
	private static CharSequence keep(CharSequence source, int start, int end, CharTest test) {
		StringBuilder sb = null;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (test.accept(c)) {
				if (sb != null) sb.append(c);
			} else if (sb == null) {
				sb = new StringBuilder(source.subSequence(start, i));
			}
		}
		return sb == null ? null : sb.toString();
	}

	/** The input can't hold emoji. */
	public static void emojiFilter(EditText editText) {
		editText.setFilters(new InputFilter[]{EMOJI_FILTER});
	}

	/** The input can't hold emoji and takes at most maxLength characters. */
	public static void emojiFilter(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(maxLength)});
	}

	public static void setMaxLength(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	/** No spaces (nor emoji), at most maxLength characters. */
	public static void setFilterListeners(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[]{SPACE_FILTER, new InputFilter.LengthFilter(maxLength)});
	}

	/** No spaces (nor emoji), at most maxBytes bytes: a character outside ASCII counts two. */
	public static void setFilterListenersByBytes(EditText editText, final int maxBytes) {
		editText.setFilters(new InputFilter[]{SPACE_FILTER, new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				int kept = byteLength(dest, 0, dstart) + byteLength(dest, dend, dest.length());
				int room = maxBytes - kept;
				int i = start;
				while (i < end) {
					int len = source.charAt(i) < 0x80 ? 1 : 2;
					if (len > room) break;
					room -= len;
					i++;
				}
				return i == end ? null : source.subSequence(start, i);
			}
		}});
	}

	private static int byteLength(CharSequence s, int from, int to) {
		int n = 0;
		for (int i = from; i < to; i++) {
			n += s.charAt(i) < 0x80 ? 1 : 2;
		}
		return n;
	}

	/** Only letters and digits (e.g. a password), at most maxLength characters. */
	public static void setLetterDigitFilterListeners(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				return keep(source, start, end, new CharTest() {
					@Override
					public boolean accept(char c) {
						return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
					}
				});
			}
		}, new InputFilter.LengthFilter(maxLength)});
	}

	/** Only digits, letters and Chinese characters, at most maxLength characters. */
	public static void setFilterDigitLetterChineseListeners(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				return keep(source, start, end, new CharTest() {
					@Override
					public boolean accept(char c) {
						return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
								|| (c >= 0x4E00 && c <= 0x9FA5);
					}
				});
			}
		}, new InputFilter.LengthFilter(maxLength)});
	}

	public static void setIntegerMaxValue(EditText editText, int maxValue) {
		setIntegerMaxValue(editText, maxValue, null);
	}

	/** Only a whole number; with maxValue above 0 a number above it is refused. */
	public static void setIntegerMaxValue(EditText editText, final int maxValue, final OnMaxValueListener listener) {
		editText.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String result = resultText(source, start, end, dest, dstart, dend);
				if (result.isEmpty()) return null;
				if (!result.matches("\\d+")) return "";
				if (maxValue > 0 && (result.length() > 10 || Long.parseLong(result) > maxValue)) {
					if (listener != null) listener.showMaxValueHint(maxValue);
					return "";
				}
				return null;
			}
		}});
	}

	public static void setDecimalMaxValue(EditText editText, double maxValue) {
		setDecimalMaxValue(editText, maxValue, null);
	}

	/** A number with at most two decimals; with maxValue above 0 a number above it is refused. */
	public static void setDecimalMaxValue(EditText editText, final double maxValue, final OnMaxValueListener listener) {
		editText.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String result = resultText(source, start, end, dest, dstart, dend);
				if (result.isEmpty()) return null;
				if (!result.matches("\\d*(\\.\\d{0,2})?")) return "";
				if (maxValue > 0 && !".".equals(result) && Double.parseDouble(result) > maxValue) {
					if (listener != null) listener.showMaxValueHint(maxValue);
					return "";
				}
				return null;
			}
		}});
	}

	/** The text the edit would hold if the change were taken. */
	private static String resultText(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		return new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
	}
}
