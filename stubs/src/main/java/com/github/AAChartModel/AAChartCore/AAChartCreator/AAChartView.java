// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): no Highcharts web view; the
// series are drawn on a framework View (lines/areas, or a radar polygon when polar), with axis
// lines, grid lines and category labels; touching a chart with touch events on draws a crosshair
// and reports the nearest point to the callback.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions;

public class AAChartView extends View {

    public interface AAChartViewCallBack {
        void chartViewDidFinishLoad(AAChartView aaChartView);

        void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel);
    }

    private AAChartViewCallBack callBack;
    private AAOptions options;
    private int selectedIndex = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setCallBack(AAChartViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        aa_drawChartWithChartOptions(chartModel.aa_toAAOptions());
    }

    public void aa_drawChartWithChartOptions(AAOptions chartOptions) {
        options = chartOptions;
        selectedIndex = -1;
        invalidate();
        // The load callback runs on a later pass of the main-thread queue, with nothing to wait
        // for, unlike the library's web view, which reports it only once its page has finished
        // loading.
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.chartViewDidFinishLoad(AAChartView.this);
                }
            }
        });
    }

    /** Replaces the series and redraws, keeping the other options. */
    public void aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(AASeriesElement[] seriesElementsArr) {
        if (options == null) {
            options = new AAChartModel().aa_toAAOptions();
        }
        options.series = seriesElementsArr == null ? new AASeriesElement[0] : seriesElementsArr;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(300), widthMeasureSpec), resolveSize((int) dp(200), heightMeasureSpec));
    }

    /** Parses "#rrggbb", "#aarrggbb" and "rgba(r,g,b,a)"; anything else is transparent. */
    static int parseColor(Object value, int fallback) {
        if (!(value instanceof String)) {
            return fallback;
        }
        String s = ((String) value).trim();
        try {
            if (s.startsWith("rgba(") || s.startsWith("rgb(")) {
                String[] p = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
                int a = p.length > 3 ? Math.round(Float.parseFloat(p[3].trim()) * 255) : 255;
                return Color.argb(a, Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
            }
            return Color.parseColor(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double valueOf(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Object[] && ((Object[]) o).length > 1) {
            return valueOf(((Object[]) o)[1]);
        }
        return 0;
    }

    private int pointCount() {
        int n = 0;
        for (AASeriesElement s : options.series) {
            if (s != null && s.data != null) {
                n = Math.max(n, s.data.length);
            }
        }
        if (options.xAxis.categories != null) {
            n = Math.max(n, options.xAxis.categories.length);
        }
        return n;
    }

    private float margin(int i, float def) {
        Number[] m = options.chart.margin;
        return m != null && m.length > i && m[i] != null ? dp(m[i].floatValue()) : def;
    }

    /**
     * Legend, data labels and animation set in the options are never drawn in this stub, unlike
     * the Highcharts chart, which renders them when they are enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (options == null) {
            return;
        }
        canvas.drawColor(parseColor(options.chart.backgroundColor, Color.TRANSPARENT));
        int n = pointCount();
        if (n == 0) {
            return;
        }
        if (Boolean.TRUE.equals(options.chart.polar)) {
            drawRadar(canvas, n);
            return;
        }
        float left = margin(3, dp(8));
        float top = margin(0, dp(8));
        float right = getWidth() - margin(1, dp(8));
        float bottom = getHeight() - margin(2, dp(20));
        double min = options.yAxis.min != null ? options.yAxis.min.doubleValue() : 0;
        double max = options.yAxis.max != null ? options.yAxis.max.doubleValue() : Double.NEGATIVE_INFINITY;
        for (AASeriesElement s : options.series) {
            if (s != null && s.data != null) {
                for (Object o : s.data) {
                    double v = valueOf(o);
                    if (options.yAxis.max == null) {
                        max = Math.max(max, v);
                    }
                    if (options.yAxis.min == null) {
                        min = Math.min(min, v);
                    }
                }
            }
        }
        if (max <= min) {
            max = min + 1;
        }
        drawAxes(canvas, left, top, right, bottom);
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        if (selectedIndex >= 0 && selectedIndex < n && options.xAxis.crosshair != null) {
            axisPaint.setColor(parseColor(options.xAxis.crosshair.color, Color.LTGRAY));
            axisPaint.setStrokeWidth(options.xAxis.crosshair.width != null ? options.xAxis.crosshair.width.floatValue() : 1);
            float x = left + step * selectedIndex;
            canvas.drawLine(x, top, x, bottom, axisPaint);
        }
        // Only types whose name starts with "area" get a fill, and every other type, column and
        // pie included, is drawn as a line here, where Highcharts draws bars or slices.
        boolean area = options.chart.type != null && options.chart.type.startsWith("area");
        for (AASeriesElement s : options.series) {
            if (s == null || s.data == null || s.data.length == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < s.data.length; i++) {
                float x = left + step * i;
                float y = (float) (bottom - (valueOf(s.data[i]) - min) / (max - min) * (bottom - top));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            int color = parseColor(s.color, Color.rgb(0x33, 0xCC, 0x67));
            if (area) {
                Path fill = new Path(path);
                fill.lineTo(left + step * (s.data.length - 1), bottom);
                fill.lineTo(left, bottom);
                fill.close();
                fillPaint.setColor(parseColor(s.fillColor, Color.argb(0x40, Color.red(color), Color.green(color), Color.blue(color))));
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(color);
            linePaint.setStrokeWidth(dp(s.lineWidth != null ? s.lineWidth.floatValue() : 2));
            if (linePaint.getStrokeWidth() > 0) {
                canvas.drawPath(path, linePaint);
            }
            if (selectedIndex >= 0 && selectedIndex < s.data.length) {
                fillPaint.setColor(color);
                canvas.drawCircle(left + step * selectedIndex,
                        (float) (bottom - (valueOf(s.data[selectedIndex]) - min) / (max - min) * (bottom - top)), dp(4), fillPaint);
            }
        }
    }

    private void drawAxes(Canvas canvas, float left, float top, float right, float bottom) {
        if (!Boolean.FALSE.equals(options.yAxis.visible)) {
            float grid = options.yAxis.gridLineWidth != null ? options.yAxis.gridLineWidth.floatValue() : 1;
            if (grid > 0) {
                axisPaint.setColor(parseColor(options.yAxis.gridLineColor, Color.rgb(0xF0, 0xF0, 0xF0)));
                axisPaint.setStrokeWidth(grid);
                int ticks = options.yAxis.tickAmount != null ? Math.max(2, options.yAxis.tickAmount.intValue()) : 5;
                for (int i = 0; i < ticks; i++) {
                    float y = top + (bottom - top) * i / (ticks - 1);
                    canvas.drawLine(left, y, right, y, axisPaint);
                }
            }
        }
        if (!Boolean.FALSE.equals(options.xAxis.visible)) {
            float lw = options.xAxis.lineWidth != null ? options.xAxis.lineWidth.floatValue() : 1;
            if (lw > 0) {
                axisPaint.setColor(parseColor(options.xAxis.lineColor, Color.LTGRAY));
                axisPaint.setStrokeWidth(lw);
                canvas.drawLine(left, bottom, right, bottom, axisPaint);
            }
            String[] cats = options.xAxis.categories;
            if (cats != null && cats.length > 0 && !Boolean.FALSE.equals(options.xAxis.labelsEnabled)) {
                int interval = options.xAxis.tickInterval != null ? Math.max(1, options.xAxis.tickInterval.intValue()) : 1;
                float step = cats.length > 1 ? (right - left) / (cats.length - 1) : 0;
                for (int i = 0; i < cats.length; i += interval) {
                    canvas.drawText(String.valueOf(cats[i]), left + step * i, bottom + textPaint.getTextSize() + dp(4), textPaint);
                }
            }
        }
    }

    /**
     * A polar chart is drawn here as filled polygons only, with no radial grid lines or labels,
     * unlike Highcharts, which draws a web of grid lines behind the series.
     */
    private void drawRadar(Canvas canvas, int n) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - margin(0, dp(8));
        double max = options.yAxis.max != null ? options.yAxis.max.doubleValue() : 0;
        for (AASeriesElement s : options.series) {
            if (s != null && s.data != null) {
                for (Object o : s.data) {
                    max = Math.max(max, valueOf(o));
                }
            }
        }
        if (max <= 0) {
            max = 1;
        }
        for (AASeriesElement s : options.series) {
            if (s == null || s.data == null || s.data.length == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < s.data.length; i++) {
                double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
                float r = (float) (radius * valueOf(s.data[i]) / max);
                float x = cx + (float) Math.cos(angle) * r;
                float y = cy + (float) Math.sin(angle) * r;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            fillPaint.setColor(parseColor(s.fillColor != null ? s.fillColor : s.color, Color.rgb(0x33, 0xCC, 0x99)));
            canvas.drawPath(path, fillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (options == null || !Boolean.TRUE.equals(options.touchEventEnabled) || Boolean.TRUE.equals(options.chart.polar)) {
            return super.onTouchEvent(event);
        }
        int n = pointCount();
        if (n == 0) {
            return false;
        }
        float left = margin(3, dp(8));
        float right = getWidth() - margin(1, dp(8));
        float step = n > 1 ? (right - left) / (n - 1) : 1;
        int index = Math.max(0, Math.min(n - 1, Math.round((event.getX() - left) / step)));
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
            if (callBack != null) {
                AAMoveOverEventMessageModel model = new AAMoveOverEventMessageModel();
                model.index = index;
                model.x = (double) index;
                String[] cats = options.xAxis.categories;
                model.category = cats != null && index < cats.length ? cats[index] : null;
                for (AASeriesElement s : options.series) {
                    if (s != null && s.data != null && index < s.data.length) {
                        model.name = s.name;
                        model.y = valueOf(s.data[index]);
                        break;
                    }
                }
                callBack.chartViewMoveOverEventMessage(this, model);
            }
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return true;
    }
}
