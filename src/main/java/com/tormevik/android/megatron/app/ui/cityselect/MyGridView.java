/*
 * GridView that asks for the height of all its rows instead of the height its parent offers.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    
    public MyGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
      
 
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
          
        // An AT_MOST size of MAX_VALUE >> 2 fits MeasureSpec's 30-bit size field and acts as no
        // limit; the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
          
          
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
      
}
