/*
 * Lays out its children in one horizontal row: children that are not TextViews keep their natural
 * width, and the TextView children share the width that remains. onMeasure measures every child,
 * tags each one with its index, and records its natural width plus horizontal margins in
 * childWidths. It also sums those widths separately for TextViews and for other children. onLayout
 * then runs equalizeWidths over the TextViews with the width left after the others, and places the
 * children left to right at their stored widths, centred vertically. In vertical orientation both
 * passes keep plain LinearLayout behaviour.
 */
package com.tormevik.android.megatron.app.laset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑字段布局，内部存放一些输入框和文本框
 *
 */
public class TextViewEquallyLayout extends LinearLayout {

    /**
     * Sums filled by onMeasure, margins included: textWidth covers the TextView children and
     * otherWidth all other children. otherWidth is the space held back before the TextViews share
     * the rest.
     */
    int textWidth = 0;
    int otherWidth = 0;
    /**
     * Children in index order as recorded by the last horizontal measure; onLayout walks this list
     * rather than calling getChildAt.
     */
    private List<View> childViews = new ArrayList<>();
    /**
     * Slot width of each child, keyed by its index tag. onMeasure stores natural widths, and
     * equalizeWidths overwrites the TextView entries in place.
     */
    private Map<Integer, Integer> childWidths = new HashMap<>();

    public TextViewEquallyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children narrower than an equal share of rawWidth keep their width and give that space up.
     * The rest are shared again recursively until none is narrower than the share, and then each
     * of them gets the share. For example, 300 across widths 50, 200 and 150 gives a share of 100:
     * the 50 stays, and the remaining 250 is split 125 and 125. If every child is narrower, the
     * recursion gets an empty list and all children keep their natural widths.
     */
    private void equalizeWidths(List<View> childViews, int rawWidth) {

        if (childViews != null && childViews.size() != 0) {

            if (childViews.size() == 1) {

                // 当只剩下一个元素时 当前元素计算完后，宽度超过剩余的宽度 赋值为剩余宽度
                if (childWidths.get(childViews.get(0).getTag()) > rawWidth) {
                    childWidths.put((Integer) childViews.get(0).getTag(), rawWidth);
                }
            } else {
                boolean needEqualize = false;
                List<View> childCanShouLayouts = new ArrayList<>();
                // Integer division leaves any remainder unassigned; 301 across 3 children gives
                // 100 each, with 1 pixel unused.
                int averageWidth = rawWidth / childViews.size();
                // 如果子元素的宽度比平均宽度小 则需要重新对剩余的子元素计算宽度
                for (View child : childViews) {
                    int childWidth = childWidths.get(child.getTag());
                    // 如果子元素的宽度小于平均宽度 从剩余的宽度里减去
                    if (childWidth < averageWidth) {
                        rawWidth -= childWidth;
                        needEqualize = true;
                    } else {
                        // 如果子元素的宽度大于平均宽度 加入到新的List里
                        childCanShouLayouts.add(child);
                    }
                }
                // 重新为childCanShouLayouts分配宽度
                if (needEqualize) {
                    equalizeWidths(childCanShouLayouts, rawWidth);
                } else {
                    // 重新赋值剩余的子元素的宽度
                    for (View childView : childViews) {
                        // No child was narrower here, so each one is at least the share, and any
                        // wider child is cut down to it.
                        childWidths.put((Integer) childView.getTag(), averageWidth);
                    }
                }

            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getOrientation() == VERTICAL) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        long start = System.currentTimeMillis();
        // The usable width is the space inside the horizontal padding; the TextViews get whatever
        // is left of it after otherWidth.
        int measureWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        List<View> textViews = new ArrayList<>();
        for (View child : childViews) {
            if (child instanceof TextView) {
                textViews.add(child);
            }
        }
        // Only TextViews are passed, so the other children keep the widths recorded in onMeasure.
        equalizeWidths(textViews, measureWidth - otherWidth);
        // 存储当前X坐标
        int currentX = getPaddingLeft();

        for (View child : childViews) {
            // 获取子控件大小
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int width = childWidths.get((Integer) child.getTag());
            // The slot spans the stored width, and the margins are inset inside it on the left and
            // on the right.
            int head = currentX + mlp.leftMargin;
            // Centres the child in this layout's height and then shifts it by topMargin; a height
            // of 100 and a child of 40 gives a top of 30. bottomMargin is not applied.
            int top = (b - t) / 2 - child.getMeasuredHeight() / 2 + mlp.topMargin;
            currentX += width;
            int tail = currentX - mlp.rightMargin;
            //为子元素布局
            int bottom = top + child.getMeasuredHeight();
            child.layout(head, top, tail, bottom);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setText(textView.getText());
            }
        }
        Log.d("TextViewEquallyLayout", "onLayout time = " + (System.currentTimeMillis() - start));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getOrientation() == VERTICAL) {
            return;
        }
        long start = System.currentTimeMillis();
        // 获取宽度测量规则的模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        childWidths.clear();
        childViews.clear();

        textWidth = 0;
        otherWidth = 0;

        // 初始化自己的宽和高
        int heightSelf = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child
                    .getLayoutParams();
            // 子View占的宽度
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin
                    + layoutParams.rightMargin;
            // 子View占的高度
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin
                    + layoutParams.bottomMargin;
            if (child instanceof TextView) {
                textWidth += childWidth;
            } else {
                otherWidth += childWidth;
            }
            // 取出最大高度
            heightSelf = Math.max(heightSelf, childHeight);
            // The tag is overwritten with the child index on every measure, so any tag set
            // elsewhere is replaced. childWidths and the lookups in onLayout depend on this tag.
            child.setTag(i);
            childViews.add(child);
            childWidths.put((Integer) child.getTag(), childWidth);
        }
        int widthSelf;
        // Without an exact spec, the width is the children's total natural width plus horizontal
        // padding, capped at the spec size. For example, a total of 250 with AT_MOST 200 gives 200.
        if (modeWidth != MeasureSpec.EXACTLY) {
            widthSelf = otherWidth + textWidth + getPaddingLeft() + getPaddingRight() > sizeWidth
                    ? sizeWidth
                    : otherWidth + textWidth + getPaddingLeft() + getPaddingRight();
        } else {
            widthSelf = sizeWidth;
        }
        // Unless the height is exact, it is the tallest child including vertical margins, with no
        // padding added.
        if (modeHeight != MeasureSpec.EXACTLY) {
            sizeHeight = heightSelf;
        }
        setMeasuredDimension(widthSelf, sizeHeight);
        Log.d("TextViewEquallyLayout", "onMeasure time = " + (System.currentTimeMillis() - start));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // LinearLayout.LayoutParams extends MarginLayoutParams, which the casts in onMeasure and
        // onLayout need for inflated children.
        return new LayoutParams(getContext(), attrs);
    }

}
