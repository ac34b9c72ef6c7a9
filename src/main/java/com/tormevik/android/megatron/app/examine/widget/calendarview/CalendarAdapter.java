package com.tormevik.android.megatron.app.examine.widget.calendarview;

import android.view.View;
import android.view.ViewGroup;

/**
 * @Description: 日历视图Adapter
 * 
 *
 */
public interface CalendarAdapter {
	
	 /**
	  * Returns the view for dataBean; convertView is the child already at that index, or null when
	  * there is none yet.
	  */
	 public View getView(View convertView, ViewGroup parent, CalendarBean dataBean);
	 
	 /**
	  * 选中日期
	  * @param itemView   选中view
	  * @param dataBean  
	  * @param selected 日期选中状态
	  */
	 public void onSelected(View  itemView, CalendarBean dataBean, boolean selected);
}
