/*
 * ListView whose press selector depends on the touched row: on each touch-down it uses the
 * bottom-rounded selector for the last row and the centre selector for any other row. The event is
 * then passed on to the non-scrolling parent unchanged.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tormevik.android.megatron.app.resources.R;

/**
 * 左上角和右上角有弧度的ListView
 */
public class HalfCornerNoScrollListView extends NoScrollListView{

    public HalfCornerNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 点中最后一行和中间部分，选中背景的弧度位置会发生变化
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // A touch outside any row gives INVALID_POSITION and leaves the selector as it was;
            // with 4 items, a press on position 3 gets the bottom selector.
            int position = this.pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                if(position == getAdapter().getCount()-1){
                    setSelector(R.drawable.bg_round_rect_bottom_selector);
                }else{
                    setSelector(R.drawable.bg_round_rect_center_selector);
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
