package com.tormevik.android.megatron.app.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text view helpers: a value or "--" when there is none, and a text broken into lines by hand so
 * that every line is filled up to the view's width.
 */
public class TextViewUtils {

	/** Shows the text, or "--" when it is empty. */
	public static void setTextViewContent(TextView textView, String content) {
		textView.setText(TextUtils.isEmpty(content) ? "--" : content);
	}

	/** The view's text broken into lines that fill the view's width. */
	public static String autoSplitText(TextView textView) {
		int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		return autoSplitText(textView, width);
	}

	/** The view's text broken into lines of at most the given width (in pixels). */
	public static String autoSplitText(TextView textView, int width) {
		String rawText = textView.getText().toString();
		if (width <= 0) {
			return rawText;
		}
		Paint paint = textView.getPaint();
		String[] rawLines = rawText.replaceAll("\r", "").split("\n");
		StringBuilder sb = new StringBuilder();
		for (String rawLine : rawLines) {
			if (paint.measureText(rawLine) <= width) {
				sb.append(rawLine);
			} else {
				float lineWidth = 0;
				for (int i = 0; i < rawLine.length(); i++) {
					char ch = rawLine.charAt(i);
					float chWidth = paint.measureText(String.valueOf(ch));
					lineWidth += chWidth;
					if (lineWidth <= width || lineWidth == chWidth) {
						sb.append(ch);
					} else {
						sb.append("\n");
						lineWidth = 0;
						i--;
					}
				}
			}
			sb.append("\n");
		}
		if (!rawText.endsWith("\n") && sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
}
