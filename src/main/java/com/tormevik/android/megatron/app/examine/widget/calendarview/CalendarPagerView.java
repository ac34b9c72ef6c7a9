/*
 * Shows pages of CalendarListView grids in a ViewPager; each page holds cells shifted from a
 * starting CalendarBean by a whole number of pages, with the middle page holding the start. init
 * builds a PagerAdapter that creates pages lazily and records them by position in pages.
 * setAdapter stores the cell CalendarAdapter and then jumps to the middle page. calendarMode is
 * read each time a page is built or the count is requested, so setCalendarMode should precede page
 * creation. When a new page is selected, its current selection is reported to the item listener as
 * if it had been clicked.
 */
package com.tormevik.android.megatron.app.examine.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormevik.android.megatron.app.bean.examine.CalendarMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日历ViewPager
 * 
 *
 */
public class CalendarPagerView extends ViewPager {

	private CalendarAdapter pagerAdapter;
	private CalendarListView.OnItemClickListener onItemClickListener;
	private int pagerCount;
	private int calendarMode;
	private final int defaultPagerCount = 21;
	HashMap<Integer, CalendarListView> pages = new HashMap<>();
	private int middleIndex;
	
	/**
	 * Starts on today's date with the default page count; the cell adapter still has to be
	 * supplied through setAdapter(CalendarAdapter).
	 */
	public CalendarPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPagerCount(defaultPagerCount);
		init();
	}

	public void init() {
		init(CalendarUtil.getTodayCalendarBean());
	}
	
	/**
	 * 设置需要兼容屏幕大小
	 * 
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sets the pager's height to the first page's measured height, which is one grid row. With
		// no PagerAdapter the height is zero, and with no page yet the size from super is kept.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		PagerAdapter pagerAdapter = getAdapter();
		if(pagerAdapter==null){
			setMeasuredDimension(widthMeasureSpec, 0);
			return;
		}
		int height = 0;
		if(getChildCount()<=0|| !(getChildAt(0)instanceof CalendarListView)){
			return;
		}
		CalendarListView calendarListView = (CalendarListView) getChildAt(0);
		if(calendarListView!=null){
			height = calendarListView.getMeasuredHeight();
		}
		setMeasuredDimension(widthMeasureSpec, height);
	}
	
	/**
	 * notifyDataSetChanged needs a PagerAdapter already set, which the constructor's init call
	 * provides.
	 */
	public void scrollToMiddle(){
		setCurrentItem(middleIndex,false);
		getAdapter().notifyDataSetChanged();
	}
	
	public void setAdapter(CalendarAdapter adapter) {
		this.pagerAdapter = adapter;
		scrollToMiddle();
	}
	
	public void setCalendarMode(int calendarMode){
		this.calendarMode = calendarMode;
	}
	
	public void setOnItemClickListener(CalendarListView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setPagerCount(int pageCount){
		this.pagerCount = pageCount;
		// 21 pages give a middle index of 11, leaving 11 pages before it and 9 after.
		middleIndex = pageCount/2+1;
	}
	
	public void init(final CalendarBean initCalendarBean) {
		// A fresh map drops the page records of any earlier adapter.
		pages = new HashMap<>();
		setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object o) {
				return view == o;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
				// Pages are keyed by position, so a destroyed page is forgotten and onPageSelected
				// skips it.
				pages.remove(position);
			}

			@Override
			public int getCount() {
				// Quarter mode shows a single page holding the quarters of the start year.
				return calendarMode==CalendarMode.QUARTER_MODE.getMode()?1:pagerCount;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				CalendarListView calendarListView = new CalendarListView(container.getContext(),calendarMode);
				calendarListView.setOnItemClickListener(onItemClickListener);
				calendarListView.setAdapter(pagerAdapter);
				// Pages before the middle get negative offsets scaled by the column count. With 5
				// columns, position 9 against a middle of 11 is -2 pages, so getMonthList receives
				// the start month minus 10 in month mode, and getYearList the start year minus 10
				// in year mode.
				int moveMnu = position-middleIndex;
				int perPageCount = CalendarMode.getEnumForMode(calendarMode).getColumn();
				List<CalendarBean> calendarBeans = new ArrayList<>();
				if(calendarMode==CalendarMode.DAY_MODE.getMode()){
					calendarBeans = CalendarUtil.getDayList(initCalendarBean.year, initCalendarBean.month, initCalendarBean.day, moveMnu*perPageCount);
				}else if(calendarMode==CalendarMode.MONTH_MODE.getMode()
						||calendarMode==CalendarMode.WEEK_MODE.getMode()){
					calendarBeans = CalendarUtil.getMonthList(initCalendarBean.year, initCalendarBean.month+moveMnu*perPageCount);
				}else if(calendarMode==CalendarMode.QUARTER_MODE.getMode()){
					calendarBeans = CalendarUtil.getQuarterList(initCalendarBean.year);
				}else if(calendarMode==CalendarMode.YEAR_MODE.getMode()){
					calendarBeans = CalendarUtil.getYearList(initCalendarBean.year+moveMnu*perPageCount);
				}

				// Only the middle page, or the single quarter page, starts with the start bean
				// selected; other pages select their first cell.
				if(calendarMode==CalendarMode.QUARTER_MODE.getMode()
						||position==middleIndex){
					calendarListView.setInitDataBean(initCalendarBean);
				}
				calendarListView.setData(calendarBeans);
				container.addView(calendarListView);
				pages.put(position, calendarListView);
				return calendarListView;
			}
		});

		addOnPageChangeListener(new SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				if (onItemClickListener != null) {
					// The page may not be instantiated yet or may already have been destroyed, in
					// which case nothing is reported.
					CalendarListView calendarListView = pages.get(position);
					if(calendarListView!=null){
						Object[] objects = calendarListView.getSelect();
						onItemClickListener.onItemClick((View)objects[0], (Integer)objects[1],(CalendarBean)objects[2]);
					}
				}
			}
		});
	}
}
