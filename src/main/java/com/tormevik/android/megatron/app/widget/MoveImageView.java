/*
 * Image view the user drags by touch, kept inside the screen width and between top and bottom
 * margins given in dp by the top and buttom XML attributes. onTouch moves the view with layout()
 * on each move event and stores the new edges in leftPos, topPos, rightPos and bottomPos. onLayout
 * reapplies those stored edges, so a later layout pass keeps the dragged position. onTouch returns
 * true once the finger has moved, consuming the gesture, and false for a tap that ends where it
 * began, leaving that event to the view's own handling.
 */
package com.tormevik.android.megatron.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tormevik.android.megatron.app.resources.R;

/**
 * 可拖动的悬浮图片
 */
@SuppressLint({ "NewApi", "Recycle" })
public class MoveImageView extends ImageView implements View.OnTouchListener {
	int lastX;
	int lastY;
	int screenWidth;// 屏幕宽度
	int screenHeight;// 屏幕高度
	Integer leftPos;
	Integer rightPos;
	Integer topPos;
	Integer bottomPos;
	Integer dx, dy;
	boolean isMove;
	int lastXStart;// 初始x轴
	int lastYStart;// 初始y轴
	private Integer top;
	private Integer buttom;

	public MoveImageView(Context context) {
		this(context, null);
	}

	public MoveImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.MoveImageView);
		top = a.getInt(R.styleable.MoveImageView_top, 0);
		buttom = a.getInt(R.styleable.MoveImageView_buttom, 0);
		a.recycle(); 
	}
	
	public  int pixelsFromDP(int dp){
		// Converts dp to pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
		// truncated to 28 px.
		return (int)(dp*getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 调整亮度，给 RGB 各通道加上偏移量
	 */
	private void changeLight(int drr) {
		ColorMatrix cMatrix = new ColorMatrix();
		cMatrix.set(new float[] { 1, 0, 0, 0, drr, 0, 1, 0, 0, drr, 0, 0, 1, 0,
				drr,// 改变亮度
				0, 0, 0, 1, 0 });
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
		setColorFilter(colorFilter);
	}

	private void init(Context context) {
		setOnTouchListener(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// Captured once at construction and used as the right and bottom drag limits.
		screenHeight = dm.heightPixels;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The edges stay null until the first drag, so before then this override changes no
		// positions.
		if (leftPos != null && topPos != null && rightPos != null
				&& bottomPos != null) {
			setLeft(leftPos);
			setRight(rightPos);
			setTop(topPos);
			setBottom(bottomPos);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int act = event.getAction();
		switch (act) {

		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are screen-relative, so they stay steady while the view itself moves
			// under the finger.
			lastXStart = (int) event.getRawX();
			lastYStart = (int) event.getRawY();
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			isMove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			isMove = true;
			// With an int argument this is the ImageView image alpha on a 0 to 255 scale, so the
			// image is drawn at about 39% opacity while dragging and restored to 255 on ACTION_UP.
			setAlpha(100);
			// The delta is taken from the previous event, not from touch-down, because earlier
			// deltas have already moved the view.
			dx = ((int) event.getRawX()) - lastX;
			dy = ((int) event.getRawY()) - lastY;

			leftPos = v.getLeft() + dx;
			bottomPos = v.getBottom() + dy;

			rightPos = v.getRight() + dx;
			topPos = v.getTop() + dy;

			// Each edge is clamped and the opposite edge recomputed from the current size, keeping
			// width and height constant; for example, a 100 px wide view at left 10 moved by dx
			// -30 gives left -20, clamped to 0 with right 100.
			if (leftPos < 0) {
				leftPos = 0;
				rightPos = leftPos + v.getWidth();
			}
			
			if (topPos < pixelsFromDP(top)) {
				topPos = pixelsFromDP(top);
				bottomPos = topPos + v.getHeight();
			}
			
			
			if (rightPos > screenWidth) {
				rightPos = screenWidth;
				leftPos = rightPos - v.getWidth();
			}
			// The bottom limit is screen height minus buttom dp; with height 1920, buttom 50 and
			// density 3, bottomPos is capped at 1770.
			if (bottomPos > (screenHeight-pixelsFromDP(buttom))) {
				bottomPos = (screenHeight-pixelsFromDP(buttom));
				topPos = bottomPos - v.getHeight();
			}

			v.layout(leftPos, topPos, rightPos, bottomPos);

			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();

			break;
		case MotionEvent.ACTION_UP:
			setAlpha(255);
			// Net displacement since touch-down; zero means the gesture counts as a tap even if
			// move events arrived in between.
			int x = lastX - lastXStart;
			int y = lastY - lastYStart;

			if (x != 0 || y != 0) {
				isMove = true;
			} else {
				isMove = false;
			}
			break;

		default:
			break;
		}
		return isMove;
	}
}
