/*
 * Arranges child views left to right and wraps them onto a new row when the next child, counting
 * its horizontal margins, would pass the available width. onMeasure runs the wrap rule to find the
 * size this view needs. onLayout runs the same rule again on the measured sizes, records the rows
 * in the two list fields, then places each row below the previous one. Both passes read each
 * child's params as MarginLayoutParams, and the two overrides that create layout params supply
 * that type.
 */
package com.tormevik.android.megatron.app.bizorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行布局
 *
 */
public class FlowLayout extends ViewGroup {
    /**
     * Children grouped by row, in child order; cleared and rebuilt on every onLayout and kept in
     * step with mLineHeight by index.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    /**
     * Height of each row in mAllViews at the same index: the tallest child in that row, including
     * its top and bottom margins.
     */
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Params inflated from XML are MarginLayoutParams, so the casts in onMeasure and onLayout
     * succeed and XML margins are honoured.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Used when a child is added without params; it still gives a MarginLayoutParams (zero
     * margins) for the casts below.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Width example: with sizeWidth 300 and children taking 120, 120 and 100 including margins,
     * the first row reaches 240, the third child wraps (340 > 300), and the widest row is 240.
     * Heights: rows of 40 and 50 give 90. An EXACTLY spec keeps the parent's size; any other mode
     * uses these computed values, and with no children both are 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional measured size, which the setMeasuredDimension call at the end
        // replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 计算所有View高度的和
        int totalHeight = 0;
        // view最大宽度
        int layoutMaxWidth = 0;
        // 对应于上边的,最大宽度每行高度的累加和
        int layoutMaxWidthHeight = 0;

        // 记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        // 每一行的高度，累加至totalHeight,并表示下一行的开始高度
        int lineHeight = 0;
        int cCount = getChildCount();

        // 遍历每个子元素
        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 子view的占用的中宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // 子view占用的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 如果超过给定的宽度,表示换行
            if (lineWidth + childWidth > sizeWidth) {
                // 对比得到最大宽度
                layoutMaxWidth = Math.max(layoutMaxWidth, Math.max(lineWidth, childWidth));
                // 记录最大宽度的时候的高度
                layoutMaxWidthHeight = totalHeight + lineHeight;
                // 重置lineWidth
                lineWidth = childWidth;
                // 记录行高
                totalHeight += lineHeight;
                // The wrapped child starts the new row, so the row height restarts at its height
                // rather than the previous maximum.
                lineHeight = childHeight;

            } else {
                // 叠加当前
                lineWidth += childWidth;
                // 每一行的高度取最大值
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果已经是最后一个，则最大宽度最终还是lineWidth
            if (i == cCount - 1) {
                // The open row is never closed by a wrap, so the last child folds its width and
                // height into the result here.
                layoutMaxWidth = Math.max(layoutMaxWidth, lineWidth);
                layoutMaxWidthHeight = totalHeight + lineHeight;
            }

        }

        //wrap_content
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : layoutMaxWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : layoutMaxWidthHeight);

    }


    /**
     * Re-splits the children into rows using getWidth() and the sizes measured earlier, then
     * positions them. Coordinates start at 0,0 of this view, and padding is not applied.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clears the rows from the previous layout pass so lines are not appended twice.
        mAllViews.clear();
        mLineHeight.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        // 记录当前行view
        List<View> lineViews = new ArrayList<>();
        // 获取view个数
        int cCount = getChildCount();

        // 遍历每个子view，进行分行处理
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 需要换行
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                // Closes the current row before the child that does not fit. If the very first
                // child is already wider than the view, this records an empty row of height 0.
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);

                lineViews = new ArrayList<View>();

                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);

        }
        // 加上最后一行信息
        mLineHeight.add(lineHeight);
        // The final row is still open after the loop, so it is stored here. With no children, this
        // adds one empty row.
        mAllViews.add(lineViews);

        // 行定位的高度
        int itop = 0;
        for (int i = 0; i < mAllViews.size(); i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);

            int ileft = 0;
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children were still counted when the rows were split, but they are not
                // positioned and do not advance ileft.
                if (child.getVisibility() == View.GONE)
                {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // The child's box is inset by its left and top margins inside its slot. Bottom
                // margins affect only the row height.
                int lc = ileft + lp.leftMargin;
                int tc = itop +  lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                // Moves past the child's full slot (its width plus both horizontal margins),
                // mirroring how lineWidth was summed when the rows were split.
                ileft += child.getMeasuredWidth() + lp.rightMargin+lp.leftMargin;
            }
            // 行定位的高度加上一个行高
            itop += lineHeight;
        }

    }

}
