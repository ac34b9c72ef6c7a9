package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard and the input limits of the older screens.
 */
public class KeyboardUtil {

	/** Gives the input the focus and opens the keyboard on it once it is laid out. */
	public static void showSoftInput(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 200);
	}

	public static void showKeyboard(EditText editText) {
		showSoftInput(editText);
	}

	/** Puts the cursor after the text and opens the keyboard on the input. */
	public static void setupSoftInput(EditText editText) {
		editText.setSelection(editText.length());
		showSoftInput(editText);
	}

	public static void setMaxLength(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	public static void limitLength(EditText editText, int maxLength) {
		setMaxLength(editText, maxLength);
	}

	public static void limitNameLength(EditText editText, int maxLength) {
		setMaxLength(editText, maxLength);
	}

	public static void limitInputLength(EditText editText, int maxLength) {
		setMaxLength(editText, maxLength);
	}

	/** Only digits and '-' (a phone number), at most maxLength characters. */
	public static void setPhoneMaxLength(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[]{new CharFilter() {
			@Override
			boolean accept(char c) {
				return (c >= '0' && c <= '9') || c == '-';
			}
		}, new InputFilter.LengthFilter(maxLength)});
	}

	/** A password: letters, digits and punctuation, no Chinese nor spaces; at most maxLength. */
	public static void limitPasswordInput(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[]{new CharFilter() {
			@Override
			boolean accept(char c) {
				return c > ' ' && c < 0x7F;
			}
		}, new InputFilter.LengthFilter(maxLength)});
	}

	/** Drops the typed characters it doesn't accept. */
	private abstract static class CharFilter implements InputFilter {

		abstract boolean accept(char c);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder sb = new StringBuilder();
			boolean changed = false;
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (accept(c)) {
					sb.append(c);
				} else {
					changed = true;
				}
			}
			return changed ? sb.toString() : null;
		}
	}
}
