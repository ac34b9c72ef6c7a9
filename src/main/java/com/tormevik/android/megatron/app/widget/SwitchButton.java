/*
 * Draws a compound button as a pill-shaped switch by itself, with the background and button
 * drawables removed. The track fills the content area, blue when checked and grey when not. A
 * white circle sits at the right end when checked and at the left end when not. Clicking toggles
 * the checked state through CompoundButton.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb, coloured when on. A tap toggles it and
 * tells the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

	private static final int COLOR_ON = Color.parseColor("#3B83EF");
	private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private final float density;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		density = context.getResources().getDisplayMetrics().density;
		setClickable(true);
		setBackground(null);
		setButtonDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 50 by 30 dp plus padding, which the parent's limits may change; at density 2
		// that is 100 by 60 px before padding.
		int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		// Half the track height rounds the ends fully, so a 60 px tall track gets an end radius of
		// 30 px.
		float radius = track.height() / 2f;
		paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(track, radius, radius, paint);
		float inset = 2 * density;
		float thumbRadius = radius - inset;
		// The thumb's centre is one end radius in from the track's end; with radius 30 px at
		// density 2 the thumb radius is 26 px, leaving a 4 px ring of track around it.
		float cx = isChecked() ? track.right - radius : track.left + radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
	}
}
