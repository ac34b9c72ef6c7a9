/*
 * A ViewPager that leaves drags on map views to the map, can stop finger paging, and can fit its
 * height to its pages. Touch interception and touch handling both go through pagingEnabled, and
 * canScroll reports the two map classes as scrollable. When adaptWrapContent is set, onMeasure
 * replaces the height spec with an exact one taken from the tallest child or from the child at the
 * current item index.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * viewPager中加入地图控件后，在canScroll()方法中对地图控件返回true，即可让地图控件自身处理滑动事件。
 *  另外添加了手指滑动翻页控制和wrap_content高度适配
 */
public class CustomViewPager extends ViewPager {

	/**手指滑动Viewpager的状态控制位**/
	private boolean pagingEnabled = true; 
	/**
	 * Only gates the map check in canScroll; when false, map views fall through to the normal
	 * ViewPager test.
	 */
	private boolean mapViewEnabled = true;
	private boolean adaptWrapContent;//是否适配warp_content的内容高度，默认false
	private boolean adaptWrapSingleContent;//是否设置为当前页中的内容

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Matches exact class names as strings, so subclasses of the map views are not matched and
		// no map library import is needed. Returning true makes the pager treat the view as able
		// to scroll itself, so the drag is left to it.
		if (mapViewEnabled && (v.getClass().getName().equals("com.amap.api.maps.TextureMapView") || v.getClass().getName().equals("com.amap.api.maps.MapView"))) {
			return true;
		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With paging off this returns false without calling super, and onTouchEvent below does
		// the same, so no swipe starts; setCurrentItem still changes pages.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adaptWrapContent) {
            //下面遍历所有child的高度
			int height;
			if(!adaptWrapSingleContent){
				//设置为所有页中最高的高度
				height = 0;
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Each child gets the pager's width spec and a height spec built from its own
					// layout height. For pages measuring 200, 350 and 120 px the pager becomes 350
					// px tall, and with no children it becomes 0.
					child.measure(widthMeasureSpec, ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
					int h = child.getMeasuredHeight();
					if (h > height) height = h;
				}
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			}else{
				//设置为当前页中的内容
				if(getCurrentItem() < getChildCount()){
					// The child index is taken as the current item, so children must be in page
					// order. Until the current page's view is added, the spec passes through.
					View showingView = getChildAt(getCurrentItem());
					showingView.measure(widthMeasureSpec, ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, showingView.getLayoutParams().height));
					height = showingView.getMeasuredHeight();
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
				}
			}
        }
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}

	public void setAdaptWrapContent(boolean adaptWrapContent) {
		this.adaptWrapContent = adaptWrapContent;
	}

	@Override
	public void setCurrentItem(int item) {
			super.setCurrentItem(item);
	}

	public void setIsAdaptWrapSingleContent(boolean adaptWrapSingleContent) {
		this.adaptWrapSingleContent = adaptWrapSingleContent;
	}

	public void setMapViewEnabled(boolean bool) {
		this.mapViewEnabled = bool;
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
