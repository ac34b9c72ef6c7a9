/*
 * Places children left to right in rows, with a fixed gap between children and between rows,
 * wrapping when the next child would pass the content width. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the measured height matches the rows laid out. Children
 * that are GONE take no place.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right at their own size, a fixed gap apart, starting a new row
 * when a child doesn't fit (e.g. the picked photos and the add button).
 */
public class FixGridLayout extends ViewGroup {

	private static final int GAP_DP = 10;

	private final int gap;

	public FixGridLayout(Context context) {
		this(context, null);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10 dp turned into pixels once: at density 3 the gap is 30 px.
		gap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int available = maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child wider than the row still goes on it when x is 0, so no row stays empty; with
			// no width bound every child stays in one row.
			if (!unbounded && x > 0 && x + w > available) {
				height += rowHeight + gap;
				x = 0;
				rowHeight = 0;
			}
			x += w + gap;
			// x carries a trailing gap after each child; subtracting it gives the row's real
			// width, e.g. two 100 px children with a 30 px gap give 230.
			usedWidth = Math.max(usedWidth, x - gap);
			rowHeight = Math.max(rowHeight, h);
		}
		height += rowHeight;
		// Without a width bound the widest row is reported; otherwise the whole given width is
		// taken, in either of the other modes.
		int width = unbounded ? usedWidth + getPaddingLeft() + getPaddingRight() : maxWidth;
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int available = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Always wraps, since the real width is known here; this matches onMeasure except when
			// that was measured without a width bound.
			if (x > 0 && x + w > available) {
				y += rowHeight + gap;
				x = 0;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + gap;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
