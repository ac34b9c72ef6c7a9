/*
 * Builds SpannableStrings with a foreground colour over the whole text, plus an optional
 * background colour, and sets them on TextViews. A value of -1 stands for "no background".
 */
package com.tormevik.android.megatron.app.ladynamic.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ParseEventAction {

	public static SpannableString getSpanByColor(String content,int fcolor) {
		return getSpanStr(content,fcolor,-1);
	}

	public static SpannableString getSpanStr(String content,int fcolor,int bcolor) {
		SpannableString spanString = new SpannableString(content);
		// The -1 sentinel is the ARGB int 0xFFFFFFFF, opaque white. Opaque white therefore cannot
		// be requested as a background through these methods.
		if(bcolor != -1){
			BackgroundColorSpan backColore = new BackgroundColorSpan(bcolor);
			spanString.setSpan(backColore,0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		ForegroundColorSpan colore = new ForegroundColorSpan(fcolor);
		// The foreground span covers 0 to content.length(), the same range as the background span.
		spanString.setSpan(colore, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	public static void setTextColorAndBgColor(TextView tv,String content,int color){
		setTextColorAndBgColor(tv,content,color,-1);
	}

	public static void setTextColorAndBgColor(TextView tv,String content,int color,int bgcolor){
		tv.setText(getSpanStr(content, color, bgcolor));
	}
}
