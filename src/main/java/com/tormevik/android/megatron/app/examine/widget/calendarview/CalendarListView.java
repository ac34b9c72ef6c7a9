/*
 * Lays out one page of calendar cells as a grid whose column count comes from the CalendarMode,
 * asking a CalendarAdapter to build or reuse a view for each CalendarBean. setAdapter must be
 * called before setData, and setInitDataBean must also precede setData when a starting selection
 * is wanted, because setData rebuilds the cells and picks the selected index immediately.
 * selectedIndex is shared by refreshItems, the click handlers and getSelect. A click moves the
 * selection, tells the adapter which cell lost it and which gained it, then forwards the click to
 * the OnItemClickListener.
 */
package com.tormevik.android.megatron.app.examine.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.megatron.app.bean.examine.CalendarMode;

import java.util.List;

/**
 * @Description: 参照GridView CalendarListView
 * 
 *
 */
public class CalendarListView extends ViewGroup{

	/**
	 * -1 means no cell is selected, and every refresh resets it to -1.
	 */
	private int selectedIndex = -1;
	private CalendarAdapter adapter;
	private List<CalendarBean> dataList;
	private OnItemClickListener onItemClickListener;
	private CalendarBean initDataBean;
	private boolean hasInitDataBean;//初始化日期
	/**
	 * Column count used when the mode constructor is not used.
	 */
	private int column=5;
	private int calendarMode;
	
	
	public CalendarListView(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor sets the mode and takes the column count from it; the other
	 * constructors keep mode 0 and 5 columns.
	 */
	public CalendarListView(Context context,int calendarMode) {
		super(context);
		this.calendarMode=calendarMode;
		this.column = CalendarMode.getEnumForMode(calendarMode).getColumn();
	}
	
	public CalendarListView(Context context,AttributeSet attr) {
		super(context,attr);
		this.setWillNotDraw(false);
	}
	
	private void refreshItems() {
		selectedIndex = -1;
		if(adapter == null){
			throw new RuntimeException("adapter is null,please setAdapter");
		}
		
		// Children are matched to beans by index, so the child at position i is offered to the
		// adapter for reuse. A different returned view is inserted at i without a layout pass,
		// which the requestLayout in setData triggers afterwards.
		for (int i = 0; i < dataList.size(); i++) {
			final CalendarBean dataBean = dataList.get(i);
			View convertView = getChildAt(i);
			View item = adapter.getView(convertView, this, dataBean);
			if(convertView==null||convertView!=item){
				LayoutParams layoutParams = item.getLayoutParams();
				addViewInLayout(item, i, layoutParams, true);
			}
			// With an initial bean, the first cell equal to it at the mode's precision is
			// selected: the full date in day mode, year and month in week or month mode, the
			// quarter in quarter mode, the year in year mode. If none match, nothing is selected;
			// without an initial bean, the first cell is selected.
			if(hasInitDataBean&&selectedIndex==-1){
				if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
					if (dataBean.year == initDataBean.year && dataBean.month == initDataBean.month && dataBean.day == initDataBean.day) {
						selectedIndex = i;
					}
				} else if (calendarMode == CalendarMode.WEEK_MODE.getMode()
						|| calendarMode == CalendarMode.MONTH_MODE.getMode()) {
					if (dataBean.year == initDataBean.year && dataBean.month == initDataBean.month) {
						selectedIndex = i;
					}
				} else if (calendarMode == CalendarMode.QUARTER_MODE.getMode()) {
					if (dataBean.quarterNum == initDataBean.quarterNum) {
						selectedIndex = i;
					}
				} else if (calendarMode == CalendarMode.YEAR_MODE.getMode()) {
					if (dataBean.year == initDataBean.year) {
						selectedIndex = i;
					}
				}
			}
			else if(selectedIndex==-1){
				selectedIndex = i;
			}
			adapter.onSelected(item, dataBean, selectedIndex==i);
			item.setSelected(selectedIndex==i? true : false);
			setItemClick(item, i, dataBean);
		}
	}
	
	/**
	 * Places cells row by row from the top-left using each child's measured size. With 5 columns,
	 * index 7 lands in column 2 of row 1, two cell widths in and one cell height down. The l, t, r
	 * and b bounds are not used.
	 */
	private void layoutGridItem(View item,int index,int l,int t,int r,int b){
		int column = index%this.column;
		int row = index/this.column;
		int width = item.getMeasuredWidth();
		int height = item.getMeasuredHeight();
		int left = width*column;
		int top = height*row;
		int right = width*column+width;
		int bottom = height*row+height;
		item.layout(left, top, right, bottom);
	}
	
	/**
	 * Returns the selected view, its index and its bean in that order, as CalendarPagerView casts
	 * them. It reads dataList at selectedIndex, so it relies on a cell being selected.
	 */
	public Object[] getSelect(){
		return new Object[]{getChildAt(selectedIndex),selectedIndex,dataList.get(selectedIndex)};
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View item = getChildAt(i);
			layoutGridItem(item, i, l, t, r, b);
		}
	}

	/**
	 * Splits the width evenly over the columns, so 1000 px over 5 columns gives 200 px cells. The
	 * view is exactly one row tall: the first child's layout height if positive, otherwise the
	 * square cell size. With no children the size from super stays.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY));
		int itemSize = width/column;
		
		View firstItem = getChildAt(0);
		if(firstItem==null) return;
		LayoutParams firstItemLayoutParams = getChildAt(0).getLayoutParams();
		final int height;
		if (firstItemLayoutParams==null||firstItemLayoutParams.height<=0) {
			height = itemSize;
		}else{
			height = firstItemLayoutParams.height;
		}
		setMeasuredDimension(width, height);
		
		for (int i = 0; i < getChildCount(); i++) {
			View item = getChildAt(i);
			item.measure(
					MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY), 
					MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
		}
	}
	
	public void setAdapter(CalendarAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void setData(List<CalendarBean> calendarBeans){
		this.dataList = calendarBeans;
		refreshItems();
		requestLayout();
	}
	
	public void setInitDataBean(CalendarBean calendarBean){
		this.hasInitDataBean = true;
		this.initDataBean = calendarBean;
	}

	/**
	 * Each handler captures its own position and bean. Because the old cell is deselected before
	 * the new one is selected, clicking the already selected cell leaves it selected, and the
	 * adapter is told false and then true in the same order.
	 */
	public void setItemClick(final View itemView,final int position,final CalendarBean bean) {
		itemView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(selectedIndex!=-1){
					getChildAt(selectedIndex).setSelected(false);
					getChildAt(position).setSelected(true);
					adapter.onSelected(getChildAt(selectedIndex), dataList.get(selectedIndex), false);
					adapter.onSelected(getChildAt(position), dataList.get(position), true);
				}
				// The index is updated even when nothing was selected before, in which case this
				// click changes no view and calls no adapter method.
				selectedIndex = position;
				
				if(onItemClickListener!=null){
					onItemClickListener.onItemClick(itemView, position, bean);
				}
			}
		});
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	
	public interface OnItemClickListener{
		/**
		 * @param clickItemView  点击后的item view
		 * @param position  点击item view 在listview的位置
		 * @param dataBean  点击的那一项所对应的bean
		 */
		public void onItemClick(View clickItemView ,int position,CalendarBean dataBean);
	}
	
}
