/*
 * TextView that keeps the hint from its layout attributes and shows it only while the text passed
 * to setText(String) is empty.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 文字为空时显示提示文字的TextView
 */
public class FitWidthTextView extends TextView{
	private CharSequence hint = null;
	
	public FitWidthTextView(Context context, AttributeSet attrs) {
	    super(context, attrs);
        hint = getHint();
  }
       
   /**
    * Overloads rather than overrides, so only calls with a String-typed argument toggle the hint.
    */
   public void setText(String text) {
     if(StringUtils.isEmpty(text)){
       setHint(hint);
     }else {
       setHint(null);
     }
     super.setText(text, TextView.BufferType.NORMAL);
   }
	 
}
