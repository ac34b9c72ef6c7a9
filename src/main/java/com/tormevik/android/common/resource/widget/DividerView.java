/*
 * Draws one dashed line through the middle of the view, either across its width or down its
 * height. Dash sizes, colour and direction come from XML attributes that the constructor reads
 * once into a single Paint and the orientation field, and onDraw uses them on every draw.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.tormevik.android.common.resource.R;

/**
 * 虚线分隔线
 */
public class DividerView extends View {

    //区分左右横竖布局
    private static final int HORIZONTAL = 0;
    /**
     * Any orientation value other than HORIZONTAL draws a vertical line, not only this one.
     */
    private static final int VERTICAL  = 1;

    private Paint paint;
    private int orientation;

    public DividerView(Context context, AttributeSet attrs){
        super(context, attrs);

        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        int dashGap, dashLength, dashThickness, dashColor;
        try {
            //破折号间隔
            dashGap = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
            //破折号长度
            dashLength = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
            //破折号粗细
            dashThickness = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
            //破折号颜色
            dashColor = typedArray.getColor(R.styleable.DividerView_divider_line_color, 0xFF000000);
            //方向
            orientation = typedArray.getInt(R.styleable.DividerView_divider_orientation, HORIZONTAL);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dashColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashThickness);
        PathEffect effects = new DashPathEffect(new float[]{dashGap, dashLength}, 0);
        paint.setPathEffect(effects);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(orientation == HORIZONTAL){
            // The stroke is centred on this line, so a 3 px dash in a 10 px tall view covers y 3.5
            // to 6.5.
            float center = getHeight() * 0.5f;
            canvas.drawLine(0, center, getWidth(), center, paint);
        }else{
            float center = getWidth() * 0.5f;
            canvas.drawLine(center, 0, center, getHeight(), paint);
        }
    }
}
