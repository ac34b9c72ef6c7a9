/*
 * ListView that measures tall enough to show every row at once, for nesting inside a scrolling
 * parent.
 */
package cn.rongcloud.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FriendMessageListView extends ListView{
	public FriendMessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	       // 展开全部条目，以便嵌套在可滚动布局中
	       int expandSpec = MeasureSpec.makeMeasureSpec(  
	                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
	       super.onMeasure(widthMeasureSpec, expandSpec);  
	}
}
