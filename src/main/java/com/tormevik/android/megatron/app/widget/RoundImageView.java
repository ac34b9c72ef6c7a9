/*
 * Clips the image view's drawing to its content area with corners rounded by 6 dp, rebuilt into
 * one reused path on every draw.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture with rounded corners (e.g. an enterprise logo).
 */
public class RoundImageView extends ImageView {

	private static final float CORNER_RADIUS_DP = 6f;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private float cornerRadius;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The radius is fixed in dp and turned into pixels once: at density 2 the corners are 12
		// px.
		cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rect is the area inside the padding, so the rounded corners sit at the padding's
		// inner edge, not at the view's outer edge.
		rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		clipPath.reset();
		clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		// Restoring to the saved count after drawing removes the clip again.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
